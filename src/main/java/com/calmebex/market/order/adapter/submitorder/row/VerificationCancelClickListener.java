/*
 * Cancel button of the verification dialog: closes the dialog, then calls onCancel on the
 * verification callback, which VerificationCodeCallback ignores.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.view.View;

class VerificationCancelClickListener implements View.OnClickListener {
    VerificationCancelClickListener(VerificationDialogShowListener parent, DialogInterface dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.callback.onCancel();
    }

    private final VerificationDialogShowListener parent;
    private final DialogInterface dialog;
}
