/*
 * Obtains a new token from wirelessAPI.miscGettoken over the FNRequest engine, with
 * MiscRequestManager's empty base params. The body describes the device and app: device id and
 * model from inherited helpers, OS type, Android SDK level and app version name, plus an empty
 * token field. When the parsed NetToken reports success, transformResult stores its body's token
 * on the application's account before returning the response.
 */
package com.calmebex.market.account.request;

import android.os.Build;

import com.torsano.lib.core.RequestEngine;
import com.torsano.lib.core.cache.AppInfo;
import com.calmebex.market.account.bean.NetToken;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class TokenRequest extends BaseRequest {

    public TokenRequest(ApiCallback dataCallback) {
        super(dataCallback);
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.miscGettoken;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetToken();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> bodyParams) {

        // The token is sent as an empty string rather than omitted, so the key is always present
        // in the body.
        bodyParams.put("token", "");
        bodyParams.put("deviceId", getDeviceId());
        bodyParams.put("deviceModel", getDeviceModel());
        bodyParams.put("osType", 1);
        // The SDK level is sent as a decimal string, e.g. SDK_INT 30 becomes "30", whereas osType
        // goes in as a number.
        bodyParams.put("osVersionNo", String.format("%d", Build.VERSION.SDK_INT));
        bodyParams.put("appVersionNo", AppInfo.getInstance().getVersionName(FNApplication.getContext()));
        return bodyParams;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return null;
    }

    @Override
    protected ApiResponse transformResult(ApiResponse response) {
        if (null != response && response.isOperationSuccessful()) {
            NetToken netToken = ((NetToken) response).getBody();
            // keep the freshly issued token on the current account
            FNApplication.getInstance().getAccount().updateToken(netToken.token);
        }
        return response;
    }
}
