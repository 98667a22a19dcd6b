/*
 * Button handler of the dialog that CouponCallback opens when act is false. Positive starts the
 * pay password screen from the given activity with request code 6, and negative queues a refresh
 * of the row's card states through CancelRefreshRunnable, which reaches the row via parent.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.order.activity.SetPayPasswordActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;

/**
 * 去设置支付密码的回调
 */
class PayPasswordDialogCallback extends MaterialDialog.ButtonCallback {
    PayPasswordDialogCallback(CouponCallback parent, SubmitOrderActivity activity) {
        super();
        this.parent = parent;
        this.activity = activity;
    }

    final CouponCallback parent;
    private final SubmitOrderActivity activity;

    @Override
    public void onPositive(MaterialDialog dialog) {
        Intent payAction = new Intent(parent.row.getContext(), SetPayPasswordActivity.class);
        activity.startActivityForResult(payAction, 6);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        parent.row.enqueueAction(new CancelRefreshRunnable(this));
    }
}
