/*
 * Applies the server's answer on whether registration needs a picture captcha. A flag value of 1
 * sets imageCodeRequired and shows the image code. Any other value hides the auth-code container
 * and clears the flag.
 */
package com.calmebex.market.account.auth.activity;

import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetShowRegistPicCap;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class RegistPicCaptchaCallback implements ApiCallback {

    @Override
    public void onSuccess(int setting, ApiResponse result, boolean needCache, String url) {
        // A failed operation leaves the captcha state untouched and shows errorDesc only when it
        // is non-empty. A transport error in onError shows a fixed fail message instead.
        if (result.isOperationSuccessful()) {
            if (((NetShowRegistPicCap) result.getBody()).isShowRegistPicCaptcha==1) {
                activity.imageCodeRequired = true;
                activity.showImageCode();
            } else {
                activity.authCodeContainer.setVisibility(View.GONE);
                activity.imageCodeRequired = false;
            }
        } else if (!StringUtils.isEmpty(result.errorDesc)) {
            ToastUtils.showShortToast(result.errorDesc);
        }
    }

    @Override
    public void onError(int setting, int statusCode, String msg, String url) {
        ToastUtils.showShortToastRes(R.string.update_auth_code_fail_toast);
    }

    final RegisterActivity activity;

    RegistPicCaptchaCallback(RegisterActivity activity) {
        this.activity = activity;
    }
}
