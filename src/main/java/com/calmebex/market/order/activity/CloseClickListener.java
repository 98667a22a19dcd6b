/*
 * Click handler for the exception dialog's close button: it passes the click and its dialog to the
 * owner's callback, which is read at click time and may be null, in which case nothing happens.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class CloseClickListener implements View.OnClickListener {

    final ExceptionDialogShowListener parent;
    final MaterialDialog dialog;

    CloseClickListener(ExceptionDialogShowListener parent, MaterialDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        if (parent.owner.callback!=null) {
            parent.owner.callback.onCloseClick(dialog, v);
        }
    }
}
