package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.calmebex.market.shopcart.activity.CouponActivity;

/**
 * Opens CouponActivity with the package's overseas, merchant, name, mall and lose-efficacy values,
 * read when the click happens.
 */
class CouponClickListener implements android.view.View.OnClickListener {
    final PackageRow packageRow;

    CouponClickListener(PackageRow packageRow) {
        this.packageRow = packageRow;
    }

    @Override
    public void onClick(View paramView) {
        CouponActivity.start(packageRow.mContext, packageRow.infoPre.getIs_overseas(), packageRow.infoPre.getMerchant_id(), packageRow.infoPre.getFreight_name(), packageRow.infoPre.getIs_mall(), packageRow.infoPre.getPackage_lose_efficacy(), true);
    }
}
