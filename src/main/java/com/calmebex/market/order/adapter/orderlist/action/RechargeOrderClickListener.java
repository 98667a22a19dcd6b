/*
 * Handles a footer tap on an order: virtual orders open the rechargeable-card screen, other orders
 * are reported to the order-state listener as an order click.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.app.Activity;
import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.activity.RechargeableCardActivity;

class RechargeOrderClickListener implements View.OnClickListener {
    final FooterHolder holder;

    RechargeOrderClickListener(FooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without an Activity context or an order.
        if (holder.getContext() instanceof Activity && holder.order != null) {
            // 1: virtual order (rechargeable card)
            if (holder.order.getIsVirtual() == 1) {
                RechargeableCardActivity.launchCallCost((Activity) holder.getContext(), "");
            } else {
                if (!StringHelper.getInstance().isEmpty(holder.order.getDsList())) {
                    holder.order.getDsList().get(0).getOversea();
                }
                // The order id is passed with 0 as the second argument.
                holder.getHolder().getOrderStateListener().onOrderClick(holder.order.getOrderId(), 0);
            }
        }
    }
}
