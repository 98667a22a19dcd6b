/*
 * Handles the cancel button of the VVIP password dialog. It dismisses the dialog and then reports
 * onCancel to the owner's password callback.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;

class VvipPasswordCancelClickListener implements View.OnClickListener {
    final VvipPasswordDialogShowListener owner;
    final DialogInterface dialog;

    VvipPasswordCancelClickListener(VvipPasswordDialogShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.callback.onCancel();
    }
}
