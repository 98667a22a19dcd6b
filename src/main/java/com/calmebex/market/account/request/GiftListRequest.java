/*
 * Queries wirelessAPI.giftList with the caller's parameter map and parses the reply into a new
 * NetCouponGiftList on each getResponseModel call. The request engine and base params are left to
 * BaseRequest.
 */
package com.calmebex.market.account.request;

import com.calmebex.market.account.bean.NetCouponGiftList;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class GiftListRequest extends BaseRequest {

    /**
     * Same instance the caller handed in; a null map is returned as null from getCustomParams.
     */
    private Map<String,String> params;

    public GiftListRequest(Map<String, String> params,
                           ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.giftList;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetCouponGiftList();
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
