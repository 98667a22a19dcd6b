/*
 * Minimal concrete BaseRequest returned by BaseRequest.create. It never intercepts, so every call
 * goes through the full doRequest flow, and it ignores both the logged and failed hooks. It
 * inherits the zero cache timeout, so a cache hit never skips the network request.
 */
package com.torsano.lib.core;

import android.content.Context;

import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.core.callback.ExRequestCallback;

import java.util.Map;

final class DefaultRequest extends BaseRequest {
    DefaultRequest(Context context) {
        super(context);
    }

    @Override
    protected boolean interceptRequest(int requestType, String requestUrl, Map<String, String> params, Map<String, String> headerData, String requestBody, int requestCode, boolean isUseCache, boolean isValidateCacheTime, ResponseData responseData, ExRequestCallback callback) {
        return false;
    }

    @Override
    protected void onRequestLogged(int requestType, int requestCode, String requestUrl, long consumeTime, String response) {

    }

    @Override
    protected void onRequestFailed(int requestType, int requestCode, String requestUrl, long consumeTime, String response, int code) {

    }
}
