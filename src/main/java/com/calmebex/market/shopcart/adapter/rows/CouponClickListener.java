package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import android.app.Activity;

import com.calmebex.market.common.activity.ReceiveCouponActivity;

/**
 * Opens the coupon screen (ReceiveCouponActivity) for the package's merchant and name, read when
 * the click happens.
 */
class CouponClickListener implements android.view.View.OnClickListener {
    final PackageRow packageRow;

    CouponClickListener(PackageRow packageRow) {
        this.packageRow = packageRow;
    }

    @Override
    public void onClick(View v) {
        ReceiveCouponActivity.start((Activity) packageRow.mContext, packageRow.infoPre.getMerchant_id(), packageRow.infoPre.getFreight_name());
    }
}
