/*
 * Bridges the network ApiCallback to CitySelectActivity. A reply is cast to NetCityList and passed
 * to onCityListLoaded, which checks for null and for operation success itself.
 */
package com.calmebex.market.common.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.NetCityList;
import com.calmebex.market.common.net.ApiCallback;

class CitySelectCallback implements ApiCallback {

    final CitySelectActivity activity;

    CitySelectCallback(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int reqCode, ApiResponse response, boolean cache, String url) {
        // The cast requires the request to have been parsed as NetCityList.
        activity.onCityListLoaded((NetCityList) response);
    }

    @Override
    public void onError(int reqCode, int errorCode, String errorMsg, String url) {

    }
}
