/*
 * Opens the payment list for choosing a method, through startPayListForSubmitChoose, when the
 * neutral button is pressed.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class NeutralDialogCallback extends MaterialDialog.ButtonCallback {
    final SubmitOrderActivity activity;

    NeutralDialogCallback(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
        activity.startPayListForSubmitChoose();
    }
}
