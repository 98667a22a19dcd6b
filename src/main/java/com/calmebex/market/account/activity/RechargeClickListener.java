/*
 * Pay button on the rechargeable card screen: it pays with the selected payment, and a click with
 * nothing selected does nothing.
 */
package com.calmebex.market.account.activity;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
    final RechargeableCardActivity rechargeActivity;

    RechargeClickListener(RechargeableCardActivity activity) {
        rechargeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (rechargeActivity.selectedPayment != null) {
            rechargeActivity.payWithSelected();
        }
    }
}
