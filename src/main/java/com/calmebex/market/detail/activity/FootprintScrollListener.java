/*
 * Loads more history when the list settles at its end, reading and updating the loading flag and
 * page counter stored on MerFootprintActivity.
 */
package com.calmebex.market.detail.activity;

import android.widget.AbsListView;

class FootprintScrollListener implements AbsListView.OnScrollListener {

    final MerFootprintActivity activity;

    FootprintScrollListener(MerFootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // One past the last visible index: with 20 rows and index 19 visible, 20 >= 20 marks the
        // end.
        int lastItem = absListView.getLastVisiblePosition() + 1;
        int total = absListView.getCount();
        // 判断滚动到最后一行
        if (scrollState == this.SCROLL_STATE_IDLE && !activity.loadingMore && lastItem >= total && !activity.loadEnded) {
            // Set before loadHistory so another idle event cannot request a page while one is
            // loading.
            activity.loadingMore = true;
            activity.currentPage++;
            activity.loadHistory(activity.currentPage);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
