/*
 * Sends one call to the endpoint set in wirelessAPI.useinfo. The base request asks these overrides
 * for the URL, a fresh CouponRequestMutexData to parse into, the body and the caller's parameters.
 */
package com.calmebex.market.account.request;

import com.calmebex.market.account.bean.CouponRequestMutexData;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class CouponMutexRequest extends BaseRequest{
    /**
     * Caller-supplied parameters, kept by reference and returned unchanged from getCustomParams.
     */
    private Map<String,String> params;

    public CouponMutexRequest(Map<String, String> params, ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.useinfo;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new CouponRequestMutexData();
    }

    @Override
    protected Map<String, Object> buildBody(Map<String, Object> stringObjectMap) {
        return stringObjectMap;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }


}
