/*
 * Positive-button handler for the non-cancelable forced-logout dialog: it dismisses the dialog,
 * clears the activity's isAlertReLoginDialog flag so Back and onDestroy behave normally again, and
 * opens LoginActivity with isFinishToHome set true.
 */
package com.calmebex.market.base;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.auth.activity.LoginActivity;

/**
 * the Relogin Dialog Callback
 */
class ReLoginDialogCallback extends MaterialDialog.ButtonCallback {

    final FNBaseActivity activity;

    ReLoginDialogCallback(FNBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.dismiss();
        activity.isAlertReLoginDialog = false;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isFinishToHome", true);
        activity.startActivity(intent);

    }
}
