package com.calmebex.market.common.secKill.request;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

/**
 * One seckill call: posts the given body to the given config URL and parses the answer into the
 * given response model.
 */
public class SeckillRequest extends BaseRequest {

    private final String url;
    private final Map<String, Object> body;
    private final ApiResponse responseModel;

    public SeckillRequest(String url, Map<String, Object> body, ApiResponse responseModel, ApiCallback callback) {
        super(callback);
        this.url = url;
        this.body = body;
        this.responseModel = responseModel;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return responseModel;
    }

    @Override
    protected Map<String, Object> buildBody(Map<String, Object> bodyParams) {
        bodyParams.putAll(body);
        return bodyParams;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return null;
    }
}
