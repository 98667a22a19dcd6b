/*
 * Takes each position's grid span from similarAdapter.getItemSpanSize, so the adapter alone
 * decides how many columns every item spans.
 */
package com.calmebex.market.search.activity;

import android.support.v7.widget.GridLayoutManager;

class SimilarListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SimilarListActivity activity;

    SimilarListSpanSizeLookup(SimilarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.similarAdapter.getItemSpanSize(position);
    }
}
