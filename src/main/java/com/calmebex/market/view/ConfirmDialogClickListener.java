/*
 * Dispatches a press on the close, ok or cancel control to the matching ConfirmDialog callback,
 * skipping null callbacks. It passes which 0 for close and ok and 1 for cancel.
 */
package com.calmebex.market.view;

import android.view.View;

import com.calmebex.market.R;

class ConfirmDialogClickListener implements View.OnClickListener {

    final ConfirmDialog confirmDialog;

    ConfirmDialogClickListener(ConfirmDialog confirmDialog){
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.dlg_close_btn) {
            if (confirmDialog.closeCallback != null) {
                confirmDialog.closeCallback.onClick(confirmDialog, 0);
            }
        } else if (id == R.id.dlg_alert_btn_ok) {
            if (confirmDialog.okCallback != null) {
                confirmDialog.okCallback.onClick(confirmDialog, 0);
            }
        } else if (id == R.id.dlg_alert_btn_cancel) {
            if (confirmDialog.cancelCallback != null) {
                confirmDialog.cancelCallback.onClick(confirmDialog, 1);
            }
        }

        // Runs after the callback, so a callback that sets dismissOnClick to false keeps this very
        // press from closing the dialog.
        if (confirmDialog.dismissOnClick) {
            confirmDialog.dismiss();
        }
    }
}
