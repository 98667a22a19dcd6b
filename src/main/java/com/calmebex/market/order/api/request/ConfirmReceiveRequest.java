/*
 * Carries the signed map from OrderActionApi.buildConfirmReceiveParams and returns it through
 * getCustomParams. The type 1 or type 2 body chosen there reaches the server unchanged. The
 * request is sent through FNRequest to orderConfirmreceived, and getParams contributes only the
 * empty MiscRequestManager params.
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
 * 去确认
 */
public class ConfirmReceiveRequest extends com.calmebex.market.base.BaseRequest {
    /**
     * Kept by reference, not copied.
     */
    private Map<String, String> params;

    public ConfirmReceiveRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public BaseRequest getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        // The URL is looked up on each call, so it follows whichever net config is current.
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.orderConfirmreceived;
    }

    @Override
    public ApiResponse getResponseModel() {
        // A plain ApiResponse; no typed model is parsed for this call.
        return new ApiResponse();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> map) {
        // Identity overrides: the body and the response pass through unchanged.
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
