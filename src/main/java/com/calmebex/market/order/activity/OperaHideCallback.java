/*
 * Network-retry hook for the order screen. Retry calls the activity's operaHide, and the show and
 * hide notifications are ignored.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class OperaHideCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final SubmitOrderActivity activity;

    OperaHideCallback(SubmitOrderActivity activity) {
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
