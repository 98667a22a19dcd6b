/*
 * Reports the result of sending a code from LoginActivity. When activity.isError finds no problem
 * in the reply, a success toast is shown; a network error shows a failure toast.
 */
package com.calmebex.market.account.auth.activity;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

class SendCodeCallback implements ApiCallback {

    final LoginActivity activity;

    SendCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int method, ApiResponse result, boolean update, String msg) {
        // When isError reports a problem, nothing is shown here, so any message is left to
        // isError.
        if (!activity.isError(method, result)) {
            ToastManager.getInstance().show(activity.mContext, R.string.tip_send_success);
        }
    }

    @Override
    public void onError(int method, int error, String netMsg, String msg) {
        ToastManager.getInstance().show(activity.mContext, R.string.tip_send_fail);
    }
}
