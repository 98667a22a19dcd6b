/*
 * Turns a pull from the top of a PullToRefreshAndLoadMoreListView into its
 * LoadMoreListener.onRefresh. The owner's listener field is read at each pull, so a listener set
 * later still takes effect.
 */
package com.calmebex.pulltorefresh;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeaderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PullToRefreshAndLoadMoreListView owner;
    HeaderRefreshListener(PullToRefreshAndLoadMoreListView owner) {
        this.owner = owner;
    }
    /**
     * Forwards to onRefresh only when a LoadMoreListener is set. A pull up does nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (owner.loadMoreListener != null) {
            owner.loadMoreListener.onRefresh(owner);
        }
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
