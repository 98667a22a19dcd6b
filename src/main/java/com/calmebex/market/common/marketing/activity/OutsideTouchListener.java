/*
 * A click listener, not a touch listener: each click on its view calls back() on the activity it
 * was built with.
 */
package com.calmebex.market.common.marketing.activity;

import android.view.View;

/**
 * A tap outside the gift list closes the gift screen.
 */
class OutsideTouchListener implements View.OnClickListener {
    final MarketingBottomGiftActivity activity;

    OutsideTouchListener(MarketingBottomGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
