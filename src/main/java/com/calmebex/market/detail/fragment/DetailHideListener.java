/*
 * Network-retry callback for MerDetailFragment that acts only on hide, by calling operaHide; retry
 * and show do nothing.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class DetailHideListener implements OperationNotNetworkFragment.NetworkRetryCallback {

    DetailHideListener( MerDetailFragment owner ) {
        this.owner = owner;
    }

    final MerDetailFragment owner;

    @Override
    public void onRetry() {}

    @Override
    public void show() {}

    @Override
    public void hide() {
        owner.operaHide();
    }
}
