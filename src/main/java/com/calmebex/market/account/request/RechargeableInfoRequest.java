/*
 * Queries wirelessAPI.rechargeQuery with the caller's parameter map and parses the reply into a
 * fresh NetRechargeableInfo. It leaves the request engine and base params to BaseRequest, unlike
 * the FNRequest-based account requests.
 */
package com.calmebex.market.account.request;

import com.calmebex.market.account.bean.NetRechargeableInfo;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class RechargeableInfoRequest extends BaseRequest {

    /**
     * Stored by reference and handed back from getCustomParams with no checks, so a null map is
     * passed on as null.
     */
    private Map<String,String> params;

    public RechargeableInfoRequest(Map<String, String> params,
                                   ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.rechargeQuery;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetRechargeableInfo();
    }

    @Override
    protected Map<String, Object> buildBody(Map<String, Object> bodyParams) {
        return bodyParams;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }
}
