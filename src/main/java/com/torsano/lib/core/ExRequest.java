/*
 * The cache methods take only a URL, so callers address one cache entry per URL, whatever the
 * headers, params or body of the request.
 */
package com.torsano.lib.core;

import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.ext.volley.Request;

import java.util.Map;

/**
 * The request engine as request objects use it: send, and read/write the cache by URL.
 */
public interface ExRequest {

    Request request(int type, String requestUrl, Map<String, String> headerData, Map<String, String> params, String requestBody, int requestCode, boolean isUseCache, boolean isValidateCacheTime, ExRequestCallback callback);

    String getCachedValue(String requestUrl);

    void putCache(String requestUrl, String cache);

    void removeCache(String requestUrl);
}
