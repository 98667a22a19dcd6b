/*
 * Handles the confirm button of the main screen's province dialog. It closes the dialog if the
 * activity holds one. It then always asks the city locator singleton to save the city, whether or
 * not a dialog was open.
 */
package com.calmebex.market.home.activity;

import android.content.DialogInterface;

import com.calmebex.market.common.CityLocator;
import com.calmebex.market.view.CustomDialog;

class CityDialogConfirmListener implements CustomDialog.CustomDialogCallback {

    final MainActivity mainActivity;

    CityDialogConfirmListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mainActivity.provinceDialog != null) {
            mainActivity.provinceDialog.dismiss();
        }
        CityLocator.getInstance().saveCity();
    }
}
