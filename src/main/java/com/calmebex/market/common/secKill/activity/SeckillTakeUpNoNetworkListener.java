/*
 * Retry handler for the take-up screen's no-network state: onRetry calls the activity's operaHide,
 * while show and hide are left empty.
 */
package com.calmebex.market.common.secKill.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class SeckillTakeUpNoNetworkListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final SeckillTakeUpActivity takeUpActivity;

    SeckillTakeUpNoNetworkListener(SeckillTakeUpActivity takeUpActivity) {
        this.takeUpActivity = takeUpActivity;
    }

    @Override
    public void onRetry() {
        takeUpActivity.operaHide();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
