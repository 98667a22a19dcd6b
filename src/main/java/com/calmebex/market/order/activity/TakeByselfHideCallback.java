/*
 * Network-retry hook for the pickup detail screen. Pressing retry calls the activity's operaHide,
 * while the show and hide notifications are ignored.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class TakeByselfHideCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final TakeByselfDetailActivity activity;

    TakeByselfHideCallback(TakeByselfDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.operaHide();
    }

    @Override
    public void show() {
        // Do nothing
    }

    @Override
    public void hide() {
        // Do nothing
    }
}
