/*
 * Confirms a city choice in CitySelectActivity: on click it saves the chosen name and code through
 * CityManager, with an area code derived from the code, then closes the activity.
 */
package com.calmebex.market.common.activity;

import android.content.DialogInterface;

import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.CustomDialog;

class CityConfirmListener implements CustomDialog.CustomDialogCallback {
    final CitySelectActivity activity;
    final String cityName;
    final String cityCode;

    CityConfirmListener(CitySelectActivity instance, final String cityName, final String cityCode) {
        activity = instance;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is optional; it is dismissed before finish so it does not outlive the
        // activity.
        if (activity.provinceChangeDialog != null) {
            activity.provinceChangeDialog.dismiss();
        }
        CityManager.getInstance().updateCity(cityName, cityCode, Utils.getAreaCode(cityCode), true);
        activity.finish();
    }
};
