/*
 * Row data for a contract row, tagged CONTRACT: the merchandise wrapper it belongs to and that
 * wrapper's contract group.
 */
package com.calmebex.market.detail.adapter.spec.item;

import com.calmebex.market.detail.adapter.spec.row.MerSpecRow;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.callback.DetailCallback;

public class ContractItem extends BaseItem {

    private MerWrapper wrapper;
    private MerSpecWrapper spec;

    /**
     * The contract group is passed separately, although MerSpecAdapter takes it from the same
     * wrapper's getContract.
     */
    public ContractItem(DetailCallback listener, MerWrapper wrapper, MerSpecWrapper spec) {
        super(MerSpecRow.Type.CONTRACT, listener);
        this.wrapper = wrapper;
        this.spec = spec;
    }

    public MerSpecWrapper getSpec() {
        return spec;
    }

    public void setSpec(MerSpecWrapper spec) {
        this.spec = spec;
    }

    public MerWrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(MerWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
