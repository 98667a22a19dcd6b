/*
 * Routes clicks on the error dialog's OK and cancel buttons to their callbacks, passing 0 for OK
 * and 1 for cancel, then dismisses the dialog whichever view was clicked.
 */
package com.calmebex.market.view;

import android.view.View;

import com.calmebex.market.R;

class ErrorDialogClickListener implements View.OnClickListener {
    final ListErrorDialog dialog;

    ErrorDialogClickListener(ListErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_dlg_btn_ok:
                if (dialog.confirmListener != null)
                    dialog.confirmListener.onClick(dialog, 0);
                break;
            case R.id.list_dlg_btn_cancle:
                if (dialog.cancelListener != null)
                    dialog.cancelListener.onClick(dialog, 1);
                break;

            default:
                break;
        }
        // This runs after the switch, so the dialog also closes when no callback is set.
        dialog.dismiss();
    }
}
