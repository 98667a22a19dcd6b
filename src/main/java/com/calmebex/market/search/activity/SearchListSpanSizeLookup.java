/*
 * Gives span 3 to every position before the last entry of sortParamList and span 2 from there on;
 * with 4 params, positions 0 to 2 get 3 and position 3 gets 2.
 */
package com.calmebex.market.search.activity;

import android.support.v7.widget.GridLayoutManager;

class SearchListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final SearchListActivity activity;

    SearchListSpanSizeLookup(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return position < activity.sortParamList.size() - 1 ? 3 : 2;
    }
}
