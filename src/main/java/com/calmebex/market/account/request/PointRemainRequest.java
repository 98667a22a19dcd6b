/*
 * Queries wirelessAPI.miscGetpointremain over the FNRequest engine and parses the reply into
 * NetCouponInfo. Its only input is the account token, read from FNApplication when the body is
 * built. The token sent is therefore the one held at that moment, not one fixed at construction.
 */
package com.calmebex.market.account.request;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.account.bean.NetCouponInfo;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class PointRemainRequest extends BaseRequest {

    public PointRemainRequest(ApiCallback dataCallback) {
        super(dataCallback);
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.miscGetpointremain;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetCouponInfo();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> bodyParams) {
        // Read from the application's account field each time buildBody runs rather than stored in
        // the request.
        bodyParams.put("token", FNApplication.getInstance().getAccount().token);
        return bodyParams;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return null;
    }

    @Override
    protected ApiResponse transformResult(ApiResponse response) {
        return response;
    }
}
