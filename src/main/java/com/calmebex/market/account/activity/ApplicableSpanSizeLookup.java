package com.calmebex.market.account.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Lets the grid ask merAdapter for each position's span size, so width per position is decided by
 * the adapter rather than here.
 */
class ApplicableSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ApplicableMerListActivity activity;

    ApplicableSpanSizeLookup(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return this.activity.merAdapter.getSpanSize(position);
    }
}
