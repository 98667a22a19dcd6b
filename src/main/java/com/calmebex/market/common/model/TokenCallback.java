/*
 * Resumes a BaseData request after doRequest has started an account token fetch. When the response
 * is present and successful, it calls start(true) so the token is added to the signed parameters.
 * Any other outcome only logs, so observers get no notification and requestParam stays set.
 */
package com.calmebex.market.common.model;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

class TokenCallback implements ApiCallback {
    final BaseData dataModel;

    TokenCallback(BaseData dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse apiResponse, boolean fromCache, String extra) {
        Logger.getInstance().e("test ====> com.calmebex.market.common.model BaseData requestGetToken onSuccess");
        if (apiResponse != null) {
            if (apiResponse.isOperationSuccessful()) {
                dataModel.start(true);
            }
        }
    }

    @Override
    public void onError(int requestCode, int statusCode, String message, String extra) {
        Logger.getInstance().e("test ====> com.calmebex.market.common.model BaseData requestGetToken onError");
        Logger.getInstance().e("test ====> com.calmebex.market.common.model BaseData statusCode = " + statusCode + " / message = " + message);
    }
}
