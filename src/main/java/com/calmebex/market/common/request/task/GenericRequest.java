/*
 * Lets a caller issue any call by supplying the URL, the signed parameters and the reply model at
 * construction; the overridden getters return them unchanged. getRequestEngine and transformResult
 * are inherited from BaseRequest.
 */
package com.calmebex.market.common.request.task;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

/**
 * 拼装请求
 */
public class GenericRequest extends BaseRequest {

    private String mUrl;
    private Map<String, String> params;
    private ApiResponse responseBean;

    public GenericRequest(String url, Map<String, String> params, ApiResponse responseModel, ApiCallback callback) {
        super(callback);
        this.mUrl = url;
        this.params = params;
        this.responseBean = responseModel;
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected ApiResponse getResponseModel() {
        // Returns the same instance on every call, unlike the other requests, which create a new
        // model each time.
        return responseBean;
    }

    @Override
    protected Map<String, Object> buildBody(Map<String, Object> body) {
        return body;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }
}
