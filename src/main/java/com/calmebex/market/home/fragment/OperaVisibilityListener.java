/*
 * Network retry callback for the home fragment; show and hide do nothing, and a retry calls the
 * fragment's operaHide and then preload.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class OperaVisibilityListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final HomeFragment controller;

    OperaVisibilityListener(HomeFragment controller) {
        this.controller = controller;
    }

    @Override // com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback
    public void hide() {
    }

    @Override // com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback
    public void show() {
    }

    @Override // com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback
    public void onRetry() {
        // operaHide runs before preload, both on the same fragment.
        this.controller.operaHide();
        this.controller.preload();
    }
}
