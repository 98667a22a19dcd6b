/*
 * Handles clicks on one coupon card's claim button by passing the coupon it holds to the adapter's
 * clickListener. The listener is checked at click time, so a tap does nothing while none is set.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

import com.calmebex.market.shopcart.bean.Coupon;

class CouponGetClickListener implements View.OnClickListener {

    final CouponAdapter adapter;
    final Coupon coupon;

    CouponGetClickListener(CouponAdapter adapter, Coupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null)
            adapter.clickListener.onCouponClick(coupon);
    }
}
