/*
 * Click handler that shares the campaign through the activity, using marketingInfo.share and
 * anchoring on shareView.
 */
package com.calmebex.market.common.marketing.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MarketingActivity activity;

    ShareClickListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onClick(View view) {
        // marketingInfo must already be set when this runs, since it is read without a check.
        activity.share(activity.marketingInfo.share, activity.shareView);
    }
}
