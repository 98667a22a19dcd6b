/*
 * Scroll listener that loads the next page of BrowseFootprintListActivity's history from its
 * current offset once scrolling stops at the bottom of the list.
 */
package com.calmebex.market.account.activity;

import android.view.View;
import android.widget.AbsListView;

class BrowseFootprintScrollListener implements AbsListView.OnScrollListener {
    final BrowseFootprintListActivity activity;

    BrowseFootprintScrollListener(BrowseFootprintListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getLastVisiblePosition is zero-based, so +1 turns it into a count: with 20 rows and row
        // 19 visible, 20 >= 20 triggers the load.
        int lastItem = view.getLastVisiblePosition() + 1;
        int listCount = view.getCount();
        if (scrollState == SCROLL_STATE_IDLE && !activity.reloading && lastItem >= listCount && !activity.hasEnd) {
            // reloading is set before the request so further idle events start no second load, and
            // hasEnd true blocks any further loads.
            activity.reloading = true;
            activity.footerView.setVisibility(View.VISIBLE);
            activity.firstPage = false;
            activity.loadHistory(activity.offset);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
