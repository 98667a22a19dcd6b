/*
 * Network-retry callback bound to an ArrivalNoticeActivity: show and hide do nothing, and a retry
 * only calls the activity's operaHide.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class ArrivalNoticeListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final ArrivalNoticeActivity activity;

    ArrivalNoticeListener(ArrivalNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show ( ) {
    }

    @Override
    public void hide ( ) {
    }

    @Override
    public void onRetry ( ) {
        activity.operaHide();
    }
}
