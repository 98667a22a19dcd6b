/*
 * Describes the captcha-check call: FNRequest as engine, the miscValidatecaptcha endpoint and a
 * plain ApiResponse as reply model. The signed map from CaptchaManager.getCaptchaValidateParams
 * comes in through the constructor and goes out through getCustomParams. The remaining hooks
 * return empty or unchanged values.
 */
package com.calmebex.market.common.request.task;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class CaptchaValidateRequest extends BaseRequest {
    /**
     * Signed map from the caller, stored as the same reference without copying.
     */
    private Map<String, String> params;

    public CaptchaValidateRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.miscValidatecaptcha;
    }

    @Override
    public ApiResponse getResponseModel() {
        // A new, untyped ApiResponse on each call, so the reply body carries no specific bean
        // type.
        return new ApiResponse<>();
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
