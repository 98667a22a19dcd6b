/*
 * Requests the next page of orders when the last item of the list comes into view, using the
 * paging state held in the screen's MMOrderListCallback.
 */
package com.calmebex.moumou.main.order.activity;

import android.widget.AbsListView;

import com.calmebex.moumou.http.request.MMOrderListRequest;

/** At the end of the list the next page of orders is asked for, while there are more. */
class MMOrderScrollListener implements AbsListView.OnScrollListener {
    private final MMOrderListActivity activity;

    MMOrderScrollListener(MMOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        MMOrderListCallback callback = activity.callback;
        // Example: with 20 items, the first visible at 15 and 5 visible, 15 + 5 >= 20, so the next
        // page is asked for if more exist and no request is running. An empty list never triggers
        // a request.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && callback.hasMore && !callback.loading) {
            // Loading is set before the request goes out, so the many onScroll calls that follow
            // do not send it again.
            callback.loading = true;
            callback.page++;
            MMOrderListRequest request = new MMOrderListRequest(callback);
            // The merchant filter applies only when flag is 1 and the merchant id is not -1.
            if (activity.flag == 1 && activity.merchantID != -1) {
                request.setMerchantID(activity.merchantID);
            }
            request.setPage(callback.page);
            request.startRequest();
        }
    }
}
