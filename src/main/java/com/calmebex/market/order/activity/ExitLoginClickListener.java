package com.calmebex.market.order.activity;

import android.content.DialogInterface;

import com.calmebex.market.view.ConfirmDialog;

/**
 * Confirm-button callback that leaves the screen with exitWithLogin(true).
 */
class ExitLoginClickListener implements ConfirmDialog.ConfirmDialogCallback {
    final PwdSettingActivity activity;

    ExitLoginClickListener(PwdSettingActivity paramPwdSettingActivity) {
        this.activity = paramPwdSettingActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.exitWithLogin(true);
    }
}
