/*
 * Forwards the engine's result to BaseRequest: requestResult passes the request code, raw reply
 * and flag, with the stored userData and model class, to sendHandlerMessage.
 */
package com.calmebex.market.base;

import com.torsano.lib.core.callback.ExRequestCallback;

class RequestResultCallback extends ExRequestCallback {

    final BaseRequest owner;
    final String userData;
    final Class responseClass;

    RequestResultCallback(BaseRequest owner, String userData, Class responseClass) {
        this.owner = owner;
        this.userData = userData;
        this.responseClass = responseClass;
    }

    @Override
    public void requestResult(int requestCode, String jsonString, int connectFlag) {
        owner.sendHandlerMessage(requestCode, jsonString, connectFlag, userData, responseClass);
    }

}
