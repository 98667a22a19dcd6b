package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that hands the stored argument to the activity when the positive button
 * is pressed. Other buttons keep the default behaviour.
 */
class PaymentDialogCallback extends MaterialDialog.ButtonCallback {
    final PaymentBaseActivity activity;
    final String argument;

    PaymentDialogCallback(PaymentBaseActivity paramPaymentBaseActivity, String paramString) {
        this.activity = paramPaymentBaseActivity;
        this.argument = paramString;
    }

    /**
     * The superclass handler runs first, then the argument is passed unchanged to onOrderHint.
     */
    @Override
    public void onPositive(MaterialDialog paramMaterialDialog) {
        super.onPositive(paramMaterialDialog);
        this.activity.onOrderHint(this.argument);
    }
}
