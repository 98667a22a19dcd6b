/*
 * Carries the signed map built by StoreApi.buildCheckUserParams and hands it back through
 * getCustomParams. getParams returns empty params from MiscRequestManager. The request goes
 * through FNRequest to the checkUserInfo URL and is answered with a plain ApiResponse.
 */
package com.calmebex.market.order.api.request;

import com.torsano.lib.core.BaseRequest;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

/**
 * 检测CP是否要求提供身份信息
 */
public class CheckUserInfoRequest extends com.calmebex.market.base.BaseRequest {
    /**
     * Kept by reference, so later changes the caller makes to the map are visible here.
     */
    private Map<String, String> params;

    public CheckUserInfoRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public BaseRequest getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        // Read from the environment's net config on every call rather than stored.
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.checkUserInfo;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new ApiResponse();
    }

    @Override
    public Map<String, String> getParams() {
        // The ordinary params are empty; the whole payload travels through getCustomParams.
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> map) {
        // Body and result are returned unchanged, with no extra fields or mapping.
        return map;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }

    @Override
    protected ApiResponse transformResult(ApiResponse response) {
        return response;
    }
}
