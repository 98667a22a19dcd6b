package com.calmebex.market.common.marketing.activity;

/**
 * Runnable that hides the activity's sliding layout; slidingLayout must be non-null when it runs.
 */
class HidePanelTask implements Runnable {
    final MarketingActivity activity;

    HidePanelTask(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void run() {
        activity.slidingLayout.hide();
    }
}
