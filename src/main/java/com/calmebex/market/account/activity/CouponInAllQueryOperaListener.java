/*
 * Network-retry callback for CouponInAllQueryActivity: a retry only calls operaHide on the
 * activity, while show and hide do nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class CouponInAllQueryOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final CouponInAllQueryActivity activity;

    CouponInAllQueryOperaListener(CouponInAllQueryActivity activity) {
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
