/*
 * Callback for a forgot-password request whose success leads on to resetPassword with the mobile
 * and auth code this callback was built with. The loading dialog shown in onBegin is dismissed on
 * both response and failure.
 */
package com.calmebex.market.account.activity;

import android.content.Context;

import com.calmebex.market.R;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class ResetPwdRequestCallback extends RequestCallback {
    final ForgetPwdAuthCodeActivity forgetPwdActivity;
    final String mobile, authCode;
    final int userType;

    ResetPwdRequestCallback(ForgetPwdAuthCodeActivity activity, String currentMobile, String currentAuthCode, int uType) {
        forgetPwdActivity = activity;
        mobile = currentMobile;
        authCode = currentAuthCode;
        userType = uType;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(forgetPwdActivity);
    }

    @Override
    public void onResponse(ApiResponse response, boolean isCaChe) {
        LoadingDialog.dismiss();
        // The activity's current userType decides which type is passed. At 3 the type stored in
        // this callback is passed, and any other value passes 0, e.g. an activity type of 1 gives
        // resetPassword(mobile, authCode, 0).
        if (forgetPwdActivity.userType != 3) {
            forgetPwdActivity.resetPassword(mobile, authCode, 0);
        } else {
            forgetPwdActivity.resetPassword(mobile, authCode, userType);
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason failureReason) {
        LoadingDialog.dismiss();
        if (failureReason != null) {
            // Code 1002 shows the fixed not-registered toast and 2002 shows the server message.
            // Other codes show no toast here, and the base onFail runs in all cases, a null reason
            // included.
            if (failureReason.getErrorCode() == 1002) { // 手机号未注册的错误码.
                ToastUtils.showShortToastRes(R.string.username_not_register_toast);
            } else if (failureReason.getErrorCode() == 2002) {
                ToastUtils.showShortToast(failureReason.getErrorMessage());
            }
        }
        super.onFail(context, failureReason);
    }
}
