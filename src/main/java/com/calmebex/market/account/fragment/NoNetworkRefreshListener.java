/*
 * Retry callback for the fragment's no-network overlay. show and hide do nothing. A retry tap
 * shows a toast and calls operaHide on the fragment; this class starts no data reload itself.
 */
package com.calmebex.market.account.fragment;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.common.category.OperationNotNetworkFragment;

class NoNetworkRefreshListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final RechargeableCardContentFragment owner;

    NoNetworkRefreshListener(RechargeableCardContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
    }

    @Override
    public void onRetry() {
        ToastManager.getInstance().showText(owner.mContext, "点击刷新");
        owner.operaHide();
    }


}
