/*
 * Positive-button handler for the submit page's refused-goods dialog. It reloads the order through
 * the activity.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * After a submit that the server refused with a list of goods, confirming the dialog loads the
 * order data again, without those goods.
 */
class ErrorListButtonCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    ErrorListButtonCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Only the positive button is overridden, so the other buttons keep the base callback's
        // behaviour.
        super.onPositive(dialog);
        activity.loadData(false);
    }
}
