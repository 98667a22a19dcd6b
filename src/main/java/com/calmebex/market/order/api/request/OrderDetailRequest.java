/*
 * Carries the signed map from OrderActionApi.buildOrderDetailParams and returns it through
 * getCustomParams. The request is sent through FNRequest to orderGetorderdetail. The reply is
 * parsed into a NetOrderDetail rather than a plain ApiResponse. getParams contributes only the
 * empty MiscRequestManager params.
 */
package com.calmebex.market.order.api.request;

import com.torsano.lib.core.BaseRequest;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.order.bean.NetOrderDetail;

import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailRequest extends com.calmebex.market.base.BaseRequest {
    /**
     * Kept by reference as passed in.
     */
    private Map<String, String> params;

    public OrderDetailRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public BaseRequest getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        // Looked up from the net config on every call.
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.orderGetorderdetail;
    }

    @Override
    public ApiResponse getResponseModel() {
        // A new NetOrderDetail per call, so no parsed state is shared between requests.
        return new NetOrderDetail();
    }

    @Override
    public Map<String, String> getParams() {
        // Empty ordinary params; the payload goes through getCustomParams instead.
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> map) {
        // Identity overrides: the body and the parsed result are returned untouched.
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
