/*
 * Captures the arguments of one body request at construction, so the request can run later on
 * whatever thread or executor receives the task.
 */
package com.torsano.lib.core.cache;

import com.torsano.lib.core.callback.ExNetRequestCallback;

// 把带 body 和 contentType 的 url 请求交给 UrlConnectionClient 执行的任务
class UrlBodyTask implements Runnable {
    final UrlConnectionClient client;
    final String url;
    final Object body;
    final String contentType;
    final ExNetRequestCallback callback;

    UrlBodyTask(UrlConnectionClient client, String url, Object body, String contentType, ExNetRequestCallback callback) {
        this.client = client;
        this.url = url;
        this.body = body;
        this.contentType = contentType;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Arguments go to requestWithBody unchanged; any result reaches the caller only through
        // the callback, since run returns nothing.
        client.requestWithBody(url, body, contentType, callback);
    }
}
