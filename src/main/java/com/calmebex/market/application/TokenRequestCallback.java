/*
 * Completes a request that FNRequest held back because no access token existed, keeping every
 * argument of that request. If the token request succeeds and its response reports success, it
 * calls FNRequest's doRequest again with the same arguments. The replay adds the token to the
 * headers through MiscRequestManager's addTokenToData and uses the token request's requestCode. If
 * the token request errors or reports failure, the result goes to the original ExRequestCallback
 * through requestResult instead.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

import java.util.Map;

class TokenRequestCallback implements ApiCallback {
    final FNRequest owner;
    final int requestType;
    final String url;
    /**
     * Raw Map types, filled from interceptRequest's String-to-String maps.
     */
    final Map params;
    final Map headers;
    /**
     * These three hold interceptRequest's sign, forceRefresh and sendCookie arguments, in that
     * order.
     */
    final String tag;
    final boolean retryOnFail;
    final boolean showLoading;
    final ResponseData responseData;
    final ExRequestCallback callback;

    TokenRequestCallback(FNRequest owner, int requestType, String url, Map params, Map headers, String tag, boolean retryOnFail, boolean showLoading, ResponseData responseData, ExRequestCallback callback) {
        this.owner = owner;
        this.requestType = requestType;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.tag = tag;
        this.retryOnFail = retryOnFail;
        this.showLoading = showLoading;
        this.responseData = responseData;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse apiResponse, boolean fromCache, String userData) {
        Logger.getInstance().e("test ====> com.calmebex.market.application FNRequest requestGetToken onSuccess");
        // A null response takes the failure branch, the same as one whose operation did not
        // succeed.
        if (apiResponse != null && apiResponse.isOperationSuccessful()) {
            // Replays the held request with the token added to its headers.
            owner.doRequest(requestType, url, params, MiscRequestManager.getInstance().addTokenToData(headers), tag, requestCode, retryOnFail, showLoading, responseData, callback);
        } else {
            // No token came: the held request fails without an answer (-1), so its caller hears of it.
            callback.requestResult(requestCode, "", -1);
        }
    }

    /**
     * Called when the token request itself fails. The held request is not sent again.
     */
    @Override
    public void onError(int requestCode, int statusCode, String message, String userData) {
        Logger.getInstance().e("test ====> com.calmebex.market.application FNRequest requestGetToken onError");
        Logger.getInstance().e("test ====> com.calmebex.market.application FNRequest statusCode = " + statusCode + " / message = " + message);
        // Arguments are reordered for the caller: the message goes second and the status code
        // third.
        callback.requestResult(requestCode, message, statusCode);
    }
}
