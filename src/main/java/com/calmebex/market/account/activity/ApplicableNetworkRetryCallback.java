/*
 * On a retry from the no-network fragment, sets pendingSelection on the activity and calls its
 * operaHide; the show and hide notifications are ignored.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class ApplicableNetworkRetryCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final ApplicableMerListActivity activity;

    ApplicableNetworkRetryCallback(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.pendingSelection = true;
        this.activity.operaHide();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
