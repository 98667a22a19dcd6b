package com.calmebex.market.account.activity;

import android.view.View;

class RechargeableCardPayClickListener implements View.OnClickListener {
    final RechargeableCardActivity activity;
    final String goodsName;

    RechargeableCardPayClickListener(RechargeableCardActivity activity, String goodsName) {
        this.activity = activity;
        this.goodsName = goodsName;
    }

    @Override
    public void onClick(View v) {
        activity.submitRecharge();
    }
}
