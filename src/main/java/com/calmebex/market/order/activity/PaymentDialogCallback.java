/*
 * Positive-button handler for a MaterialDialog: after the default handling, it passes the stored
 * argument string to onOrderHint on the payment activity.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class PaymentDialogCallback extends MaterialDialog.ButtonCallback {
    final PaymentBaseActivity activity;
    final String argument;

    PaymentDialogCallback(PaymentBaseActivity activity, String argument) {
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        this.activity.onOrderHint(this.argument);
    }
}
