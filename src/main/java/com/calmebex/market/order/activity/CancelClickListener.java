/*
 * Handles the cancel button of the verification-code dialog that VerificationDialogShowListener
 * sets up. It dismisses the dialog first, then reports onCancel to the owner's verification
 * callback.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final VerificationDialogShowListener owner;
    final DialogInterface dialog;

    CancelClickListener(VerificationDialogShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.callback.onCancel();
    }
}
