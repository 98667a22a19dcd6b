/*
 * Handles both buttons of the CouponGiftActivity dialog: positive dismisses it and opens
 * CartActivity through startActivityOf, negative only dismisses it.
 */
package com.calmebex.market.account.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.shopcart.activity.CartActivity;

class CouponGiftDialogCallback extends MaterialDialog.ButtonCallback {
    final CouponGiftActivity activity;

    CouponGiftDialogCallback(CouponGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.dismiss();
        activity.startActivityOf(CartActivity.class);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }
}
