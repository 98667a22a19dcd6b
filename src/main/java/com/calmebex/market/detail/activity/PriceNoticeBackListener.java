/*
 * Passes a tap on the price notice screen's back button to PriceNoticeActivity.back().
 */
package com.calmebex.market.detail.activity;

import android.view.View;

/**
 * Back button of the price notice screen.
 */
class PriceNoticeBackListener implements View.OnClickListener {
    final PriceNoticeActivity activity;

    PriceNoticeBackListener(PriceNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
