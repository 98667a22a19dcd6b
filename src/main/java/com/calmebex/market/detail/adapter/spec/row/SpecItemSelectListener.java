/*
 * Handles a tap on a spec choice: empty names are ignored; otherwise the wrapper's spec groups are
 * scanned for those whose name equals this row's group name, the choice is selected there and
 * onSpecChanged is called with the wrapper.
 */
package com.calmebex.market.detail.adapter.spec.row;

import com.calmebex.market.detail.adapter.SpecAdapter;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.utils.Utils;

class SpecItemSelectListener implements SpecAdapter.SpecSelectListener {

    private final SpecRow row;
    private final MerWrapper wrapper;
    private final MerSpecWrapper spec;

    SpecItemSelectListener(SpecRow row, MerWrapper wrapper, MerSpecWrapper spec) {
        this.row = row;
        this.wrapper = wrapper;
        this.spec = spec;
    }

    @Override
    public void onSpecSelected(int position, String name) {
        if (Utils.isEmpty(name)) {
            return;
        }
        for (int i = 0; i < wrapper.getList().size(); i++) {
            // Matching is by group name, so if two groups share a name, both get the selection and
            // the callback fires once for each match.
            if (wrapper.getList().get(i).getName().equals(spec.getName())) {
                wrapper.getList().get(i).select(name);
                row.getItem().getListener().onSpecChanged(wrapper);
            }
        }
    }
}
