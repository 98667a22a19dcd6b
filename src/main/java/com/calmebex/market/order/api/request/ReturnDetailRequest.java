/*
 * Carries the signed map from OrderActionApi.buildReturnParams, with its orderId, pick_seq and
 * returnId keys, and returns it through getCustomParams. The request is sent through FNRequest to
 * orderGetreturndetail. The reply is parsed into a NetReturnDetail.
 */
package com.calmebex.market.order.api.request;

import com.torsano.lib.core.BaseRequest;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.order.bean.NetReturnDetail;

import java.util.Map;

/**
 * 售后详情
 */
public class ReturnDetailRequest extends com.calmebex.market.base.BaseRequest {
    /**
     * Kept by reference; it is not copied.
     */
    private Map<String, String> params;

    public ReturnDetailRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public BaseRequest getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        // Resolved from the current net config each time it is called.
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.orderGetreturndetail;
    }

    @Override
    public ApiResponse getResponseModel() {
        // A fresh NetReturnDetail per call, typed as ApiResponse for the base class.
        return new NetReturnDetail();
    }

    @Override
    public Map<String, String> getParams() {
        // The ordinary params are empty, so only the custom params carry data.
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> map) {
        // Body and result are passed through as they are.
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
