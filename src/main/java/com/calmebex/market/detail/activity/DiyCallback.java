package com.calmebex.market.detail.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/**
 * Retry callback of DiyActivity's no-network page: retry hides the page.
 */
class DiyCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final DiyActivity activity;

    DiyCallback(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void onRetry() {
        activity.operaHide();
    }
}
