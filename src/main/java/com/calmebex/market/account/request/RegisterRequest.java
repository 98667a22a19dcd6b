/*
 * Posts registration parameters to wirelessAPI.miscRegister and parses the reply into a NetLogin,
 * the same model the login request uses. The engine and base params are left to BaseRequest.
 */
package com.calmebex.market.account.request;

import com.calmebex.market.account.bean.NetLogin;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class RegisterRequest extends BaseRequest {

    private Map<String,String> params;

    public RegisterRequest(Map<String, String> params,
                           ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.miscRegister;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetLogin();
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
