/*
 * Connects the no-network fragment's retry callback to AppWebActivity.operaHide. The show and hide
 * notifications do nothing here.
 */
package com.calmebex.market.html5.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class HideOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final AppWebActivity activity;

    HideOperaListener(AppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.operaHide();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
