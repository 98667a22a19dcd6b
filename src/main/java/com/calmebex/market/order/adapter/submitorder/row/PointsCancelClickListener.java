/*
 * Cancel button of the points dialog: closes the dialog, then calls onCancel on the point input
 * callback, which in MemoInputCallback records a tracking event.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.view.View;

class PointsCancelClickListener implements View.OnClickListener {
    PointsCancelClickListener(PointsDialogShowListener parent, DialogInterface dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.callback.onCancel();
    }

    private final PointsDialogShowListener parent;
    private final DialogInterface dialog;
}
