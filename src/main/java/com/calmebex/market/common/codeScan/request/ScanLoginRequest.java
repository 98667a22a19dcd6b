/*
 * Built by ScanLoginRequester for each answer to a sign-in code. The URL comes from the current
 * environment's config, and the reply is parsed into a new NetScanLoginInfo. buildBody adds the
 * token and the two fields of info to the body it is handed.
 */
package com.calmebex.market.common.codeScan.request;

import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.codeScan.bean.NetScanLoginInfo;
import com.calmebex.market.common.codeScan.bean.RequestScanLoginInfo;
import com.calmebex.market.common.net.ApiCallback;

import java.util.Map;

/**
 * Posts qrCode and operationType of a sign-in code with the member's token.
 */
class ScanLoginRequest extends BaseRequest {

    /**
     * Kept by reference, so its fields are read only when buildBody runs, not at construction.
     */
    private final RequestScanLoginInfo info;

    ScanLoginRequest(RequestScanLoginInfo info, ApiCallback callback) {
        super(callback);
        this.info = info;
    }

    @Override
    protected String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.scanLogin;
    }

    @Override
    protected ApiResponse getResponseModel() {
        return new NetScanLoginInfo();
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return null;
    }

    @Override
    protected Map<String, Object> buildBody(Map<String, Object> body) {
        // Fills and returns the map it was given rather than a new one.
        body.put("token", getToken());
        body.put("qrCode", info.qrCode);
        body.put("operationType", info.operationType);
        return body;
    }
}
