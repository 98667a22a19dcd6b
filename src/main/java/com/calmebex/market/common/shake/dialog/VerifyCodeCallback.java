/*
 * Handles the verification dialog's buttons: positive stores the typed code in owner.code and, if
 * it is not empty, claims the coupon through owner.requestCoupon, while negative closes the
 * dialog.
 */
package com.calmebex.market.common.shake.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

class VerifyCodeCallback extends MaterialDialog.ButtonCallback {
    final ShakeCouponFragment owner;

    VerifyCodeCallback(ShakeCouponFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        View customView = dialog.getCustomView();
        if (customView != null) {
            owner.code = ((EditText) customView.findViewById(R.id.txt_code)).getText().toString();
            // An empty code keeps the dialog open with a prompt because it was built with
            // autoDismiss(false); input of only spaces is not treated as empty.
            if ("".equals(owner.code)) {
                Toast.makeText(owner.getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                //领取优惠券

                owner.requestCoupon();

            }
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        // Needed because autoDismiss(false) stops the button from closing the dialog on its own.
        dialog.dismiss();
    }
}
