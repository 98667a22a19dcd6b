package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.common.bean.newbean.OrderDetail;

/**
 * The detail is captured when the listener is built, so the delete dialog uses that snapshot rather than
 * any detail loaded later.
 */
class OrderDetailRefreshClickListener implements View.OnClickListener {
    
    private final OrderDetailActivity activity;
    private final OrderDetail detail;
    
    OrderDetailRefreshClickListener(OrderDetailActivity activity, OrderDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmReceivedDialog(detail);
    }
}
