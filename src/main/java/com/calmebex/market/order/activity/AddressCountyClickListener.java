/*
 * Picks an area code for a tap on the county field and loads that area's towns, or opens the area
 * picker when no code can be found.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import cn.trinea.android.common.util.StringUtils;

class AddressCountyClickListener implements View.OnClickListener {

    final AddressEditActivity activity;

    AddressCountyClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String countyCode = activity.addressInfo.getParentCodes().get("county");
        String areaCode = countyCode;
        if (StringUtils.isEmpty(countyCode)) {
            areaCode = activity.consignee.getAreaCode();
            if (!StringUtils.isEmpty(areaCode)) {
                // Swaps the trailing run of word characters for "0": "11,01,05" becomes "11,01,0",
                // while a code made only of word characters, such as "110105", becomes just "0".
                areaCode = areaCode.replaceAll("\\w+$", "0");
            }
        }

        if (!StringUtils.isEmpty(areaCode)) {
            activity.loadTownData(false, areaCode);
        } else {
            activity.showAreaPicker();
        }

    }
}
