package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/** Retry of the balance screen without network: loads again from page 1. */
class RemainderOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final RemainderActivity activity;

    RemainderOperaListener(RemainderActivity activity) {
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
        activity.pageIndex = 1;
        activity.loadRemainderPage(1);
    }
}
