/*
 * Wraps a pre-signed coupon-hint parameter map, as built by ShopcartApi.requestCoupon, in a
 * BaseRequest. It sends through the FNRequest engine to the shopCartCoupon address from the
 * environment net config and parses each reply into a new CouponResponse. The signed map is
 * returned from getCustomParams, while getParams supplies MiscRequestManager's empty params;
 * buildBody and transformResult hand their input back unchanged.
 */
package com.calmebex.market.shopcart.request.api;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.shopcart.bean.CouponResponse;

import java.util.Map;

public class CouponRequest extends BaseRequest {

    /**
     * Signed map from the caller, held by reference as given.
     */
    private Map<String, String> params;

    public CouponRequest(Map<String, String> params, ApiCallback back) {
        super(back);
        this.params = params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.shopCartCoupon;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new CouponResponse();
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
    protected ApiResponse transformResult(ApiResponse response) {
        return response;
    }
}
