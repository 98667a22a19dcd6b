/*
 * Click handler for the exception dialog's query button: it forwards the click and its dialog to
 * the owner's current callback, or does nothing when no callback is set.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class QueryClickListener implements View.OnClickListener {

    final ExceptionDialogShowListener parent;
    final MaterialDialog dialog;

    QueryClickListener(ExceptionDialogShowListener parent,
                       MaterialDialog dialog
    ) {
        this.parent = parent;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        if (parent.owner.callback!=null) {
            parent.owner.callback.onQueryClick(dialog, v);
        }
    }
}
