/*
 * Click handler for the coupon "more" view that forwards to CouponFragment.openCouponCards, like
 * the list and item handlers.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

class CouponMoreClickListener implements View.OnClickListener {
    final CouponFragment couponFragment;

    CouponMoreClickListener(CouponFragment couponFragment) {
        this.couponFragment = couponFragment;
    }

    @Override
    public void onClick(View v) {
        couponFragment.openCouponCards();
    }
}
