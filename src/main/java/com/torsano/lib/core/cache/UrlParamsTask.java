/*
 * Packages a URL, parameter map and callback for later execution. It matches UrlMapTask field for
 * field but calls requestWithParams on the client.
 */
package com.torsano.lib.core.cache;

import com.torsano.lib.core.callback.ExNetRequestCallback;

import java.util.Map;

/**
 * 把带参数的 url 请求交给 UrlConnectionClient 执行的任务
 */
class UrlParamsTask implements Runnable {
    final UrlConnectionClient client;
    final String url;
    final Map params;
    final ExNetRequestCallback callback;

    UrlParamsTask(UrlConnectionClient client, String url, Map params, ExNetRequestCallback callback) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.requestWithParams(url, params, callback);
    }
}
