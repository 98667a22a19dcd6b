package com.calmebex.pulltorefresh;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeaderRefreshListener implements PullToRefreshBase.d<ListView> {
    final PullToRefreshAndLoadMoreListView owner;
    HeaderRefreshListener(PullToRefreshAndLoadMoreListView owner) {
        this.owner = owner;
    }
    /**
     * Forwards to onRefresh only when a LoadMoreListener is set. c does nothing.
     */
    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        if (owner.loadMoreListener != null) {
            owner.loadMoreListener.onRefresh(owner);
        }
    }
    @Override
    public void c(PullToRefreshBase<ListView> refreshView) {
    }
}
