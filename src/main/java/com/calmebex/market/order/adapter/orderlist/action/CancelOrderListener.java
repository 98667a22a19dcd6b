/*
 * Cancel action for a footer button: it cancels by the order group number when one is present,
 * otherwise by the order id of the holder's current order.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;

class CancelOrderListener implements View.OnClickListener {

    final FooterHolder holder;

    CancelOrderListener(FooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String orderId = holder.order.getOrderId();
        if (!StringHelper.getInstance().isEmpty(holder.order.getOgNo())) orderId = holder.order.getOgNo();
        // The holder's order is read at click time, so it is whatever order createView last bound;
        // -1 is passed as the second argument.
        holder.getHolder().getOrderStateListener().cancelOrder(orderId, -1);
    }

}
