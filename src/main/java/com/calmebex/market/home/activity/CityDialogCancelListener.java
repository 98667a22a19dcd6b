/*
 * Handles the cancel button of the main screen's out-of-area province dialog. It only dismisses
 * that dialog, and does nothing when the activity holds no such dialog.
 */
package com.calmebex.market.home.activity;

import android.content.DialogInterface;

import com.calmebex.market.view.CustomDialog;

class CityDialogCancelListener implements CustomDialog.CustomDialogCallback {

    final MainActivity mainActivity;

    CityDialogCancelListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mainActivity.outCircleProvinceDialog != null) {
            mainActivity.outCircleProvinceDialog.dismiss();
        }
    }
}
