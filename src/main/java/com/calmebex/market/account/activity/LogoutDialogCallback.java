/*
 * Logout confirmation buttons: both dismiss the dialog, and only the positive one then calls
 * MoreActivity.logout.
 */
package com.calmebex.market.account.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class LogoutDialogCallback extends MaterialDialog.ButtonCallback {
    final MoreActivity moreActivity;

    LogoutDialogCallback(MoreActivity activity) {
        moreActivity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog is dismissed first, so it is already closed when logout runs.
        dialog.dismiss();
        moreActivity.logout();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
