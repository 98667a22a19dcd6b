/*
 * Ends coupon selection by handing the fragment's selected request to finishWithCoupon; the
 * fragment's activity must be a CouponListActivity, or the cast throws.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import com.calmebex.market.account.activity.CouponListActivity;

class CouponCarListClickListener implements View.OnClickListener {
    final CouponCarListFragment fragment;

    CouponCarListClickListener(CouponCarListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((CouponListActivity)fragment.mActivity).finishWithCoupon(fragment.getSelectedRequest());
    }
}
