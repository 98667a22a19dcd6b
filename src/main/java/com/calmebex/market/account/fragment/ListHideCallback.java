/*
 * Retry callback for BaseListFragment's no-network state: show and hide do nothing, and a retry
 * calls operaHide on the fragment.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;

class ListHideCallback implements NetworkRetryCallback {

    final BaseListFragment fragment;

    ListHideCallback(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        fragment.operaHide();
    }
}
