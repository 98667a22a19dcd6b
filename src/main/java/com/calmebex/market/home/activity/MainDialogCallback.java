/*
 * Button callbacks for a main-screen dialog. The positive button closes the dialog and then exits
 * the app through the activity, while the negative button only closes it.
 */
package com.calmebex.market.home.activity;

import com.afollestad.materialdialogs.MaterialDialog;

class MainDialogCallback extends MaterialDialog.ButtonCallback {

    final MainActivity mainActivity;

    MainDialogCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
        mainActivity.exitApp();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
