/*
 * Connects the pull-to-refresh list to ScoreListFragment. A pull-down reloads page 1 through
 * loadFirstPage, and a load-more asks for the page after the last one loaded through loadNextPage.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;

class ScoreListRefreshListener implements PullToRefreshAndLoadMoreListView.LoadMoreListener {

    final ScoreListFragment fragment;

    ScoreListRefreshListener(ScoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshAndLoadMoreListView view) {
        fragment.loadFirstPage();
    }

    @Override
    public void onLoadMore(PullToRefreshAndLoadMoreListView view) {
        fragment.loadNextPage();
    }
}
