/*
 * Sends member-info updates to wirelessAPI.miscUpdatememberinfo through the FNRequest engine, with
 * MiscRequestManager's empty base params and the caller's map as custom parameters. The reply is
 * parsed into a NetMemberInfo. No state is kept beyond that map, and the response is returned as
 * is.
 */
package com.calmebex.market.account.request;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.account.bean.NetMemberInfo;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class MemberInfoUpdateRequest extends BaseRequest {
    private Map<String,String> params;

    public MemberInfoUpdateRequest(Map<String, String> params,
                                   ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.miscUpdatememberinfo;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetMemberInfo();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> bodyParams) {
        return bodyParams;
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
