/*
 * Handles a tap on a contract choice: empty names are ignored; otherwise the wrapper's contract is
 * asked to select the name, and only when that returns true does the row's callback get
 * onContractChanged with the wrapper.
 */
package com.calmebex.market.detail.adapter.spec.row;

import com.calmebex.market.detail.adapter.SpecAdapter;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.utils.Utils;

class ContractSelectListener implements SpecAdapter.SpecSelectListener {

    private final MerWrapper wrapper;
    private final ContractRow row;

    ContractSelectListener(ContractRow row, MerWrapper wrapper) {
        this.row = row;
        this.wrapper = wrapper;
    }

    @Override
    public void onSpecSelected(int position, String name) {
        if (Utils.isEmpty(name)) {
            return;
        }
        if (wrapper.getContract().select(name)) {
            row.getItem().getListener().onContractChanged(wrapper);
        }
    }
}
