/*
 * Retry callback for CouponCarListFragment's no-network view: show and hide do nothing, and a
 * retry only calls the fragment's operaHide.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class CouponCarListCallback implements OperationNotNetworkFragment.NetworkRetryCallback{
    final CouponCarListFragment fragment;

    CouponCarListCallback(CouponCarListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        fragment.operaHide();
    }
}
