/*
 * Confirm button of the card dialog. It leaves the dialog open and hands it to the listener's
 * onShow, where AddCardDialogCallback checks the number.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;
import android.view.View;

class CardDialogConfirmClickListener implements View.OnClickListener {
    final DialogInterface dialog;
    final CardDialogShowListener parent;

    CardDialogConfirmClickListener(CardDialogShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.callback.onShow(dialog);
    }
}
