/*
 * Stores the tapped coupon on CouponActivity, then branches on login. A logged-in account starts
 * the payment-word fetch, and anyone else is sent to the login screen. Both branches use 161, as
 * the activity state and as the login request code.
 */
package com.calmebex.market.shopcart.activity;

import android.content.Intent;

import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.model.PaymentWordData;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.shopcart.adapter.CouponAdapter;
import com.calmebex.market.shopcart.bean.Coupon;

class CouponSelectListener implements CouponAdapter.OnCouponClickListener {

    final CouponActivity activity;

    CouponSelectListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCouponClick(Coupon coupon) {
        activity.selectedCoupon = coupon;
        if (FNApplication.getInstance().getAccount().isLogin()) {
            // The state is set before the async payment-word request starts, so it is already in
            // place when the response arrives.
            activity.state = 161;
            PaymentWordData.oneInstance().asyncPayWord(PaymentWordData.State.GETMESSAGE);
        } else {
            // Both branches open LoginActivity with request code 161; loginForResult only chooses
            // between the helper and a plain startActivityForResult.
            if (activity.loginForResult) {
                // 跳转至登录页面
                LoginActivity.startLogin(activity, 161);
            } else {
                Intent it = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(it, 161);
            }
        }
    }

}
