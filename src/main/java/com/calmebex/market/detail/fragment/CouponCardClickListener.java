/*
 * Forwards a click on the coupon list view to CouponFragment.openCouponCards, which opens the
 * coupon cards screen.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

class CouponCardClickListener implements View.OnClickListener {
    final CouponFragment couponFragment;

    CouponCardClickListener(CouponFragment couponFragment) {
        this.couponFragment = couponFragment;
    }

    @Override
    public void onClick(View v) {
        couponFragment.openCouponCards();
    }
}
