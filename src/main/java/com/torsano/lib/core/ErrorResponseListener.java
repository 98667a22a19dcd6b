/*
 * Volley error listener created per request by doRequest; it turns a failure into the library's
 * result codes. When the error carries a network response, the HTTP status becomes the code and
 * the error message is reported; otherwise the code is -1 with empty text. In both branches it
 * logs the elapsed time, fills ResponseData and calls the callback (whichever is non-null), and
 * then calls onRequestFailed.
 */
package com.torsano.lib.core;

import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.ext.volley.Response;
import com.torsano.lib.ext.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final BaseRequest outer;
    /**
     * Captured just before the request was built in doRequest, so the elapsed time includes queue
     * wait and any retry.
     */
    final long startTime;
    /**
     * The built URL, including params, used only for logging and the failure hook.
     */
    final String requestUrl;
    final ResponseData responseData;
    final ExRequestCallback callback;
    final int reqCode;
    final int requestType;

    ErrorResponseListener(BaseRequest outer, long startTime, String requestUrl, ResponseData responseData, ExRequestCallback callback, int reqCode, int requestType) {
        this.outer = outer;
        this.startTime = startTime;
        this.requestUrl = requestUrl;
        this.responseData = responseData;
        this.callback = callback;
        this.reqCode = reqCode;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        long endReq = System.currentTimeMillis();
        long consumeTime = endReq - startTime;
        Logger.getInstance().e("request ====> (requestUrl = " + requestUrl + ") onErrorResponse requestTime startReq = " + startTime + " / endReq = " + endReq +
                " / consumeTime = " + consumeTime);
        // A status code exists only when a response came back; timeouts and connection errors take
        // the -1 branch.
        if ((error != null) && (error.networkResponse != null)) {
            Logger.getInstance().e("request ====> (requestUrl = " + requestUrl + ") onErrorResponse error.networkResponse.statusCode = " + error.networkResponse.statusCode +
                    " / error.getMessage() = " + error.getMessage());
            if (responseData != null)
                outer.notifyResult(responseData, error.networkResponse.statusCode, "", error.getMessage());
            if (callback != null)
                callback.requestResult(reqCode, error.getMessage(), error.networkResponse.statusCode);
            outer.onRequestFailed(requestType, reqCode, requestUrl, consumeTime, error.getMessage(), error.networkResponse.statusCode);
        } else {
            Logger.getInstance().e("request ====> (requestUrl = " + requestUrl + ") onErrorResponse CODE_NET_FAIL = -1");
            if (responseData != null)
                outer.notifyResult(responseData, -1, "", "");
            if (callback != null)
                callback.requestResult(reqCode, "", -1);
            outer.onRequestFailed(requestType, reqCode, requestUrl, consumeTime, "", -1);
        }
    }
}
