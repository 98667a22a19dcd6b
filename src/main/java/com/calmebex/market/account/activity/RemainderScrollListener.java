package com.calmebex.market.account.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the balance records when the list comes to rest at its last row and
 * pages are left.
 */
class RemainderScrollListener implements AbsListView.OnScrollListener {

    final RemainderActivity activity;

    RemainderScrollListener(RemainderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                && activity.pageIndex < activity.totalPages) {
            activity.pageIndex++;
            activity.loadRemainderPage(activity.pageIndex);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
