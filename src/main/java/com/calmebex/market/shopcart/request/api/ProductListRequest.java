/*
 * Wraps the pre-signed product list parameter map from ShopcartApi.requestProductList in a
 * BaseRequest. It uses the FNRequest engine and the merchandiseGetProductList address from the
 * environment net config, and parses each reply into a fresh ProductResponse. The signed map comes
 * back from getCustomParams, while getParams gives MiscRequestManager's empty params; buildBody
 * and transformResult return what they receive.
 */
package com.calmebex.market.shopcart.request.api;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.shopcart.bean.ProductResponse;

import java.util.Map;

/**
 * 获取商品列表
 */
public class ProductListRequest extends BaseRequest {

    /**
     * Signed map handed in by the caller, held by reference for getCustomParams.
     */
    private Map<String, String> params;

    public ProductListRequest(Map<String, String> params, ApiCallback back) {
        super(back);
        this.params = params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.merchandiseGetProductList;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new ProductResponse();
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
