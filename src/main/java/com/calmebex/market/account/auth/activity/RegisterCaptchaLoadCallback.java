/*
 * Shows the registration captcha image once the server returns its URL. The refresh view's
 * animation is cleared first, whatever the outcome. A failed operation or request ends in the same
 * fail toast.
 */
package com.calmebex.market.account.auth.activity;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetCaptchaUrl;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class RegisterCaptchaLoadCallback implements ApiCallback {

    @Override
    public void onSuccess(int setting, ApiResponse result, boolean needCache, String url) {
        activity.changeCodeView.clearAnimation();
        if (result.isOperationSuccessful()) {
            // The whole response, not its body, is cast to NetCaptchaUrl, so this relies on the
            // request having produced that response type.
            String captchaUrl = ((NetCaptchaUrl) result).getBody().captchaUrl;
            // An empty URL leaves the current image in place with no message.
            if (StringHelper.getInstance().isNotEmpty(captchaUrl)) {
                // One default image serves both while the image loads and when it fails to load.
                activity.authCodeLoader.configDefaultLoadingImage(R.drawable.auth_code_default);
                activity.authCodeLoader.configDefaultLoadFailedImage(R.drawable.auth_code_default);
                activity.authCodeLoader.display(activity.authCodeImage, captchaUrl);
            }
        } else {
            ToastUtils.showShortToastRes(R.string.update_auth_code_fail_toast);
        }
    }

    @Override
    public void onError(int setting, int statusCode, String msg, String url) {
        ToastUtils.showShortToastRes(R.string.update_auth_code_fail_toast);
    }

    final RegisterActivity activity;

    RegisterCaptchaLoadCallback(RegisterActivity activity) {
        this.activity = activity;
    }
}
