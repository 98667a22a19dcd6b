package com.calmebex.market.request;

import android.content.Context;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.RequestFailureReason;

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
        // On an unsuccessful fetch the pending request is not sent; its callback gets onDataNG
        // without onBegin, as on a failed fetch (onError).
        if (apiResponse != null && apiResponse.isOperationSuccessful()) {
            executor.doRequest(context, true, callback);
        } else {
            callback.onDataNG(context, new RequestFailureReason());
        }
    }

    @Override
    public void onError(int requestCode, int statusCode, String message, String errorDesc) {
        Logger.getInstance().e("test ====> com.calmebex.market.http AsyncHttpClient requestGetToken onError");
        Logger.getInstance().e("test ====> com.calmebex.market.http AsyncHttpClient statusCode = " + statusCode + " / message = " + message);
        // The token could not be fetched: the pending request fails as its own failed fetch does
        // (ResponseCallback: reported as a timeout).
        RequestFailureReason rfr = new RequestFailureReason();
        rfr.setFailureType(RequestFailureReason.RequestFailureType.DATA_RETRIEVAL_TIMEOUT);
        callback.onDataNG(context, rfr);
    }
}
