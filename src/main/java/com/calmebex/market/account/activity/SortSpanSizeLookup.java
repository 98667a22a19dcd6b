/*
 * Sizes sort bar items by position against sortParamList; with four params, positions 0 to 2 span
 * 3 and position 3 spans 2.
 */
package com.calmebex.market.account.activity;

import android.support.v7.widget.GridLayoutManager;

class SortSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ApplicableMerListActivity activity;

    SortSpanSizeLookup(ApplicableMerListActivity applicableMerListActivity) {
        this.activity = applicableMerListActivity;
    }

    @Override
    public int getSpanSize(int position) {
        // the last sort item takes a narrower span
        return position < this.activity.sortParamList.size() - 1 ? 3 : 2;
    }
}
