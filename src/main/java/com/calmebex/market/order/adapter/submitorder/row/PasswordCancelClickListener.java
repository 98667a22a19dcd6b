/*
 * Cancel button of the password dialog: closes the dialog, then reports onCancel to the password
 * callback held by the show listener, which PasswordInputCallback ignores.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.view.View;

class PasswordCancelClickListener implements View.OnClickListener {
    PasswordCancelClickListener(PasswordDialogShowListener parent, DialogInterface dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.callback.onCancel();
    }

    private final PasswordDialogShowListener parent;
    private final DialogInterface dialog;
}
