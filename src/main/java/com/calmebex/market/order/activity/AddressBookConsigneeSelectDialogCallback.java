/*
 * Dialog button handler for a chosen consignee. The negative path trims the province name, updates
 * the city through CityManager with the area code and a code extracted from it, then either opens
 * MainActivity or sets a canceled result, and calls back() last. It reads activity.jumpToCart and
 * activity.orderType, so both must be set before the dialog is tapped.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.utils.Utils;

/**
 * The negative button applies the chosen consignee's city and then leaves. The positive button
 * only dismisses.
 */
class AddressBookConsigneeSelectDialogCallback extends MaterialDialog.ButtonCallback {
    final AddressBookActivity activity;
    /**
     * Its province and area code feed the city update; it is read only in onNegative.
     */
    final Consignee consignee;

    AddressBookConsigneeSelectDialogCallback(AddressBookActivity activity, Consignee consignee) {
        this.activity = activity;
        this.consignee = consignee;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Leaves the city and the activity unchanged; the consignee is not read.
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        String cityName = consignee.getProvince();
        // One trailing character is dropped if it matches either of the two suffixes. For example,
        // a three-character name ending in one becomes two characters. The isEmpty check keeps
        // substring from running on an empty name.
        if (!StringUtils.isEmpty(cityName)
                && (cityName.substring(cityName.length() - 1).equals("\u7701")
                || cityName.substring(cityName.length() - 1).equals("\u5e02"))) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        // 点击立刻更新
        CityManager.getInstance().updateCity(cityName
                , Utils.extractCityCode(consignee.getAreaCode())
                , consignee.getAreaCode(), true);
        // A cart jump opens MainActivity, and otherwise a result goes to the caller. back() runs
        // in both cases.
        if (activity.jumpToCart) {
            // MainActivity receives flag 1; setResult is not called on this path.
            Intent intent = new Intent(activity.getContext(), MainActivity.class);
            intent.putExtra("flag", 1);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            // Contract orders get back=false and all other order types get back=true. Both cases
            // return RESULT_CANCELED.
            if (activity.orderType == SubmitOrderBean.OrderType.CONTRACT.getValue()) {
                intent.putExtra("back", false);
            } else {
                intent.putExtra("back", true);
            }
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        // back() runs after startActivity or setResult, so the result is already in place when the
        // activity leaves.
        activity.back();
    }
}
