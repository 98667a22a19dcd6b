package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/** Retry of the withdrawal detail without network: asks for the detail again. */
class RemainderDetailOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final RemainderDetailActivity activity;

    RemainderDetailOperaListener(RemainderDetailActivity activity) {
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
        activity.exInitAfter();
    }
}
