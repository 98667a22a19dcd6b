/*
 * Handles the password check for a coupon card row. When act is true it queues a refresh of the
 * row's card states; otherwise it starts the pay password screen with request code 6, the same
 * code PayPasswordDialogCallback uses. The screen only starts when the context is a
 * SubmitOrderActivity.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.content.Intent;

import com.calmebex.market.order.activity.SetPayPasswordActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;

class PayPasswordCallback implements SubmitOrderActivity.PasswordCallback {
    PayPasswordCallback(SubmitOrderCouponCardRow row) {
        super();
        this.row = row;
    }

    final SubmitOrderCouponCardRow row;

    @Override
    public void onPasswordChecked(boolean act, boolean aBoolean) {
        if (act) {
            row.enqueueAction(new RefreshCouponRunnable(this));
        } else {
            Context context = row.getContext();
            if (context instanceof SubmitOrderActivity) {
                ((SubmitOrderActivity) context).startActivityForResult(new Intent(row.getContext(), SetPayPasswordActivity.class), 6);
            }
        }
    }
}
