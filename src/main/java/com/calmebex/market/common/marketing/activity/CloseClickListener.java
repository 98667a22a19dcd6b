/*
 * Keeps the activity it was built with and calls back() on it for each click, so any view it is
 * set on closes that screen.
 */
package com.calmebex.market.common.marketing.activity;

import android.view.View;

/**
 * The gift screen's close button: leaves the screen the way back does.
 */
class CloseClickListener implements View.OnClickListener {
    final MarketingBottomGiftActivity activity;

    CloseClickListener(MarketingBottomGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
