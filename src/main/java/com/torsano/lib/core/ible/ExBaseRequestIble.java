/*
 * Contract of the request engine: it extends RequestEngine with twelve request overloads, each
 * returning a Request handle. They fall into two families. Six deliver the outcome to an
 * ExRequestCallback keyed by a request code, and six carry a ResponseData instead. The longer
 * forms add query parameters, headers or a resources map, a raw body string, and two cache flags.
 * The shorter forms leave those out.
 */
package com.torsano.lib.core.ible;

import com.torsano.lib.core.RequestEngine;
import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.ext.volley.Request;

import java.util.Map;

/**
 * All request forms of the request engine (BaseRequest).
 */
public interface ExBaseRequestIble extends RequestEngine {

    /**
     * Simplest form: only the method type, the URL and the request code.
     */
    Request request(int type, String requestUrl, int requestCode, ExRequestCallback callback);

    Request request(int type, String requestUrl, String requestBody, int requestCode, ExRequestCallback callback);

    Request request(int type, String requestUrl, Map<String, String> params, int requestCode, ExRequestCallback callback);

    Request request(int type, String requestUrl, Map<String, String> params, String requestBody, int requestCode, ExRequestCallback callback);

    Request request(int type, String requestUrl, Map<String, String> params, String requestBody, int requestCode, boolean isCache, boolean isValidateCacheTime, ExRequestCallback callback);

    /**
     * The only callback form that takes headers, and here headerData comes before params.
     */
    Request request(int type, String requestUrl, Map<String, String> headerData, Map<String, String> params, int requestCode, boolean isUseCache, boolean isValidateCacheTime, ExRequestCallback callback);

    Request request(int type, String requestUrl, Map<String, String> params, String requestBody, ResponseData responseData);

    /**
     * Here params comes first and headerData second, the reverse of the callback form with
     * headers; both are maps of strings, so swapped arguments still compile.
     */
    Request request(int type, String requestUrl, Map<String, String> params, Map<String, String> headerData, ResponseData responseData);

    Request request(int type, String requestUrl, Map<String, String> params, Map<String, String> resources, String requestBody, ResponseData responseData);

    Request request(int type, String requestUrl, Map<String, String> params, String requestBody, boolean isCache, boolean isValidateCacheTime, ResponseData responseData);

    /**
     * The resources map takes the place that headerData has in the neighbouring forms.
     */
    Request request(int type, String requestUrl, Map<String, String> params, Map<String, String> resources, boolean isCache, boolean isValidateCacheTime, ResponseData responseData);

    Request request(int type, String requestUrl, Map<String, String> params, Map<String, String> headerData, String requestBody, boolean isCache, boolean isValidateCacheTime, ResponseData responseData);
}
