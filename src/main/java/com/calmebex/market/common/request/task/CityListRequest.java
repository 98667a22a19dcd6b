/*
 * Describes the province and city list call: FNRequest as engine, the citylistGetprovinces
 * endpoint, a NetCityList reply model, and the signed map from MiscRequestManager.getCityParams as
 * custom parameters. getParams yields a new empty map, and the body and the result pass through
 * unchanged.
 */
package com.calmebex.market.common.request.task;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.bean.NetCityList;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class CityListRequest extends BaseRequest {
    /**
     * Signed map carrying province and cityName in its body, stored without copying.
     */
    private Map<String, String> params;

    public CityListRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.citylistGetprovinces;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetCityList();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> body) {
        return body;
    }


    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }

    @Override
    protected ApiResponse transformResult(ApiResponse result) {
        return result;
    }

}
