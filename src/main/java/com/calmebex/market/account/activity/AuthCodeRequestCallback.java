/*
 * Handles the request for an auth code on the forgot-password screen. Begin shows the loading
 * dialog and locks the retrieve button. A response hides the dialog and restarts
 * authCodeCountdown, whose ticks keep the button disabled. A failure unlocks the button, resets
 * the countdown and chooses a toast by error code.
 */
package com.calmebex.market.account.activity;

import android.content.Context;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.CustomToast;

class AuthCodeRequestCallback extends RequestCallback {
    final ForgetPwdAuthCodeActivity forgetPwdActivity;

    AuthCodeRequestCallback(ForgetPwdAuthCodeActivity activity) {
        forgetPwdActivity = activity;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(forgetPwdActivity);
        // Disabling the button here means it cannot be tapped again while this request is in
        // flight.
        forgetPwdActivity.retrieveAuthCodeView.setEnabled(false);
    }

    @Override
    public void onResponse(ApiResponse response, boolean isCaChe) {
        LoadingDialog.dismiss();
        forgetPwdActivity.authCodeCountdown.restart();
    }

    /**
     * 错误回调
     *
     * @param context       context
     * @param failureReason 请求失败原因
     */
    @Override
    public void onFail(Context context, RequestFailureReason failureReason) {
        LoadingDialog.dismiss();
        forgetPwdActivity.retrieveAuthCodeView.setEnabled(true);
        forgetPwdActivity.authCodeCountdown.reset();
        if (failureReason != null) {
            // Codes 1000 and 2001 show no toast here. Code 2002 shows the username-not-registered
            // toast, and any other code shows the server's message. A null reason skips the
            // switch, and the base onFail runs in every case.
            switch (failureReason.getErrorCode()) {
                case 1000:
                case 2001:
                    break;
                case 2002:
                    CustomToast.makeText(forgetPwdActivity, R.string.username_not_register_toast, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    ToastUtils.showShortToast(failureReason.getErrorMessage());
                    break;
            }
        }
        super.onFail(context, failureReason);
    }
}
