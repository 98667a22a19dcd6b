/*
 * A delete callback whose two actions are both empty, for lists where toggling or clearing cards
 * needs no reaction. The adapter is stored but not read.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.bean.VVIPCardDetailBean;

class VVIPCardSilentCallback implements VVIPCardSelectionDelFragment.DelCallback {
    final VVIPCardSelectionDelFragment.DelCardAdapter adapter;

    VVIPCardSilentCallback(final VVIPCardSelectionDelFragment.DelCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDelete(final VVIPCardDetailBean.VVIPCardDetail item) {
        // Do nothing
    }

    @Override
    public void onClear() {
        // Do nothing
    }
}
