/*
 * Forwards a tap on a whole order header row to the order-state listener, reporting this order's
 * id with -1 as the second argument.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Order;

class OrderHeaderClickListener implements View.OnClickListener {
    final OrderHeaderHolder header;
    final Order order;

    OrderHeaderClickListener(OrderHeaderHolder header, Order order) {
        this.header = header;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        header.getHolder().getOrderStateListener().onOrderAction(order.getOrderId(), -1);
    }
}
