/*
 * Confirm button of the password dialog: closes the dialog, then calls onCompleted on the password
 * callback; with PasswordInputCallback that hands its stored text to the row as payment info and
 * triggers a refresh.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.view.View;

class PasswordConfirmClickListener implements View.OnClickListener {
    PasswordConfirmClickListener(PasswordDialogShowListener parent, DialogInterface dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.callback.onCompleted();
    }

    private final PasswordDialogShowListener parent;
    private final DialogInterface dialog;
}
