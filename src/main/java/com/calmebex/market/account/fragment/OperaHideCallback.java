/*
 * Retry callback for CommonListFragment's no-network state: show and hide are empty, and a retry
 * calls the fragment's operaHide.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;

class OperaHideCallback implements NetworkRetryCallback {

    final CommonListFragment hider;

    OperaHideCallback(CommonListFragment hider) {
        this.hider = hider;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        this.hider.operaHide();
    }
}
