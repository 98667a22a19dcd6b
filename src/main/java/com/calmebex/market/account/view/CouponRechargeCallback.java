/*
 * Keeps a loading dialog up while Utils.checkUser runs for the coupon-add tap, dismisses it on
 * success or failure, and opens the card-coupon recharge screen from onComplete.
 */
package com.calmebex.market.account.view;

import android.content.Intent;

import com.calmebex.market.account.activity.CardCouponsRechargeActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class CouponRechargeCallback extends Utils.RequestCallback {
    final AccountModuleView owner;

    CouponRechargeCallback(AccountModuleView owner) {
        this.owner = owner;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(owner.getContext());
    }

    @Override
    public void onSuccess() {
        LoadingDialog.dismiss();
    }

    @Override
    public void onFail() {
        LoadingDialog.dismiss();
    }

    @Override
    public void onComplete() {
        Intent rechargeIntent = new Intent(owner.getContext(), CardCouponsRechargeActivity.class);
        owner.getContext().startActivity(rechargeIntent);
    }
}
