/*
 * Handles the confirm button of the VVIP password dialog. It dismisses the dialog and then calls
 * onCompleted on the owner's password callback, which acts on the entered password.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;

class VvipPasswordConfirmClickListener implements View.OnClickListener {
    final VvipPasswordDialogShowListener owner;
    final DialogInterface dialog;

    VvipPasswordConfirmClickListener(VvipPasswordDialogShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.callback.onCompleted();
    }
}
