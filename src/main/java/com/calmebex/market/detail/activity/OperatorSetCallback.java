/*
 * Lets the no-network page of OperatorSetActivity retry. A retry first hides the page and then
 * reloads the screen's data; the page's show and hide notices change nothing here.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/**
 * Retry callback of OperatorSetActivity's no-network page: retry hides the page and loads again.
 */
class OperatorSetCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final OperatorSetActivity activity;

    OperatorSetCallback(OperatorSetActivity activity) {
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
        // The page is hidden before loadData runs. If that load fails again, the screen can show
        // the page once more.
        activity.operaHide();
        activity.loadData();
    }
}
