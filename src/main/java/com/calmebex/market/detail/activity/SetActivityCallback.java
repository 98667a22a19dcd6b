/*
 * Lets the no-network page of SetActivity retry. A retry only hides the page, and the page's show
 * and hide notices change nothing here.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/**
 * Retry callback of SetActivity's no-network page: retry hides the page.
 */
class SetActivityCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final SetActivity activity;

    SetActivityCallback(SetActivity activity) {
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
