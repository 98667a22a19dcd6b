/*
 * Confirm button of the points dialog: closes the dialog, then calls onCompleted, which in
 * MemoInputCallback records tracking, stores the typed text and runs the row's VVIP callback.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.view.View;

class PointsConfirmClickListener implements View.OnClickListener {
    PointsConfirmClickListener(PointsDialogShowListener parent, DialogInterface dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.callback.onCompleted();
    }

    private final PointsDialogShowListener parent;
    private final DialogInterface dialog;
}
