/*
 * Volley success listener created per request by doRequest; it updates the disk cache and reports
 * the body with code 0. When cacheEnabled is true it removes the entry under key. When it is false
 * and the body is non-empty, it stores the body under key, or under groupKey and key when a group
 * key exists. Reporting follows the cache update: ResponseData, then the callback, then
 * onRequestLogged with the elapsed milliseconds.
 */
package com.torsano.lib.core;

import com.torsano.lib.core.model.ResponseData;
import com.torsano.lib.core.cache.DiskCache;
import com.torsano.lib.core.cache.KeyEncoder;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.ext.volley.Response;

class SuccessListener implements Response.Listener {
    final BaseRequest outer;
    final long startTime;
    final String requestUrl;
    /**
     * Holds doRequest's isUseCache flag.
     */
    final boolean cacheEnabled;
    final String key;
    /**
     * Encoded secondary key from doRequest; empty when computeSecondaryKey gave an empty value.
     */
    final String groupKey;
    final ResponseData responseData;
    final ExRequestCallback callback;
    final int reqCode;
    final int requestType;

    SuccessListener(BaseRequest outer, long startTime, String requestUrl, boolean cacheEnabled, String key, String groupKey, ResponseData responseData, ExRequestCallback callback, int reqCode, int requestType) {
        this.outer = outer;
        this.startTime = startTime;
        this.requestUrl = requestUrl;
        this.cacheEnabled = cacheEnabled;
        this.key = key;
        this.groupKey = groupKey;
        this.responseData = responseData;
        this.callback = callback;
        this.reqCode = reqCode;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(Object response) {
        // StringRequest delivers a String, so the cast matches the request type built in
        // doRequest.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        long endReq = System.currentTimeMillis();
        long consumeTime = endReq - startTime;
        Logger.getInstance().e("request ====> (requestUrl = " + requestUrl + ") onResponse requestTime startReq = " + startTime + " / endReq = " + endReq +
                " / consumeTime = " + consumeTime);
        Logger.getInstance().e("request ====> (requestUrl = " + requestUrl + ") onResponse response = " + response);

        //具体的缓存数据更新
        if (cacheEnabled) {
            DiskCache.getInstance(outer.mContext).remove(key); //先情空原始缓存
        }
        if (!cacheEnabled && !StringHelper.getInstance().isEmpty(response)) { //更新缓存
            if (!StringHelper.getInstance().isEmpty(groupKey)) {
                //新旧数据对比
                String cacheStr = DiskCache.getInstance(outer.mContext).getValue(groupKey, key);
                // The grouped entry is rewritten only when its stored value differs from the
                // encoded response, so an unchanged body leaves the indexed entry as it was.
                if (!cacheStr.equals(KeyEncoder.getInstance().encode(response))) { //判断响应结果是否相同
                    DiskCache.getInstance(outer.mContext).removeFrom(groupKey, key);
                    DiskCache.getInstance(outer.mContext).putIndexed(groupKey, key, response);
                }
            } else {
                // Without a group key the body goes under the primary key alone, which is what
                // getCachedValue and the cache read in doRequest look up.
                DiskCache.getInstance(outer.mContext).put(key, response);
            }
        }

        if (responseData != null) outer.notifyResult(responseData, 0, response, "");
        if (callback != null) callback.requestResult(reqCode, response, 0);
        // Runs after both result channels, so a subclass hook sees the call as already reported.
        outer.onRequestLogged(requestType, reqCode, requestUrl, consumeTime, response);
    }
}
