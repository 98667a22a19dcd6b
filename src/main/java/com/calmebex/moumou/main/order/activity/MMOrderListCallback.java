/*
 * Receives order-list page results for MMOrderListActivity. On success it appends the page's
 * orders to the activity's list and adapter and sets the footer to loading or no-more. On failure
 * it rolls the page counter back and shows the error view. hasMore, loading and page hold the
 * paging state between calls.
 */
package com.calmebex.moumou.main.order.activity;

import android.view.View;

import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.net.BaseResponse;
import com.calmebex.moumou.http.bean.MMNetOrder;

import java.util.ArrayList;

/** A page of orders came: it joins the list; the footer says whether more come. */
class MMOrderListCallback implements ActivityCallback {
    private final MMOrderListActivity activity;
    boolean hasMore;
    boolean loading = true;
    int page = 1;

    MMOrderListCallback(MMOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, BaseResponse response, boolean isCache, String rawData) {
        ProgressUtils.dismiss(activity);
        loading = false;
        MMNetOrder body = (MMNetOrder) response.getBody();
        // A null body only clears the dialog and the loading flag; the list and the footer stay as
        // they were.
        if (body == null) {
            return;
        }
        if (activity.orders == null) {
            activity.orders = new ArrayList<>();
        }
        if (body.getOrderList() != null) {
            activity.orders.addAll(body.getOrderList());
        }
        // The adapter gets the page list even when it is null, whereas the activity's own list
        // skips a null page.
        activity.adapter.addOrders(body.getOrderList());
        hasMore = body.isHasMore();
        activity.footerView.setVisibility(View.VISIBLE);
        if (hasMore) {
            activity.footerView.showLoading();
        } else {
            activity.footerView.showNoMore();
        }
    }

    @Override
    public void onError(int type, int status, String rawData, String desc) {
        ProgressUtils.dismiss(activity);
        loading = false;
        // A failed page 3 leaves page at 2, and a failed first page stays at 1.
        if (page > 1) {
            // the next page failed: the next scroll to the end asks for it again
            page--;
        }
        activity.showErrorView(true, desc);
    }
}
