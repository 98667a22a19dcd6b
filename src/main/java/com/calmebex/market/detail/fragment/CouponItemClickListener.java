/*
 * Item click handler for the coupon list that ignores position and id, so every coupon opens the
 * same CouponCardsActivity screen through openCouponCards.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;
import android.widget.AdapterView;

import custom.wrapcomponents.OnItemClickListener;

class CouponItemClickListener implements OnItemClickListener {
    final CouponFragment couponFragment;

    CouponItemClickListener(CouponFragment couponFragment) {
        this.couponFragment = couponFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        couponFragment.openCouponCards();
    }
}
