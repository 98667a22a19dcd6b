/*
 * Handles retry on the submit page's no-network view: it hides that view first, then reloads the
 * order data through loadData(false). Show and hide are no-ops.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/**
 * Retry on the submit page's no-network view: hides the view and loads the order data again.
 */
class SubmitOrderNoNetworkCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final SubmitOrderActivity activity;

    SubmitOrderNoNetworkCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.operaHide();
        activity.loadData(false);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
