/*
 * Runs the user check that the add-coupon button starts. It shows a loading dialog while the check
 * runs, dismisses it when the check succeeds or fails, and on completion asks the owning
 * CouponCodeFragment to submit the entered code.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class AddVerifyCallback extends Utils.RequestCallback {

    /**
     * The listener gives this callback both the hosting activity for the dialog and the fragment
     * whose submitCoupon runs at the end.
     */
    final CouponCodeFragment.AddCouponClickListener addClickOwner;

    AddVerifyCallback(CouponCodeFragment.AddCouponClickListener owner) {
        this.addClickOwner = owner;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(addClickOwner.fragment.getActivity());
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
        addClickOwner.fragment.submitCoupon();
    }
}
