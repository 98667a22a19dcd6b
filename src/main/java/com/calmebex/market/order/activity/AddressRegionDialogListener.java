/*
 * Button callback for a dialog tied to one consignee. The positive button only dismisses. The
 * negative button switches the current city to the consignee's province and area code, then leaves
 * the screen, either by opening MainActivity or by returning a cancelled result.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.utils.Utils;

class AddressRegionDialogListener extends MaterialDialog.ButtonCallback {
    
    private final ManageAddressBookActivity activity;
    private final Consignee consignee;
    
    AddressRegionDialogListener(ManageAddressBookActivity activity, Consignee consignee) {
        this.activity = activity;
        this.consignee = consignee;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        // The province name becomes the city name passed to CityManager. A name that StringUtils
        // reports as empty skips the trimming step.
        String cityName = consignee.getProvince();
        if (!StringUtils.isEmpty(cityName)) {
            // Drops one trailing character when it is either of the two suffix characters tested
            // here. A name without either suffix is used unchanged.
            if (cityName.substring(cityName.length() - 1).equals("\u7701")
                    || cityName.substring(cityName.length
                    () - 1).equals("\u5e02")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
        }
        // The city code is derived from the area code by Utils.extractCityCode, and the full area
        // code is passed alongside it. The final argument is true.
        CityManager.getInstance().updateCity(cityName, Utils.extractCityCode(consignee.getAreaCode()), consignee
                .getAreaCode(), true);
        // With jumpToCart set, MainActivity opens with flag 1. Otherwise the caller gets result
        // RESULT_CANCELED with back=true. Both paths end in back().
        if (activity.jumpToCart) {
            Intent intent = new Intent(activity.getContext(),
                    MainActivity.class);
            intent.putExtra("flag", 1);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("back", true);
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.back();
    }
}
