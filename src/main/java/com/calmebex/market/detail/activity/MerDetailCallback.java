package com.calmebex.market.detail.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/**
 * Retry callback of MerDetailActivity's no-network page: retry hides the page.
 */
class MerDetailCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final MerDetailActivity activity;

    MerDetailCallback(MerDetailActivity activity) {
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
