/*
 * Holds a URL and callback fixed at construction so the request can be handed to a thread or
 * executor; run forwards both unchanged to requestUrl.
 */
package com.torsano.lib.core.cache;

import com.torsano.lib.core.callback.ExNetRequestCallback;

/**
 * 把 url 请求交给 UrlConnectionClient 执行的任务
 */
class UrlGetTask implements Runnable {
    final UrlConnectionClient client;
    final String url;
    final ExNetRequestCallback callback;

    UrlGetTask(UrlConnectionClient client, String url, ExNetRequestCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.requestUrl(url, callback);
    }
}
