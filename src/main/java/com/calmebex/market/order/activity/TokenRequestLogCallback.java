/*
 * Callback for the account request that RegisterRequestCallback starts on error code 2001. It only
 * writes error-level log lines, including the status code and message on failure, and changes no
 * state.
 */
package com.calmebex.market.order.activity;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

class TokenRequestLogCallback implements ApiCallback {
    final RegisterRequestCallback parent;

    TokenRequestLogCallback(RegisterRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int requestId, int errorCode, String message, String userData) {
        Logger.getInstance().e("test ====> com.calmebex.market.order.activity PwdSettingActivity requestGetToken onError");
        Logger.getInstance().e("test ====> com.calmebex.market.order.activity PwdSettingActivity statusCode = " + errorCode + " / message = " + message);
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        // Success is also logged at error level, without reading the response.
        Logger.getInstance().e("test ====> com.calmebex.market.order.activity PwdSettingActivity requestGetToken onSuccess");
    }
}
