package com.calmebex.market.account.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Agreeing to the changed price goes on to the payment methods; else the order waits.
 */
class RechargeableCardConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final RechargeableCardActivity activity;
    final String orderId;

    RechargeableCardConfirmDialogCallback(RechargeableCardActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
        activity.loadRechargeInfo(orderId, 0);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
