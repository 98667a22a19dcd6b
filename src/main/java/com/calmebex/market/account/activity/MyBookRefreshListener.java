package com.calmebex.market.account.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyBookRefreshListener implements PullToRefreshBase.d<RecyclerView> {
    final MyBookActivity myBookActivity;

    MyBookRefreshListener(MyBookActivity activity) {
        myBookActivity = activity;
    }

    @Override
    public void b(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // Load-more state and adapter rows are cleared before page 1 is requested, so old rows
        // aren't mixed with fresh ones.
        myBookActivity.isLoadingMore = false;
        myBookActivity.bookAdapter.clear();
        myBookActivity.loadPage(1);
    }

    @Override
    public void c(PullToRefreshBase<RecyclerView> pullToRefreshBase) {

    }
}
