package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.common.bean.newbean.OrderDetail;

/**
 * Passes the detail captured at construction to startPayment, not any detail loaded
 * later.
 */
class OrderDetailClickListener implements View.OnClickListener {
    
    private final OrderDetailActivity activity;
    private final OrderDetail detail;
    
    OrderDetailClickListener(OrderDetailActivity activity, OrderDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        activity.startPayment(detail);
    }
}
