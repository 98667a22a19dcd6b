/*
 * Chooses how county selection starts on NewAddressActivity.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import cn.trinea.android.common.util.StringUtils;

class CountySelectClickListener implements View.OnClickListener {
    
    private final NewAddressActivity activity;
    
    CountySelectClickListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no address info, or with an empty county code among its parent codes, the area
        // selection opens. Otherwise data is loaded for that county code.
        String areaId = "";
        if (activity.addressInfo == null) {
            areaId = "";
        } else {
            areaId = activity.addressInfo.getParentCodes().get("county");
        }

        if (!StringUtils.isEmpty(areaId)) {
            activity.requestLoadWithData(areaId);
        } else {
            activity.openAreaSelection();
        }
    }
}
