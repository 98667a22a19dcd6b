/*
 * Toolbar navigation handler for SeckillActivity that finishes the activity it holds on every
 * click of the back icon.
 */
package com.calmebex.market.common.secKill.activity;

import android.view.View;

class SeckillBackClickListener implements View.OnClickListener {
    final SeckillActivity seckillActivity;

    SeckillBackClickListener(SeckillActivity seckillActivity) {
        this.seckillActivity = seckillActivity;
    }

    @Override
    public void onClick(View v) {
        seckillActivity.finish();
    }
}
