/*
 * Binds pull gestures on SeckillListFragment's PullRecyclerView. Pulling down resets the footer,
 * sets pageIndex back to 1 and reloads with isRefreshing true. Pulling up, which LoadDataCallback
 * enables only on the last page, ends the refresh at once and notifies the TabListener instead of
 * loading data.
 */
package com.calmebex.market.common.secKill.list;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView>{
    final SeckillListFragment fragment;

    RefreshListener(SeckillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.pullRecyclerView.resetFooter();
        fragment.pullRecyclerView.showLoadMoreFooter();
        fragment.pageIndex = 1;
        fragment.loadData(false, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.pullRecyclerView.updateFooterTime();
        fragment.pullRecyclerView.finishRefresh();
        // callback comes from newInstance and may be null.
        if (fragment.callback != null) {
            fragment.callback.onPullUpAtEnd();
        }
    }
}
