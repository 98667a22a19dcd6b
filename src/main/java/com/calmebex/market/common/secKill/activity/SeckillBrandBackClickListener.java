/*
 * Navigation-icon click handler for SeckillBrandActivity; each click finishes the activity it was
 * constructed with.
 */
package com.calmebex.market.common.secKill.activity;

import android.view.View;

class SeckillBrandBackClickListener implements View.OnClickListener {
    final SeckillBrandActivity brandActivity;

    SeckillBrandBackClickListener(SeckillBrandActivity brandActivity) {
        this.brandActivity = brandActivity;
    }

    @Override
    public void onClick(View v) {
        brandActivity.finish();
    }
}
