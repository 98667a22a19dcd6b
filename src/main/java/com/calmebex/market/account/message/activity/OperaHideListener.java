/*
 * Retry hook for the no-network fragment: a retry calls operaHide on MessageSettingActivity, while
 * the show and hide notifications are ignored.
 */
package com.calmebex.market.account.message.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class OperaHideListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final MessageSettingActivity activity;

    OperaHideListener(MessageSettingActivity activity) {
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
