/*
 * Lets the no-network page of PriceNoticeActivity retry. Unlike the operator screen, a retry here
 * only hides the page and starts no reload; show and hide change nothing.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/**
 * Retry callback of PriceNoticeActivity's no-network page: retry hides the page.
 */
class PriceNoticeCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final PriceNoticeActivity activity;

    PriceNoticeCallback(PriceNoticeActivity activity) {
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
