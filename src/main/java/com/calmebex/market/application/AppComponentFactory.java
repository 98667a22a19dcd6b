/*
 * A single eager instance forwards each request's method, URL, request code and cacheable flag to
 * FNRequest. It passes null for the map and string arguments and false for the other flag, and
 * hands the callback on unchanged.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.core.http.ExRequest;

import java.util.Map;

/**
 * Sends the core library's request descriptions (ExRequest) through the app's request engine,
 * FNRequest.
 */
public class AppComponentFactory {
    private static final AppComponentFactory INSTANCE = new AppComponentFactory();

    public static AppComponentFactory getInstance() {
        return INSTANCE;
    }

    public void execute(ExRequest request, ExRequestCallback callback) {
        FNRequest.getInstance().request(request.getMethod(), request.getUrl(), (Map<String, String>) null, (String) null,
                request.getRequestCode(), request.isCacheable(), false, callback);
    }
}
