/*
 * Dialog callback whose positive button finishes the submit order activity.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The exit confirmation of the submit page: confirming leaves the page, cancelling stays.
 */
class ExitButtonCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    ExitButtonCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // finish ends the activity, and no result is set here before it does.
        activity.finish();
    }
}
