/*
 * Handles the buttons of the submit-order dialog. The positive button tells the activity the order
 * was submitted. The negative button, when order data exists, clears its packageList and creates
 * the order again with the stored message.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class SubmitOrderDialogListener extends MaterialDialog.ButtonCallback {
    final PaymentBaseActivity activity;
    final PaymentBaseActivity.SubmitOrderData orderData;
    final String message;

    SubmitOrderDialogListener(PaymentBaseActivity activity, PaymentBaseActivity.SubmitOrderData orderData, String message) {
        this.activity = activity;
        this.orderData = orderData;
        this.message = message;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.onOrderSubmitted();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        // With null order data, the negative button does nothing beyond the default handling.
        if (orderData != null) {
            orderData.packageList = null;
            activity.createOrder(message, orderData);
        }
    }
}
