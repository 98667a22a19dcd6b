/*
 * Logs out by posting to the same miscLogin endpoint the login request uses, on the FNRequest
 * engine with empty base params and no custom params. The body carries the current token with
 * empty username and password. On a successful reply whose body is a NetLogout with a non-empty
 * token, the application's account is logged out with that body.
 */
package com.calmebex.market.account.request;

import com.torsano.lib.core.RequestEngine;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.bean.NetLogout;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.BaseRequest;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

public class LogoutRequest extends BaseRequest{

    public LogoutRequest(ApiCallback dataCallback) {
        super(dataCallback);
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
        return new NetLogout();
    }

    @Override
    public Map<String, String> getParams() {
        return MiscRequestManager.getInstance().getEmptyParams();
    }

    @Override
    public Map<String, Object> buildBody(Map<String, Object> bodyParams) {

        // The token comes from the inherited getToken; username and password are sent as empty
        // strings rather than left out.
        bodyParams.put("token", getToken());
        bodyParams.put("username", "");
        bodyParams.put("password", "");
        return bodyParams;
    }

    @Override
    protected Map<String, String> getCustomParams() {
        return null;
    }

    @Override
    protected ApiResponse transformResult(ApiResponse response) {
        if (null != response && response.isOperationSuccessful()) {
            // Unlike LoginRequest, the NetLogout is taken from getBody() rather than cast from the
            // response itself.
            NetLogout netLogout = (NetLogout) response.getBody();
            // A null body or empty token skips the account logout, while the response is still
            // returned.
            if(null != netLogout && StringHelper.getInstance().isNotEmpty(netLogout.token)) {
                FNApplication.getInstance().getAccount().logout(netLogout);
            }
        }
        return response;
    }
}
