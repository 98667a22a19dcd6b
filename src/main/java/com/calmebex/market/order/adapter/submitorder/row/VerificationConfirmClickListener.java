/*
 * Confirm button of the verification dialog: closes the dialog, then calls onCompleted, which in
 * VerificationCodeCallback stores the code and moves on to password verification or a refresh.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.view.View;

class VerificationConfirmClickListener implements View.OnClickListener {
    VerificationConfirmClickListener(VerificationDialogShowListener parent, DialogInterface dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.callback.onCompleted();
    }

    private final VerificationDialogShowListener parent;
    private final DialogInterface dialog;
}
