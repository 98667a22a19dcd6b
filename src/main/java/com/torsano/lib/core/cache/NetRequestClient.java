/*
 * Each method wraps its arguments in a task, submits it to the TaskExecutor pool and returns at
 * once; the HTTP call and the callback then run on a pool thread, never the caller's. All tasks
 * share one UrlConnectionClient.
 */
package com.torsano.lib.core.cache;

import com.torsano.lib.core.callback.ExNetRequestCallback;

import java.util.Map;

/**
 * Plain HTTP calls outside the request queue (config file, third-party sign-in), run on the
 * TaskExecutor pool; the callback gets the raw HttpResponse.
 */
public class NetRequestClient {
    private static final NetRequestClient INSTANCE = new NetRequestClient();
    /**
     * Shared by every task; UrlConnectionClient keeps no per-call fields, only a constant timeout,
     * so concurrent tasks do not share request state.
     */
    private final UrlConnectionClient client = new UrlConnectionClient();

    public static NetRequestClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, ExNetRequestCallback callback) {
        // Plain GET of the URL exactly as given.
        TaskExecutor.getInstance().execute(new UrlGetTask(client, url, callback));
    }

    /** GET with params (may be null) added to the query. */
    public void request(String url, Map params, ExNetRequestCallback callback) {
        TaskExecutor.getInstance().execute(new UrlParamsTask(client, url, params, callback));
    }

    /** POST of params as a form. */
    public void post(String url, Map params, ExNetRequestCallback callback) {
        TaskExecutor.getInstance().execute(new UrlMapTask(client, url, params, callback));
    }

    /** POST of a body (text, bytes, or an object sent as JSON). */
    public void post(String url, Object body, String contentType, ExNetRequestCallback callback) {
        TaskExecutor.getInstance().execute(new UrlBodyTask(client, url, body, contentType, callback));
    }
}
