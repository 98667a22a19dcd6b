/*
 * Forwards a tap on the header's status label to the order-state listener as an order action for
 * this order, with -1 as the second argument.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Order;

class OrderActionClickListener implements View.OnClickListener {
    final OrderHeaderHolder header;
    final Order order;

    OrderActionClickListener(OrderHeaderHolder header, Order order) {
        this.header = header;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        header.getHolder().getOrderStateListener().onOrderAction(order.getOrderId(), -1);
    }
}
