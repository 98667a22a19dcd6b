/*
 * Handles the choose-city button of the main screen's out-of-area province dialog. It closes that
 * dialog when the activity holds one. It then opens the city selection screen on top of the main
 * activity with a plain startActivity, so no result comes back here.
 */
package com.calmebex.market.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calmebex.market.common.activity.CitySelectActivity;
import com.calmebex.market.view.CustomDialog;

class CityDialogSelectListener implements CustomDialog.CustomDialogCallback {

    final MainActivity mainActivity;

    CityDialogSelectListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mainActivity.outCircleProvinceDialog != null) {
            mainActivity.outCircleProvinceDialog.dismiss();
        }

        Intent intent = new Intent(mainActivity, CitySelectActivity.class);
        mainActivity.startActivity(intent);
    }
}
