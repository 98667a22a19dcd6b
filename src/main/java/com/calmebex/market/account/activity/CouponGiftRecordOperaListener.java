/*
 * Network-retry callback for CouponGiftRecordActivity whose only action is calling operaHide when
 * hide() runs; onRetry and show do nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class CouponGiftRecordOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final CouponGiftRecordActivity activity;

    CouponGiftRecordOperaListener(CouponGiftRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        activity.operaHide();
    }
}
