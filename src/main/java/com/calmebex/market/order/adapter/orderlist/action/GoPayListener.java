/*
 * Pay action: it hands the footer's currently bound order to the listener's goPay when the pay
 * button is clicked.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

class GoPayListener implements View.OnClickListener {
    final FooterHolder holder;

    GoPayListener(FooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.getHolder().getOrderStateListener().goPay(holder.order);
    }
}
