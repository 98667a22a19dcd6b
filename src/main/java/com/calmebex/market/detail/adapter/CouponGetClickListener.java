/*
 * Forwards a tap on a coupon card's get action to the owning CouponCardAdapter's click listener,
 * passing the coupon bound at construction; the tap is ignored while no listener is set.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;

import com.calmebex.market.detail.bean.coupon.Coupon;

class CouponGetClickListener implements View.OnClickListener {
    final Coupon coupon;
    final CouponCardAdapter outer;

    CouponGetClickListener(CouponCardAdapter outer, Coupon coupon) {
        this.outer = outer;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        if (outer.clickListener != null) {
            outer.clickListener.onCouponClick(coupon);
        }
    }
}
