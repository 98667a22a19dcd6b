/*
 * Wraps a CityInfo body and returns it through getResponseInfo.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.ApiResponse;

public class NetCityList extends ApiResponse<CityInfo> {
    public CityInfo getResponseInfo() {
        return body;
    }
}
