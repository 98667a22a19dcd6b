/*
 * Retry action for the free-shipping list's no-network screen. onRetry reloads the current
 * pageIndex, and show and hide do nothing.
 */
package com.calmebex.market.shopcart.cart;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/**
 * 点击重试
 */
class FeeNeedRefreshListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final FeeNeedFragment fragment;

    FeeNeedRefreshListener(FeeNeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadData();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
