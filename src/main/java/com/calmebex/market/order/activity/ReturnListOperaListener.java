/*
 * No-network retry callback for ReturnListActivity: a retry only calls operaHide on the activity,
 * and show and hide do nothing.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class ReturnListOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final ReturnListActivity activity;

    ReturnListOperaListener(ReturnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hide() {
    }

    @Override
    public void onRetry() {
        this.activity.operaHide();
    }

    @Override
    public void show() {
    }
}
