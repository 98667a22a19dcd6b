/*
 * Shows a fresh captcha image in LoginActivity once the captcha-URL request answers. On success
 * the refresh icon's animation is cleared and the image loader puts the URL into authCodeImage,
 * using the default drawable both while loading and when loading fails. Failures show a fixed
 * toast.
 */
package com.calmebex.market.account.auth.activity;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetCaptchaUrl;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class CaptchaLoadCallback implements ApiCallback {

    final LoginActivity activity;

    CaptchaLoadCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int method, ApiResponse result, boolean update, String msg) {
        // Cleared before the result is checked, so the spin stops for both successful and failed
        // results.
        activity.changeCodeImage.clearAnimation();
        if (result.isOperationSuccessful()) {
            NetCaptchaUrl captchaResult = (NetCaptchaUrl) result;
            String url = captchaResult.getBody().captchaUrl;
            // An empty URL leaves the current image untouched and shows no toast.
            if (StringHelper.getInstance().isNotEmpty(url)) {
                activity.progressHelper.configDefaultLoadingImage(R.drawable.auth_code_default);
                activity.progressHelper.configDefaultLoadFailedImage(R.drawable.auth_code_default);
                activity.progressHelper.display(activity.authCodeImage, url);
            }
        } else {
            ToastUtils.showShortToastRes(R.string.update_auth_code_fail_toast);
        }
    }

    @Override
    public void onError(int method, int error, String netMsg, String msg) {
        // Network errors show the same fixed failure toast as a failed result.
        ToastUtils.showShortToastRes(R.string.update_auth_code_fail_toast);
    }
}
