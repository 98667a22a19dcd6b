/*
 * Wraps the signed cart-add parameter maps built by ShopcartAddApi, from both addToCart and
 * addMainWithWarranty, in a BaseRequest. It sends through the FNRequest engine to the
 * adminshopcart address in the environment net config, and each reply is parsed into a new
 * NetCartInfo. getCustomParams returns the signed map and getParams returns MiscRequestManager's
 * empty params; buildBody and transformResult return their input as is.
 */
package com.calmebex.market.shopcart.request.api;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.shopcart.bean.NetCartInfo;

import java.util.Map;

/**
 * 购物车主信息请求
 */
public class ShopcartInfoRequest extends BaseRequest {

    /**
     * Signed map passed in at construction, returned by getCustomParams.
     */
    private Map<String, String> params;

    public ShopcartInfoRequest(Map<String, String> params, ApiCallback back) {
        super(back);
        this.params = params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.adminshopcart;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetCartInfo();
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
