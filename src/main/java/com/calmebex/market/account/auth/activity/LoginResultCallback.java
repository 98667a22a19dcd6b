/*
 * Handles the reply to a login request from LoginActivity. A successful result hands the
 * NetUserInfo body to onLoginSuccess with the entered username and password. A failure is routed
 * by error code to one of several outcomes: a toast, a single retry through prepareLogin, the
 * captcha input, or an SMS-login warning. All four inputs are kept so that a retry can resend them
 * unchanged.
 */
package com.calmebex.market.account.auth.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.NetUserInfo;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class LoginResultCallback implements ApiCallback {

    final LoginActivity activity;
    final String        username;
    final String        password;
    final String        authCode;
    final String        imageCode;

    LoginResultCallback(LoginActivity activity, String username, String password, String authCode, String imageCode) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.authCode = authCode;
        this.imageCode = imageCode;
    }

    @Override
    public void onSuccess(int method, ApiResponse result, boolean update, String msg) {
        LoadingDialog.dismiss();
        if (result.isOperationSuccessful()) {
            NetUserInfo userInfo = (NetUserInfo) result.getBody();
            // The final false is passed unchanged to onLoginSuccess.
            activity.onLoginSuccess(userInfo, username, password, false);
        } else {
            switch (result.errorCode) {
                case 1000:
                    ToastUtils.showShortToast(result.errorDesc);
                    break;
                case 2001:
                    // loginReady allows one retry only: it is cleared before prepareLogin runs, so
                    // a second 2001 shows the failure toast instead of looping.
                    if (activity.loginReady) {
                        activity.loginReady = false;
                        activity.prepareLogin(username, password, authCode, imageCode);

                    } else {
                        ToastUtils.showShortToastRes(R.string.login_fail_toast);
                    }
                    break;
                // 2002 shows the captcha input with a fixed auth-code-error string instead of the
                // server text.
                case 2002:
                    //显示验证码
                    activity.showAuthCodeInput();
                    String authCodeError=activity.getResources().getString(R.string.auth_code_error);
                    ToastUtils.showShortToast(authCodeError);
                    break;
                case 9003:
                    // 9003 also reveals the captcha input, but shows the server's errorDesc.
                    activity.showAuthCodeInput();
                    ToastUtils.showShortToast(result.errorDesc);
                    break;
                case 9004:
                    // For 9004 the warning text is read from the body even though the operation
                    // failed.
                    NetUserInfo bodyInfo = (NetUserInfo) result.getBody();
                    activity.showSmsLoginWarning(bodyInfo.msg);
                    break;
                default:
                    // Any unlisted code, and every network error below, shows the generic login
                    // failure toast.
                    ToastUtils.showShortToastRes(R.string.login_fail_toast);
                    break;
            }
        }
    }

    @Override
    public void onError(int method, int error, String netMsg, String msg) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToastRes(R.string.login_fail_toast);
    }
}
