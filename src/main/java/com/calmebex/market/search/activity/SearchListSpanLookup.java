/*
 * Lets the grid layout ask the result adapter how many spans each position takes, so row widths
 * follow the adapter's getSpanSize.
 */
package com.calmebex.market.search.activity;

import android.support.v7.widget.GridLayoutManager;

class SearchListSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final SearchListActivity activity;

    SearchListSpanLookup(SearchListActivity searchListActivity) {
        activity = searchListActivity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.contentAdapter.getSpanSize(position);
    }
}
