/*
 * Handles the reply to a request for a new auth code from AuthCodeActivity. The loading dialog is
 * closed and the retrieve button enabled in both callbacks. The countdown then restarts on
 * success, or is reset with a toast on failure.
 */
package com.calmebex.market.account.auth.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class AuthCodeVerifyCallback implements ApiCallback {

    final AuthCodeActivity activity;

    AuthCodeVerifyCallback(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int method, ApiResponse result, boolean update, String msg) {
        LoadingDialog.dismiss();
        activity.retrieveButton.setEnabled(true);
        if (result.isOperationSuccessful()) {
            activity.countdownTimer.restart();

        } else {
            // On a failed result the timer is reset rather than restarted, and the server's
            // errorDesc is shown.
            activity.countdownTimer.reset();
            ToastUtils.showShortToast(result.errorDesc);
        }
    }

    @Override
    public void onError(int method, int error, String netMsg, String msg) {
        LoadingDialog.dismiss();
        activity.retrieveButton.setEnabled(true);
        // A network error gets the same reset as a failed result, but the toast shows netMsg.
        activity.countdownTimer.reset();
        ToastUtils.showShortToast(netMsg);
    }
}
