/*
 * Leaves the order screen through the activity's back() when the user confirms the back dialog.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class BackDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    BackDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.back();
    }
}
