/*
 * Receives the result of the crash report that CrashHandler sends. It does nothing when the
 * request begins and only writes a log line when a response arrives.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;

class CrashReportCallback extends RequestCallback {
    final CrashHandler crashHandler;

    CrashReportCallback(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onResponse(ApiResponse response, boolean isCacheData) {
        Logger.getInstance().e("test ====> CalmebexUncaughtExceptionHandler send throwable onSuccess");
    }
}
