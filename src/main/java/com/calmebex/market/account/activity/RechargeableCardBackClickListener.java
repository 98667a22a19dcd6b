/*
 * Click handler that sends a tap on the back control of RechargeableCardActivity through
 * onBackPressed, so it behaves like the system back key.
 */
package com.calmebex.market.account.activity;

import android.view.View;

class RechargeableCardBackClickListener implements View.OnClickListener {
    final RechargeableCardActivity activity;

    RechargeableCardBackClickListener(RechargeableCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
