package com.calmebex.market.view;

import android.view.View;

class CouponClickListener implements View.OnClickListener {

    private final SlideDownViewForCoupon couponView;

    CouponClickListener(SlideDownViewForCoupon couponView) {
        this.couponView = couponView;
    }

    @Override
    public void onClick(View view) {
        // expanded is read before and flipped after expand or collapse, so both still see the
        // pre-click value.
        if (!couponView.expanded) {
            couponView.expand();
        } else {
            couponView.collapse();
        }

        couponView.expanded = !couponView.expanded;
    }
}
