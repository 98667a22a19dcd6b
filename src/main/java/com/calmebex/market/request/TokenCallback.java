package com.calmebex.market.request;

import android.content.Context;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

/**
 * Resumes a request after its token fetch.
 */
class TokenCallback implements ApiCallback {
    final ApiRequest executor;
    final Context context;
    final RequestCallback callback;

    TokenCallback(ApiRequest executor, Context context, RequestCallback callback) {
        this.executor = executor;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse apiResponse, final boolean isCache, String callbackName) {
        Logger.getInstance().e("test ====> com.calmebex.market.http AsyncHttpClient requestGetToken onSuccess");
        // On a failed or unsuccessful fetch the pending request is dropped. Its callback gets
        // neither onBegin nor onDataNG.
        if (apiResponse != null && apiResponse.isOperationSuccessful()) {
            executor.doRequest(context, true, callback);
        }
    }

    @Override
    public void onError(int requestCode, int statusCode, String message, String errorDesc) {
        Logger.getInstance().e("test ====> com.calmebex.market.http AsyncHttpClient requestGetToken onError");
        Logger.getInstance().e("test ====> com.calmebex.market.http AsyncHttpClient statusCode = " + statusCode + " / message = " + message);
    }
}
