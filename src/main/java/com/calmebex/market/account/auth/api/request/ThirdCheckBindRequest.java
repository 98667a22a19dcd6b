/*
 * Describes the third-party bind check for the base request. It is sent through the FNRequest
 * engine to the thirdCheckBind address from the environment's net config, and its reply is parsed
 * into NetThirdCheckBind. getCustomParams returns the signed map from AuthManager, and getParams
 * supplies the shared empty parameters. The body and the result pass through unchanged.
 */
package com.calmebex.market.account.auth.api.request;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.account.bean.NetThirdCheckBind;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class ThirdCheckBindRequest extends BaseRequest {

    /**
     * Holds the signed parameters from AuthManager.buildThirdCheckParams until the base class asks
     * for them.
     */
    private Map<String, String> params;

    public ThirdCheckBindRequest(Map<String, String> params
            , ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.thirdCheckBind;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetThirdCheckBind();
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
    protected ApiResponse transformResult(ApiResponse result) {
        return result;
    }
}
