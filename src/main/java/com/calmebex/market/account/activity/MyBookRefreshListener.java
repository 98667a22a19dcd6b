/*
 * Pull-to-refresh handler for the book list: pulling down reloads the list from scratch, and
 * pulling up does nothing.
 */
package com.calmebex.market.account.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyBookRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final MyBookActivity myBookActivity;

    MyBookRefreshListener(MyBookActivity activity) {
        myBookActivity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        // isLoadingMore is reset and list is emptied before requestBookList(1), so the reload
        // starts from an empty state.
        myBookActivity.isLoadingMore = false;
        myBookActivity.list.clear();
        myBookActivity.requestBookList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {

    }
}
