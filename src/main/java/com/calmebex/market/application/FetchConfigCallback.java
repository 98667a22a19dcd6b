/*
 * Keeps the environment code and the caller's callback. When the answer arrives, the caller hears
 * envCode as the request code instead of the request's own code. A failed answer, meaning any
 * non-zero code, is passed on without being applied.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.callback.ExRequestCallback;

/**
 * Answer of FNConstants.EnvConfig.fetchConfig: a good answer (code 0) is applied and cached, then
 * the caller's callback hears the result.
 */
final class FetchConfigCallback extends ExRequestCallback {
    private final int envCode;
    private final ExRequestCallback callback;

    FetchConfigCallback(int envCode, ExRequestCallback callback) {
        this.envCode = envCode;
        this.callback = callback;
    }

    @Override
    public void requestResult(int requestCode, String response, int code) {
        if (code == 0) {
            FNConstants.EnvConfig.applyConfig(true, response);
        }
        if (callback != null) {
            callback.requestResult(envCode, response, code);
        }
    }
}
