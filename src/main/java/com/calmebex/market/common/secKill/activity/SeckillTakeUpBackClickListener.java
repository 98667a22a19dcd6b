/*
 * Navigation-icon click handler for SeckillTakeUpActivity; each click finishes that activity,
 * whose onDestroy then unregisters it from CartSimilarItems.
 */
package com.calmebex.market.common.secKill.activity;

import android.view.View;

class SeckillTakeUpBackClickListener implements View.OnClickListener {
    final SeckillTakeUpActivity takeUpActivity;

    SeckillTakeUpBackClickListener(SeckillTakeUpActivity takeUpActivity) {
        this.takeUpActivity = takeUpActivity;
    }

    @Override
    public void onClick(View v) {
        takeUpActivity.finish();
    }
}
