/*
 * Row data for one spec group row, tagged SPECFICAT: the owning merchandise wrapper and the group
 * to display.
 */
package com.calmebex.market.detail.adapter.spec.item;

import com.calmebex.market.detail.adapter.spec.row.MerSpecRow;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.callback.DetailCallback;

public class SpecItem extends BaseItem {

    /**
     * Needed by SpecItemSelectListener, which finds the matching group in this wrapper by name and
     * reports the whole wrapper on change.
     */
    private MerWrapper wrapper;
    private MerSpecWrapper spec;

    public SpecItem(DetailCallback listener, MerWrapper wrapper, MerSpecWrapper spec) {
        super(MerSpecRow.Type.SPECFICAT, listener);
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
