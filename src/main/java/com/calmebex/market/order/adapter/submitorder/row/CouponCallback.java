/*
 * Reacts to the order page's password check for a coupon card row by opening one of two dialogs or
 * the balance edit dialog.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;

import com.calmebex.market.order.activity.SubmitOrderActivity;

class CouponCallback implements SubmitOrderActivity.PasswordCallback {
    CouponCallback(SubmitOrderCouponCardRow row) {
        super();
        this.row = row;
    }

    final SubmitOrderCouponCardRow row;

    @Override
    public void onPasswordChecked(boolean act, boolean aBoolean) {
        if (!act) {
            Context context = row.getContext();
            if (context instanceof SubmitOrderActivity) {
                row.showPasswordDialog(context, new PayPasswordDialogCallback(this, (SubmitOrderActivity) context));
            }
        } else if (!aBoolean) {
            Context context = row.getContext();
            if (context instanceof SubmitOrderActivity) {
                row.showPasswordDialog(context, new BindPhoneDialogCallback(this, (SubmitOrderActivity) context));
            }
        } else {
            row.showBalanceEditDialog(row.getHolder().getResponseInfo().getAmount());
        }
    }
}
