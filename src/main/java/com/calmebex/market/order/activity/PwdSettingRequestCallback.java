/*
 * Handles a password-settings response. A successful operation calls exitWithLogin(false), and any
 * other response shows the server's errorDesc as a short toast.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class PwdSettingRequestCallback implements ApiCallback {
    final PwdSettingActivity activity;

    PwdSettingRequestCallback(PwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestId, int errorCode, String message, String userData) {
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        if (response.isOperationSuccessful()) {
            this.activity.exitWithLogin(false);
            return;
        }
        ToastUtils.showShortToast(response.errorDesc);
    }
}
