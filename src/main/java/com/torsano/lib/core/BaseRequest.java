/*
 * Wraps Volley string requests for HTTP calls and reports every outcome through two channels: a
 * per-call ExRequestCallback and a ResponseData object that notifyResult fills in and hands to the
 * Dispatcher. The public overloads all funnel into doRequest. It runs the subclass interception
 * hook, validates and rewrites the URL, and may serve a disk-cached copy first. It then builds a
 * CustomStringRequest whose SuccessListener and ErrorResponseListener finish the call. Codes seen
 * by callers are -3 for an empty URL, -2 for no network, -1 for a network failure with no
 * response, 1 for a cached result, 0 for a fresh network result, and otherwise the HTTP status.
 */
package com.torsano.lib.core;

import android.content.Context;

import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.core.cache.DiskCache;
import com.torsano.lib.core.cache.Dispatcher;
import com.torsano.lib.core.cache.KeyEncoder;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.QueueManager;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.UrlBuilder;
import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.core.ible.ExBaseRequestIble;
import com.torsano.lib.ext.volley.DefaultRetryPolicy;
import com.torsano.lib.ext.volley.Request;
import com.torsano.lib.ext.volley.RequestQueue;
import com.torsano.lib.ext.volley.request.StringRequest;

import java.util.Map;

/**
 * 通过Volley实现对http请求封装
 */
public abstract class BaseRequest implements ExBaseRequestIble {
    /**
     * Initial socket timeout in milliseconds handed to the retry policy built in doRequest.
     */
    private static final int TIMEOUT_MS = 20000;
    public static final String TAG = BaseRequest.class.getName();
    /**
     * Bundle key under which MessageRequestCallback stores its user-defined string on each Message
     * it sends.
     */
    public static final String USER_DEF = "user_def";

    private RequestQueue plainQueue, secureQueue, formQueue;
    Context mContext;

    /**
     * Factory that returns the no-op DefaultRequest, which intercepts nothing and ignores the
     * logging hooks.
     */
    public static BaseRequest create(Context context) {
        return new DefaultRequest(context);
    }

    /**
     * Fetches all three queues from QueueManager once, so enqueue never has to look them up again.
     */
    public BaseRequest(Context context) {
        mContext = context;
        plainQueue = QueueManager.getInstance().getPlainQueue(mContext);
        secureQueue = QueueManager.getInstance().getSecureQueue(mContext);
        formQueue = QueueManager.getInstance().getFormQueue(mContext);
    }

    /**
     * Returning true makes doRequest do nothing more and return null; the subclass then owns every
     * report to responseData and callback.
     */
    protected abstract boolean interceptRequest(int requestType, String requestUrl, Map<String, String> params, Map<String, String> headerData, String requestBody, int requestCode, boolean isUseCache, boolean isValidateCacheTime, ResponseData responseData, ExRequestCallback callback);

    /**
     * Called by SuccessListener after both result channels have been notified, with the elapsed
     * milliseconds since the request was built.
     */
    protected abstract void onRequestLogged(int requestType, int requestCode, String requestUrl, long consumeTime, String result);

    /**
     * Called by ErrorResponseListener after notifying, with either the HTTP status or -1 when no
     * response came back.
     */
    protected abstract void onRequestFailed(int requestType, int requestCode, String requestUrl, long consumeTime, String result, int code);

    /**
     * Runs only after the empty-URL check, and only its result is passed to UrlBuilder, which
     * builds the URL that is sent and the cache key.
     */
    protected String preprocessUrl(String url) {
        return url;
    }

    /**
     * Result decides the group key used for cache timestamps and indexed storage. The default
     * returns the built URL, so once encoded it equals the primary key. An empty result yields an
     * empty group key.
     */
    protected String computeSecondaryKey(String requestUrl, Map<String, String> resources) {
        return requestUrl;
    }

    /**
     * Receives the Volley default headers from CustomStringRequest.getHeaders; a null result makes
     * that method fall back to those defaults.
     */
    protected Map<String, String> processHeaders(Map<String, String> headers) {
        return headers;
    }

    protected Map<String, String> processHttpsHeaders(Map<String, String> headerData) {
        return headerData;
    }

    /**
     * Zero, the default, turns off the freshness check in doRequest, so a cached hit never stops
     * the network request.
     */
    protected long getCacheTimeout() {
        return 0;
    }

    /**
     * 公开请求
     */
    @Override
    public Request request(int type, String requestUrl, int requestCode, ExRequestCallback callback) {
        // Callback-style overloads: results arrive through callback.requestResult with the
        // caller's requestCode, and no ResponseData is filled.
        return doRequest(type, requestUrl, null, null, null, requestCode, true, false, null, callback);
    }

    @Override
    public Request request(int type, String requestUrl, String requestBody, int requestCode, ExRequestCallback callback) {
        return doRequest(type, requestUrl, null, null, requestBody, requestCode, true, false, null, callback);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, int requestCode, ExRequestCallback callback) {
        return doRequest(type, requestUrl, null, params, null, requestCode, true, false, null, callback);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, String requestBody, int requestCode, ExRequestCallback callback) {
        return doRequest(type, requestUrl, null, params, requestBody, requestCode, true, false, null, callback);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, String requestBody, int requestCode, boolean isCache, boolean isValidateCacheTime, ExRequestCallback callback) {
        return doRequest(type, requestUrl, params, null, requestBody, requestCode, isCache, isValidateCacheTime, null, callback);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> headerData, Map<String, String> params, int requestCode, boolean isUseCache, boolean isValidateCacheTime, ExRequestCallback callback) {
        return doRequest(type, requestUrl, headerData, params, null, requestCode, isUseCache, isValidateCacheTime, null, callback);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> headerData, Map<String, String> params, String requestBody, int requestCode, boolean isUseCache, boolean isValidateCacheTime, ExRequestCallback callback) {
        return doRequest(type, requestUrl, headerData, params, requestBody, requestCode, isUseCache, isValidateCacheTime, null, callback);
    }

    /**
     * 数据定制化请求
     */
    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, String requestBody, ResponseData responseData) {
        // ResponseData-style overloads pass requestCode -1 and a null callback, so results reach
        // callers only through notifyResult and the Dispatcher.
        return doRequest(type, requestUrl, params, null, requestBody, -1, true, false, responseData, null);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, Map<String, String> headerData, ResponseData responseData) {
        return doRequest(type, requestUrl, params, headerData, null, -1, true, false, responseData, null);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, Map<String, String> resources, String requestBody, ResponseData responseData) {
        return doRequest(type, requestUrl, params, resources, requestBody, -1, true, false, responseData, null);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, String requestBody, boolean isCache, boolean isValidateCacheTime, ResponseData responseData) {
        return doRequest(type, requestUrl, params, null, requestBody, -1, isCache, isValidateCacheTime, responseData, null);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, Map<String, String> resources, boolean isCache, boolean isValidateCacheTime, ResponseData responseData) {
        return doRequest(type, requestUrl, params, resources, null, -1, isCache, isValidateCacheTime, responseData, null);
    }

    @Override
    public Request request(int type, String requestUrl, Map<String, String> params, Map<String, String> headerData, String requestBody, boolean isCache, boolean isValidateCacheTime, ResponseData responseData) {
        return doRequest(type, requestUrl, params, headerData, requestBody, -1, isCache, isValidateCacheTime, responseData, null);
    }

    /**
     * 请求总入口
     */
    public Request doRequest(final int type, final String requestUrl, Map<String, String> params, Map<String, String> headerData, String requestBody, int requestCode, boolean isUseCache, boolean isValidateCacheTime, ResponseData responseData, ExRequestCallback callback) {
        // Stays null on every path that sends nothing (intercepted, empty URL, no network, or
        // fresh cache), so a null return does not mean failure.
        Request request = null;
        // Intentionally empty branch: the subclass has already handled the call.
        if (interceptRequest(type, requestUrl, params, headerData, requestBody, requestCode, isUseCache, isValidateCacheTime, responseData, callback)) { //拦截请求
        } else if (StringHelper.getInstance().isEmpty(requestUrl)) { //数据非法
            // Code -3 with empty result and message marks an empty URL; nothing is queued.
            if (responseData != null) notifyResult(responseData, -3, "", "");
            if (callback != null) callback.requestResult(requestCode, "", -3);
        } else {
            /*on the precondition of validate requestUrl*/
            final String finalRequestUrl = preprocessUrl(requestUrl);

            // The built URL is what Volley sends, what the listeners log, and the source of the
            // primary cache key.
            final String requestUrlFinal = UrlBuilder.getInstance().build(finalRequestUrl, params); //filter the requestUrl to build new http path
            // The primary key indexes the cached body. The secondary key groups timestamps and
            // indexed entries, and computeSecondaryKey is evaluated twice to get it.
            final String primaryKey = KeyEncoder.getInstance().encode(requestUrlFinal);
            //2.obtain the cacheName
            final String secondaryKey = StringHelper.getInstance().isEmpty(computeSecondaryKey(requestUrlFinal, params)) ? "" : KeyEncoder.getInstance().encode(computeSecondaryKey(requestUrlFinal, params));

            // A cached body is delivered with code 1 when caching is off or the network is down;
            // the flow then continues to the network check below.
            if (!isUseCache || !StringHelper.getInstance().isNetworkAvailable(mContext)) {
                String cacheStr = DiskCache.getInstance(mContext).getAsString(primaryKey);
                if (!StringHelper.getInstance().isEmpty(cacheStr)) {
                    if (responseData != null) notifyResult(responseData, 1, cacheStr, "");
                    if (callback != null)callback.requestResult(requestCode, cacheStr, 1);

                    // Last update time for this entry under its group, used only by the freshness
                    // check.
                    long requestTime = DiskCache.getInstance(mContext).getTime(secondaryKey, primaryKey); //上次缓存更新时间
                    long timeout = getCacheTimeout();
                    // Example: timeout 60000 and cache written 30000 ms ago gives 30000 < 60000,
                    // so the method returns with only the cached result. At 90000 ms the check
                    // fails, and the caller gets the code 1 result and later a network result too.
                    if (isValidateCacheTime && (timeout != 0) && (requestTime != 0)) { //timeout验证
                        if ((System.currentTimeMillis() - requestTime) < timeout) {
                            Logger.getInstance().e("request ====> time = " + (System.currentTimeMillis() - requestTime) + "/timeout = " + timeout);
                            // Returns before any request is built, so neither listener runs and
                            // onRequestLogged is not called.
                            return null;
                        }
                    }
                }
            }

            // Code -2 with empty result when offline; this can follow a code 1 cache delivery from
            // the block above.
            if (!StringHelper.getInstance().isNetworkAvailable(mContext)) { //无网络连接
                if (responseData != null) notifyResult(responseData, -2, "", "");
                if (callback != null) callback.requestResult(requestCode, "", -2);
            } else {
                Logger.getInstance().e("request ====> requestUrl = " + requestUrlFinal);
                if (!StringHelper.getInstance().isEmpty(params)) {
                    Logger.getInstance().e("request ====> (requestUrl = " + requestUrlFinal + ") params = " + params.toString());
                }
                if (!StringHelper.getInstance().isEmpty(headerData)) {
                    Logger.getInstance().e("request ====> (requestUrl = " + requestUrlFinal + ") pairs = " + headerData.toString());
                }
                if (!StringHelper.getInstance().isEmpty(requestBody)) {
                    Logger.getInstance().e("request ====> (requestUrl = " + requestUrlFinal + ") body = " + requestBody);
                }
                //消费周期日志
                final long startReq = System.currentTimeMillis();
                // startReq is captured before construction so both listeners measure the time from
                // here to the response. The original requestUrl is passed separately so the HTTPS
                // header choice uses the unprocessed URL.
                request = new CustomStringRequest(this, type, requestUrlFinal, new SuccessListener(this, startReq, requestUrlFinal, isUseCache, primaryKey, secondaryKey, responseData, callback, requestCode, type),
                        new ErrorResponseListener(this, startReq, requestUrlFinal, responseData, callback, requestCode, type),
                        requestUrl, requestBody);
                // Volley retry policy: 20000 ms initial timeout, at most one retry, backoff
                // multiplier 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 1, 1.0f));
                //queue
                enqueue(requestUrl, headerData,(StringRequest) request);
            }
        }
        // Non-null only when a request was actually queued; callers can hold it to cancel.
        return request;
    }

    /**
     * 获取缓存数据
     */
    public String getCachedValue(String requestUrl) {
        // Looks up by the encoded raw URL with no preprocessUrl or UrlBuilder step, so it finds
        // what doRequest stored only when the built URL equals the given one. An empty URL returns
        // null.
        String cacheStr = null;
        if (!StringHelper.getInstance().isEmpty(requestUrl)) {
            final String requestUrlFinal = requestUrl;
            final String primaryKey = KeyEncoder.getInstance().encode(requestUrlFinal);
            cacheStr = DiskCache.getInstance(mContext).getAsString(primaryKey);
        }
        return cacheStr;
    }

    /**
     * 写入特定缓存数据
     */
    public void putCache(String requestUrl, String cache) {
        // Removes the old entry before writing under the same encoded key; an empty URL is
        // silently ignored.
        if (!StringHelper.getInstance().isEmpty(requestUrl)) {
            final String requestUrlFinal = requestUrl;
            final String primaryKey = KeyEncoder.getInstance().encode(requestUrlFinal);
            DiskCache.getInstance(mContext).remove(primaryKey);
            DiskCache.getInstance(mContext).put(primaryKey, cache);
        }
    }

    /**
     * 清除特定缓存数据
     */
    public void removeCache(String requestUrl) {
        // Only the primary entry is removed; grouped timestamps and indexed entries under a
        // secondary key stay.
        if (!StringHelper.getInstance().isEmpty(requestUrl)) {
            final String requestUrlFinal = requestUrl;
            final String primaryKey = KeyEncoder.getInstance().encode(requestUrlFinal);
            DiskCache.getInstance(mContext).remove(primaryKey);
        }
    }

    /*定制化结果返回*/
    final void notifyResult(ResponseData responseData, int code, String result, String msg) {
        // Overwrites the caller's ResponseData in place before dispatching it, so reusing one
        // object across calls replaces its earlier code, result and tip.
        responseData.code = code;
        responseData.result = result;
        responseData.tip = msg;
        Dispatcher.getInstance().dispatch(responseData);
    }

    /**
     * Header data is attached on both HTTPS and plain paths. For plain URLs its presence also
     * moves the request to the form queue, and a null map keeps it on the plain queue.
     */
    private void enqueue(String originalURL, Map<String, String> headerData,final StringRequest request){
        if(isHttps(originalURL)){
            if(headerData != null) request.setPairData(headerData);
            secureQueue.add(request);
        }else{
            if(headerData != null) {
                request.setPairData(headerData);
                formQueue.add(request);
            } else{
                plainQueue.add(request);
            }
        }
    }

    /*判断是否使用ssl*/
    final boolean isHttps(String url) {
        return url.startsWith("https://");
    }
}
