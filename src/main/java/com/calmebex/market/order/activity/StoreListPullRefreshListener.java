/*
 * Pull-to-refresh handler for the store list. It marks the view as refreshing, resets pageNo to 1
 * and calls loadStores(false, true), unlike the retry and search paths, which pass true twice.
 */
package com.calmebex.market.order.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StoreListPullRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final StoredistrictlistActivity activity;

    StoreListPullRefreshListener(StoredistrictlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        this.activity.refreshView.setRefreshing();
        this.activity.pageNo = 1;
        this.activity.loadStores(false, true);
    }
}
