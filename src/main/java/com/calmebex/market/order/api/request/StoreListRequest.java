/*
 * Carries the signed map from StoreApi.buildStoreListParams, holding page, coordinates, area code,
 * search text and store id. It returns that map through getCustomParams. The request is sent
 * through FNRequest to getstoredistrictlist, and the reply is parsed into a NetStorelist.
 */
package com.calmebex.market.order.api.request;

import com.torsano.lib.core.BaseRequest;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.order.bean.NetStorelist;

import java.util.Map;

/**
 * 获取门店列表信息
 */
public class StoreListRequest extends com.calmebex.market.base.BaseRequest {
    /**
     * Kept by reference, not copied.
     */
    private Map<String, String> params;

    public StoreListRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public BaseRequest getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        // Looked up from the current net config on each call.
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.getstoredistrictlist;
    }

    @Override
    public ApiResponse getResponseModel() {
        // A fresh NetStorelist per call, so each page's result is a separate object.
        return new NetStorelist();
    }

    @Override
    public Map<String, String> getParams() {
        // The ordinary params are empty; the data goes through getCustomParams.
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> map) {
        // Body and result pass through unchanged.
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
