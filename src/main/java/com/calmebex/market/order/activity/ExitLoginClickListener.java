/*
 * Confirm-dialog callback that calls exitWithLogin(true) on the password settings activity,
 * whatever the value of which.
 */
package com.calmebex.market.order.activity;

import android.content.DialogInterface;

import com.calmebex.market.view.ConfirmDialog;

class ExitLoginClickListener implements ConfirmDialog.ConfirmDialogCallback {
    final PwdSettingActivity activity;

    ExitLoginClickListener(PwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.exitWithLogin(true);
    }
}
