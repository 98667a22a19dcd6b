/*
 * Retry hook for the no-network fragment on the order-goods detail screen: a retry calls the
 * activity's operaHide, and the show and hide notifications are ignored.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;

class NotNetworkListener implements NetworkRetryCallback {

    final DetailOfGoodInOrderActivity activity;

    NotNetworkListener(DetailOfGoodInOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.operaHide();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
