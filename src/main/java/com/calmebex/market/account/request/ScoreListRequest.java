/*
 * Fetches from wirelessAPI.pointGetpoint using the caller's parameter map and parses the reply
 * into a new NetScoreList on each call. The class keeps nothing but that map and leaves the engine
 * and base params to BaseRequest.
 */
package com.calmebex.market.account.request;

import com.calmebex.market.account.bean.NetScoreList;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

public class ScoreListRequest extends BaseRequest {

    private Map<String,String> params;

    public ScoreListRequest(Map<String, String> params,
                            ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.pointGetpoint;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetScoreList();
    }

    @Override
    protected Map<String, Object> buildBody(Map<String, Object> bodyParams) {
        return bodyParams;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return params;
    }
}
