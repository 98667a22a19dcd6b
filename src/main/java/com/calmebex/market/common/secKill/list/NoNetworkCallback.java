/*
 * Retry hook for SeckillFragment's no-network screen: show and hide do nothing, and a retry calls
 * the fragment's operaHide.
 */
package com.calmebex.market.common.secKill.list;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class NoNetworkCallback implements OperationNotNetworkFragment.NetworkRetryCallback {

    final SeckillFragment fragment;

    NoNetworkCallback(SeckillFragment seckillFragment) {
        fragment = seckillFragment;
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
