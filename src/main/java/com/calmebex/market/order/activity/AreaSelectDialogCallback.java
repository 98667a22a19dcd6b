/*
 * Button callback for a store area dialog. The positive button only closes the dialog. The
 * negative button takes the store's province, trims a trailing 省 or 市, and updates the current
 * city through CityManager with a city code taken from the store's area code. It then either opens
 * MainActivity with flag 1 or returns RESULT_CANCELED to the caller.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.bean.Storelist;
import com.calmebex.market.utils.Utils;

class AreaSelectDialogCallback extends MaterialDialog.ButtonCallback {
    final AddressBookActivity activity;

    final Storelist store;

    AreaSelectDialogCallback(AddressBookActivity activity, Storelist store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);

        String city = store.getProvince();

        // 去掉末尾的“省”或“市”
        if (!StringUtils.isEmpty(city)) {
            // Example: 广东省 ends in 省 and becomes 广东. The isEmpty guard keeps substring from
            // running on an empty name, where length() - 1 would be -1.
            String end = city.substring(city.length() - 1);
            if (end.equals("省") || end.equals("市")) {
                city = city.substring(0, city.length() - 1);
            }
        }
        // The full area code is passed as well as the city code extracted from it.
        CityManager.getInstance().updateCity(city, Utils.extractCityCode(store.getAreaCode()), store.getAreaCode(), true);

        // The result is marked with back=true.
        // finish runs on both paths.
        if (activity.jumpToCart) {
            // With jumpToCart set, the user goes to MainActivity with flag 1 instead of receiving
            // a result.
            Intent i = new Intent(activity.getContext(), MainActivity.class);
            i.putExtra("flag", 1);
            activity.startActivity(i);
        } else {
            Intent data = new Intent();
            data.putExtra("back", true);
            activity.setResult(Activity.RESULT_CANCELED, data);
        }
        activity.finish();
    }
}
