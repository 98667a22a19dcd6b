/*
 * Callback for the Utils.checkUser run started by CouponInAllQueryClickListener: it shows the
 * loading dialog on begin, dismisses it on success or failure, and onComplete opens
 * CardCouponsRechargeActivity whatever the outcome, reaching the activity through the listener's
 * field.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;

import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class CouponInAllQueryTaskCallback extends Utils.RequestCallback {
    final CouponInAllQueryClickListener clickListener;

    CouponInAllQueryTaskCallback(CouponInAllQueryClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onBegin() {
        LoadingDialog.show(clickListener.activity);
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
        Intent intent = new Intent(clickListener.activity, CardCouponsRechargeActivity.class);
        clickListener.activity.startActivity(intent);

    }
}
