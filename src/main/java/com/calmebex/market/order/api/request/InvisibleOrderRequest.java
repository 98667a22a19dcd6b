/*
 * Carries the signed map from OrderActionApi.buildInvisibleOrderParams, whose body holds only
 * ogSeq, and returns it through getCustomParams. The request is sent through FNRequest to
 * orderInvisibleorder. getParams returns the empty params from MiscRequestManager.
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
 * 隐藏订单
 */
public class InvisibleOrderRequest extends com.calmebex.market.base.BaseRequest {
    /**
     * Kept by reference, so the caller's map instance is the one returned later.
     */
    private Map<String, String> params;

    public InvisibleOrderRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public BaseRequest getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        // Resolved from the net config at call time rather than cached in a field.
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.orderInvisibleorder;
    }

    @Override
    public ApiResponse getResponseModel() {
        // Answered with a plain ApiResponse and no typed detail model.
        return new ApiResponse();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> map) {
        // Both the body and the result pass through without change.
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
