/*
 * Maps the button ids of a CustomDialog to its callbacks: the cancel and single buttons call
 * cancelCallback with 0, and the sure button calls sureCallback with 1. When a callback exists,
 * the dialog stays open and the callback must close it. Without a callback, cancel and single
 * dismiss, while sure does nothing.
 */
package com.calmebex.market.view;

import android.view.View;

import com.calmebex.market.R;

class CustomDialogClickListener implements View.OnClickListener {

    final CustomDialog customDialog;

    CustomDialogClickListener(CustomDialog customDialog){
        this.customDialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_cancel:
                if (customDialog.cancelCallback != null) {
                    customDialog.cancelCallback.onClick(customDialog, 0);
                } else {
                    customDialog.dismiss();
                }
                break;
            case R.id.dialog_button_sure:
                if (customDialog.sureCallback != null) {
                    customDialog.sureCallback.onClick(customDialog, 1);
                }
                break;
            case R.id.dialog_button:
                if (customDialog.cancelCallback != null) {
                    customDialog.cancelCallback.onClick(customDialog, 0);
                } else {
                    customDialog.dismiss();
                }
                break;
        }

    }
}
