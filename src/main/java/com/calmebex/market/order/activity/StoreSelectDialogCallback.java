/*
 * Button handler for the store confirmation dialog. The positive button only dismisses the dialog.
 * The negative button makes the chosen store current: it updates the city from the store's
 * province and region codes, saves the store on the account, opens MainActivity with flag 1 and
 * finishes the list.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.bean.Storelist;
import com.calmebex.market.utils.Utils;

class StoreSelectDialogCallback extends MaterialDialog.ButtonCallback {
    final StoredistrictlistActivity activity;
    final Storelist storelist;

    StoreSelectDialogCallback(StoredistrictlistActivity activity, Storelist storelist) {
        this.activity = activity;
        this.storelist = storelist;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        String str1 = this.storelist.getProvince();
        String cityName = str1;
        // Strip a trailing province or municipality suffix
        if (!StringUtils.isEmpty(str1) && (str1.substring(str1.length() - 1).equals("省")
                || str1.substring(str1.length() - 1).equals("市"))) {
            // Only one trailing character is removed, and the result comes from the province text,
            // which becomes the city name passed to updateCity.
            cityName = str1.substring(0, str1.length() - 1);
        }
        // The region string has the form provinceCode-cityCode-districtCode-0; for example, codes
        // 11, 1101 and 110101 give 11-1101-110101-0. extractCityCode then derives the city code
        // from that string.
        str1 = this.storelist.getProvinceCode() + "-" + this.storelist.getCityCode() + "-" + this.storelist.getDistrictCode() + "-0";
        String cityCode = Utils.extractCityCode(str1);
        CityManager.getInstance().updateCity(cityName, cityCode, str1, true);
        FNApplication.getInstance().getAccount().updateStorelist(this.storelist);
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("flag", 1);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
