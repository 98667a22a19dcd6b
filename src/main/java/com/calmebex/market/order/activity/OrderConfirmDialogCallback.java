/*
 * Handles the order confirm dialog: negative calls cancelAction, and positive calls loadData with
 * the flag fixed at construction.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class OrderConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;
    /**
     * Fixed for each dialog instance, so dialogs built with true and with false lead to different
     * loadData calls.
     */
    final boolean shouldSubmit;

    OrderConfirmDialogCallback(SubmitOrderActivity activity, boolean shouldSubmit) {
        this.activity = activity;
        this.shouldSubmit = shouldSubmit;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        activity.cancelAction();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.loadData(shouldSubmit);
    }
}
