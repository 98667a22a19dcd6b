package com.calmebex.market.detail.activity;

import android.view.View;

/**
 * Close button of the instalments screen.
 */
class CloseClickListener implements View.OnClickListener {
    final MerHuaBeiActivity activity;

    CloseClickListener(MerHuaBeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
