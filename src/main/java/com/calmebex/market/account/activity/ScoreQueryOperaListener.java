package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

/** Retry of the points screen without network: builds the three lists again. */
class ScoreQueryOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final ScoreQueryActivity activity;

    ScoreQueryOperaListener(ScoreQueryActivity activity) {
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
