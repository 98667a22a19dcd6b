/*
 * Sends the caller's parameters to the wirelessAPI.giftCertificate endpoint and maps the reply
 * onto a new NetCouponGiftAdd. The class only fills the hooks BaseRequest calls and keeps no state
 * beyond the parameter map.
 */
package com.calmebex.market.account.request;

import com.calmebex.market.account.bean.NetCouponGiftAdd;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class GiftAddRequest extends BaseRequest {

    /**
     * Held as passed in, with no copy, so later changes the caller makes show up in
     * getCustomParams.
     */
    private Map<String,String> params;

    public GiftAddRequest(Map<String, String> params,
                          ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.giftCertificate;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetCouponGiftAdd();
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
