package com.calmebex.market.detail.activity;

import android.view.View;

/**
 * Back button of the arrival notice screen.
 */
class ArrivalNoticeBackListener implements View.OnClickListener {
    final ArrivalNoticeActivity activity;

    ArrivalNoticeBackListener(ArrivalNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
