/*
 * Opens the coupon's shop_url in AppWebActivity under the "content" extra, reading it from
 * owner.coupon at tap time. ShakeCouponFragment attaches it only when that URL is not empty.
 */
package com.calmebex.market.common.shake.dialog;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;

class ShopUrlClickListener implements View.OnClickListener {
    final ShakeCouponFragment owner;

    ShopUrlClickListener(ShakeCouponFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), AppWebActivity.class);
        intent.putExtra("content", owner.coupon.getShop_url());
        owner.startActivity(intent);
    }
}
