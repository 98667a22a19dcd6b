/*
 * Handles the captcha URL request for CouponCardFragment. On a response or a failure it stops the
 * animation on the captcha view. On a response it either loads the returned image into the captcha
 * image view or shows a failure toast when no URL came back.
 */
package com.calmebex.market.account.fragment;

import android.content.Context;

import com.calmebex.market.R;
import com.calmebex.market.bean.CaptchaUrlEntity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;

class CaptchaRequestCallback extends RequestCallback {

    final CouponCardFragment fragment;

    CaptchaRequestCallback(CouponCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onResponse(ApiResponse response, boolean fromCache) {
        fragment.captchaView.clearAnimation();
        CaptchaUrlEntity entity = (CaptchaUrlEntity) response.getBody();
        String captchaUrl = entity.getCaptchaUrl();
        // A null or empty URL counts as a failed refresh, and the current image is left in place.
        if (captchaUrl == null || captchaUrl.equals("")) {
            ToastUtils.showShortToastRes(R.string.update_auth_code_fail_toast);
        } else {
            // The default image serves as both the placeholder and the failure image, so a broken
            // load still shows it.
            fragment.imageLoader.configDefaultLoadingImage(R.drawable.auth_code_default);
            fragment.imageLoader.configDefaultLoadFailedImage(R.drawable.auth_code_default);
            fragment.imageLoader.display(fragment.captchaImageView, captchaUrl);
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {
        fragment.captchaView.clearAnimation();

        super.onFail(context, reason);
    }
}
