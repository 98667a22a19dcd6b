/*
 * Pull-down handler for the tracking list: a pull forces a new detail request, and load-more does
 * nothing.
 */
package com.calmebex.market.order.fragment;

import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;

class RefreshListener implements PullToRefreshAndLoadMoreListView.LoadMoreListener {
    final ShipDetailFragment fragment;

    RefreshListener(ShipDetailFragment pragment) {
        this.fragment = pragment;
    }


    @Override
    public void onRefresh(PullToRefreshAndLoadMoreListView pullToRefreshAndLoadMoreListView) {
        // Cleared first because show skips the request while this flag is set.
        fragment.requesting = false;
        fragment.show(true);
    }

    @Override
    public void onLoadMore(PullToRefreshAndLoadMoreListView pullToRefreshAndLoadMoreListView) {

    }
}
