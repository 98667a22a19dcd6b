/*
 * Asks wirelessAPI.isShowRegistPicCaptcha for its answer and parses it into a NetShowRegistPicCap;
 * it takes no input beyond the callback.
 */
package com.calmebex.market.account.request;

import com.calmebex.market.account.bean.NetShowRegistPicCap;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class ShowRegistPicCaptchaRequest extends BaseRequest{

    public ShowRegistPicCaptchaRequest(ApiCallback dataCallback) {
        super(dataCallback);
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.isShowRegistPicCaptcha;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetShowRegistPicCap();
    }

    @Override
    protected Map<String, Object> buildBody(Map<String, Object> stringObjectMap) {
        return null;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return null;
    }
}
