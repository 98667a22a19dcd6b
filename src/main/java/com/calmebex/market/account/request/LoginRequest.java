/*
 * Logs in through wirelessAPI.miscLogin on the FNRequest engine, with MiscRequestManager's empty
 * base params and the caller's map as custom parameters. After the reply is parsed into a
 * NetLogin, transformResult tags it with the autoLogin flag, resets the retry count and shared
 * long cache, and sends a tracking event. None of this happens unless the response is non-null and
 * reports success.
 */
package com.calmebex.market.account.request;

import com.torsano.lib.core.RequestEngine;
import com.calmebex.market.account.bean.NetLogin;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

import java.util.Map;

public class LoginRequest extends BaseRequest{

    private Map<String,String> params;
    /**
     * Copied onto NetLogin.isAutoLogin on a successful reply; the request itself never branches on
     * it.
     */
    private boolean autoLogin;

    public LoginRequest(Map<String, String> params,boolean autoLogin,
                        ApiCallback dataCallback) {
        super(dataCallback);
        this.params=params;
        this.autoLogin = autoLogin;
    }

    @Override
    public RequestEngine getRequestEngine() {
        return FNRequest.getInstance();
    }

    @Override
    public String getUrl() {
        return EnvConfig.getNetConfig().wirelessAPI.miscLogin;
    }

    @Override
    public ApiResponse getResponseModel() {
        return new NetLogin();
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
        if (null != response && response.isOperationSuccessful()) {
            // Casts the response object itself, matching the NetLogin model this request declares.
            NetLogin netLogin = (NetLogin) response;
            netLogin.isAutoLogin=autoLogin;

            // These resets run only after a successful login; a failed or null response leaves the
            // retry count and cache as they were.
            Utils.resetRetryCount();
            Utils.clearSharedLongCache();
            // report a successful login
            Track track = new Track(1);
            track.setPage_id("30").setPage_col("6124").setTrack_type("2");
            TrackUtils.onTrack(track);
        }
        return response;
    }
}
