/*
 * Packages a URL, parameter map and callback so the request can run later on another thread; run
 * passes them unchanged to requestWithMap.
 */
package com.torsano.lib.core.cache;

import com.torsano.lib.core.callback.ExNetRequestCallback;

import java.util.Map;

// 把带 Map 的 url 请求交给 UrlConnectionClient 执行的任务
class UrlMapTask implements Runnable {
    final UrlConnectionClient client;
    final String url;
    /**
     * The constructor stores the caller's map reference, not a copy.
     */
    final Map params;
    final ExNetRequestCallback callback;

    UrlMapTask(UrlConnectionClient client, String url, Map params, ExNetRequestCallback callback) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.requestWithMap(url, params, callback);
    }
}
