/*
 * Retry callback for the no-network fragment: show and hide do nothing, and a retry only calls the
 * activity's operaHide.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class LoadingListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final MarketingActivity activity;

    LoadingListener(MarketingActivity marketingActivity) {
        this.activity = marketingActivity;
    }

    @Override
    public void show() {

    }

    @Override
    public void onRetry() {
        activity.operaHide();
    }

    @Override
    public void hide() {

    }
}
