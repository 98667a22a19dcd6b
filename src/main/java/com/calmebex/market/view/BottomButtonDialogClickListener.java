/*
 * Routes presses on the dialog's ok and cancel buttons to their callbacks, passing which 0 for ok
 * and 1 for cancel, skipping null callbacks. It then dismisses the dialog on every click, even
 * when no callback is set or the id matches neither button.
 */
package com.calmebex.market.view;

import android.view.View;

import com.calmebex.market.R;

class BottomButtonDialogClickListener implements View.OnClickListener {

    final BottomButtonDialog bottomDialog;

    BottomButtonDialogClickListener(BottomButtonDialog bottomDialog){
        this.bottomDialog = bottomDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dlg_alert_btn_ok) {
            if (bottomDialog.okCallback != null) {
                bottomDialog.okCallback.onClick(bottomDialog, 0);
            }
        } else if (id == R.id.dlg_alert_btn_cancel) {
            if (bottomDialog.cancelCallback != null) {
                bottomDialog.cancelCallback.onClick(bottomDialog, 1);
            }
        }
        bottomDialog.dismiss();
    }
}
