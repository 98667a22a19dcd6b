/*
 * Cancel button of the card dialog: closes the dialog, then notifies the DialogListener through
 * onCancel.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;

class CardDialogCancelClickListener implements View.OnClickListener {
    final DialogInterface dialog;
    final CardDialogShowListener parent;

    CardDialogCancelClickListener(CardDialogShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // CardDialogShowListener only attaches this listener when it has a callback, so
        // parent.callback is set here.
        dialog.dismiss();
        parent.callback.onCancel();
    }
}
