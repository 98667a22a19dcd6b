/*
 * Handles the two buttons of the submit page's load failure dialog. Positive asks the activity to
 * reload the data, and negative dismisses the dialog.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The load failure dialog that may be cancelled: retry loads the order data again, cancel only
 * closes the dialog.
 */
class LoadFailureButtonCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    LoadFailureButtonCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.loadData(false);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        // Dismissing here closes the dialog on cancel without reloading, so the page stays as it
        // was.
        dialog.dismiss();
    }
}
