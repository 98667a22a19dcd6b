/*
 * Button callbacks of the dialog that asks the user to bind a phone: positive opens
 * BindPhoneActivity for a result, and negative queues a refresh of the coupon row.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.common.activity.BindPhoneActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;

class BindPhoneDialogCallback extends MaterialDialog.ButtonCallback {
    final CouponCallback holder;
    final SubmitOrderActivity activity;

    BindPhoneDialogCallback(CouponCallback holder, SubmitOrderActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override public void onPositive(MaterialDialog dialog) {
        Intent intent = new Intent(holder.row.getContext(), BindPhoneActivity.class);
        // The activity started here reports back through SubmitOrderActivity's onActivityResult
        // with request code 16.
        intent.putExtra("typePhoneBind", 0);
        // request code for binding a phone number
        activity.startActivityForResult(intent, 16);
    }

    @Override public void onNegative(MaterialDialog dialog) {
        holder.row.enqueueAction(new NegativeRefreshRunnable(this));
    }
}
