/*
 * Receives the reply to the account request that MonitorHub.handleResult sends when a failed
 * response has error code 2001. Both outcomes are only written to the error log: onSuccess logs a
 * fixed line, and onError also logs the status code and message.
 */
package com.calmebex.market.common.monitor;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

class TokenCallback implements ApiCallback {

    final MonitorHub hub;

    TokenCallback(MonitorHub hub) {
        this.hub = hub;
    }

    @Override
    public void onSuccess(int status, ApiResponse response, boolean isCache, String cacheVersion) {
        Logger.getInstance().e("test ====> com.calmebex.market.common.monitor FNMonitor requestGetToken onSuccess");
    }

    @Override
    public void onError(int errType, int statusCode, String message, String rawData) {
        Logger.getInstance().e("test ====> com.calmebex.market.common.monitor FNMonitor requestGetToken onError");
        Logger.getInstance().e("test ====> com.calmebex.market.common.monitor FNMonitor statusCode = " + statusCode + " / message = " + message);
    }

}
