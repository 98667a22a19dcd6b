/*
 * Unlike FetchConfigCallback it has no caller to tell, so a non-zero code is simply dropped and
 * nothing else happens.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.callback.ExRequestCallback;

/**
 * Answer of FNConstants.EnvConfig.requestConfig: a good answer (code 0) is applied and cached.
 */
final class RequestConfigCallback extends ExRequestCallback {

    @Override
    public void requestResult(int requestCode, String response, int code) {
        if (code == 0) {
            FNConstants.EnvConfig.applyConfig(true, response);
        }
    }
}
