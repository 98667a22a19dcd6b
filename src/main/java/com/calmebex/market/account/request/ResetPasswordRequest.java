/*
 * Sends the caller's parameters to wirelessAPI.miscResetpassword and reads the reply into a plain
 * ApiResponse, so only the generic result is available. The engine and base params come from
 * BaseRequest.
 */
package com.calmebex.market.account.request;

import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class ResetPasswordRequest extends BaseRequest {

    private Map<String,String> params;

    public ResetPasswordRequest(Map<String, String> params,
                                ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.miscResetpassword;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new ApiResponse();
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
