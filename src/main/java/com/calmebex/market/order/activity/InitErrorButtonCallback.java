/*
 * Positive-button handler that finishes the submit order activity when its unorderable-goods
 * dialog is confirmed.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The goods listed as not orderable when the submit page loads cannot be bought here: confirming
 * the dialog leaves the page.
 */
class InitErrorButtonCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    InitErrorButtonCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // No other button is overridden, so only confirming closes the page from here.
        activity.finish();
    }
}
