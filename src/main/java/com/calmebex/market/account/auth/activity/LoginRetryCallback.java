/*
 * Turns a successful preliminary request into a login: on success it calls LoginActivity.doLogin
 * with the username, password, auth code and image code kept since construction. A failed result
 * or a network error shows the generic login failure toast.
 */
package com.calmebex.market.account.auth.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class LoginRetryCallback implements ApiCallback {

    final LoginActivity activity;
    final String        username;
    final String        password;
    final String        authCode;
    final String        imageCode;

    LoginRetryCallback(LoginActivity activity, String username, String password, String authCode, String imageCode) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.authCode = authCode;
        this.imageCode = imageCode;
    }

    @Override
    public void onSuccess(int method, ApiResponse result, boolean update, String msg) {
        // Closed first on every outcome, including before doLogin runs.
        LoadingDialog.dismiss();
        if (result.isOperationSuccessful()) {
            // The stored values go through unchanged, so the login repeats with exactly the input
            // that was first entered.
            activity.doLogin(username, password, authCode, imageCode);
        } else {
            ToastUtils.showShortToastRes(R.string.login_fail_toast);
        }
    }

    @Override
    public void onError(int method, int error, String netMsg, String msg) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToastRes(R.string.login_fail_toast);
    }
}
