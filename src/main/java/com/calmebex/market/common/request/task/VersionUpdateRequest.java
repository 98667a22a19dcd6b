/*
 * Describes the version-update check: FNRequest as engine, the miscVersionupdate endpoint, a
 * NetVersionUpdate reply model, and the signed map from MiscRequestManager.getVersionUpdateParams
 * returned as custom parameters. getParams gives a new empty map, and the body and the result pass
 * through unchanged.
 */
package com.calmebex.market.common.request.task;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.bean.NetVersionUpdate;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class VersionUpdateRequest extends BaseRequest {
    /**
     * Signed map whose body carries appVersionNo, network and check_by, plus last_time and
     * last_update_appVersionNo when they are given.
     */
    private Map<String, String> params;

    public VersionUpdateRequest(Map<String, String> params, ApiCallback callback) {
        super(callback);
        this.params = params;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.miscVersionupdate;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetVersionUpdate();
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
