/*
 * Runs the user check again after the login result for request code 103 comes back. It shows a
 * loading dialog during the check, dismisses it on success or failure, and on completion submits
 * the entered coupon code.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class CodeVerifyCallback extends Utils.RequestCallback {

    final CouponCodeFragment fragment;

    CodeVerifyCallback(CouponCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(fragment.getActivity());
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
        fragment.submitCoupon();
    }
}
