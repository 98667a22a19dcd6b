/*
 * Gives a grid layout each item's span size by asking the activity's merAdapter, so merAdapter
 * must be set before the first layout pass.
 */
package com.calmebex.market.account.activity;

import android.support.v7.widget.GridLayoutManager;

class ApplicableSecondarySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ApplicableMerListActivity activity;

    ApplicableSecondarySpanSizeLookup(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return this.activity.merAdapter.getSpanSize(position);
    }
}
