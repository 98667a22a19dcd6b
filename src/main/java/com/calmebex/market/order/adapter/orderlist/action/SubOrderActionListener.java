/*
 * Reports a tap on a sub-order control to the order-state listener with the first package's
 * number, the order id and the first package's sub-order id.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;

class SubOrderActionListener implements View.OnClickListener {
    final FooterHolder holder;

    SubOrderActionListener(FooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Orders with no packages make the tap a no-op.
        if (!StringHelper.getInstance().isEmpty(holder.order.getDsList()) && holder.order.getDsList().size() > 0) {
            holder.getHolder().getOrderStateListener().onSubOrderClick(holder.order.getDsList().get(0).getDs_no(), holder.order.getOrderId(), holder.order.getDsList().get(0).getSubOrdersId());
        }
    }
}
