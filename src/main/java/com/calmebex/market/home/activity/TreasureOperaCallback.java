/*
 * Retry hook for the treasure box screen's no-network view. A retry calls the activity's
 * operaHide, while the show and hide notifications do nothing.
 */
package com.calmebex.market.home.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class TreasureOperaCallback implements OperationNotNetworkFragment.NetworkRetryCallback {

    final TreasureBoxActivity treasureActivity;

    TreasureOperaCallback(TreasureBoxActivity treasureActivity) {
        this.treasureActivity = treasureActivity;
    }

    @Override
    public void onRetry() {
        treasureActivity.operaHide();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
