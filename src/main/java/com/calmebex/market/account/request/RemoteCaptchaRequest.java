/*
 * Calls wirelessAPI.loginActionGetRemoteCaptcha over the FNRequest engine, with
 * MiscRequestManager's empty base params and the caller's map as custom parameters. The reply is
 * read into a plain ApiResponse, so no endpoint-specific fields are parsed and callers see only
 * the generic result. There is no transformResult override, and nothing here changes account
 * state.
 */
package com.calmebex.market.account.request;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class RemoteCaptchaRequest extends BaseRequest {

    private Map<String,String> params;

    public RemoteCaptchaRequest(Map<String, String> params,
                                ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.loginActionGetRemoteCaptcha;
    }

    @Override
    public ApiResponse getResponseModel() {
        // A new plain ApiResponse per call; the response carries no captcha-specific model.
        return new ApiResponse();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> bodyParams) {
        return bodyParams;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }
}
