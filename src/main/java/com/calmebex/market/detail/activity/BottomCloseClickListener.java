package com.calmebex.market.detail.activity;

import android.view.View;

/**
 * The dimmed area below the instalments panel closes the screen.
 */
class BottomCloseClickListener implements View.OnClickListener {
    final MerHuaBeiActivity activity;

    BottomCloseClickListener(MerHuaBeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
