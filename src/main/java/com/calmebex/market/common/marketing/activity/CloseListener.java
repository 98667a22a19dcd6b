/*
 * Click handler that finishes the marketing activity, returning to the previous screen on the back
 * stack.
 */
package com.calmebex.market.common.marketing.activity;

import android.view.View;

class CloseListener implements View.OnClickListener {
    final MarketingActivity activity;

    CloseListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
