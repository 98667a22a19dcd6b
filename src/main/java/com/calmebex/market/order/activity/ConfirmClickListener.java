/*
 * Handles the confirm button of the verification-code dialog. It dismisses the dialog, then calls
 * onCompleted on the owner's verification callback so that callback can act on the entered code.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final VerificationDialogShowListener owner;
    final DialogInterface dialog;

    ConfirmClickListener(VerificationDialogShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.callback.onCompleted();
    }
}
