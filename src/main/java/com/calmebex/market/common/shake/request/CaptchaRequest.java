/*
 * Posts a map built by the caller to the captcha endpoint: requestCaptcha stores the map and calls
 * postRequest, and prepareRequestBody returns that map when the request is built.
 */
package com.calmebex.market.common.shake.request;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.shake.bean.ShakeResult;

/**
 * 验证码请求
 *
 */
public class CaptchaRequest extends BaseData<ShakeResult> {

    private ArrayMap<String, Object> params;

    @Override
    protected String prepareRequestUrl(int requestId) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGetcaptcha;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestId) {
        return params;
    }

    public boolean requestCaptcha(ArrayMap<String, Object> params) {
        // Each call replaces the stored map, so a later request sends only the newest parameters.
        this.params = params;
        return postRequest(0, false, false);
    }
}
