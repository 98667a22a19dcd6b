/*
 * ApiCallback for the captcha image request. It writes to BindPhoneNewActivity's changeCodeButton,
 * authCodeImage and bitmapUtils, so these must be set up before the request is sent.
 */
package com.calmebex.market.common.activity;

import com.calmebex.market.account.bean.NetCaptchaUrl;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

/**
 * Shows the image captcha whose address the server answers, and stops the refresh icon's spin.
 */
class LoadCaptchaCallback implements ApiCallback {

	final BindPhoneNewActivity activity;

	LoadCaptchaCallback(BindPhoneNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
		// The animation is cleared before any check, so every outcome stops it.
		activity.changeCodeButton.clearAnimation();
		// The image is shown only for a successful NetCaptchaUrl when bitmapUtils exists. An
		// unsuccessful answer toasts errorDesc. A null response, or a successful answer that fails
		// the other checks, shows nothing.
		if (response != null && response.isOperationSuccessful() && response instanceof NetCaptchaUrl
				&& activity.bitmapUtils != null) {
			activity.bitmapUtils.display(activity.authCodeImage, ((NetCaptchaUrl) response).captchaUrl);
		} else if (response != null) {
			ToastUtils.showShortToast(response.errorDesc);
		}
	}

	@Override
	public void onError(int requestId, int e, String message, String userData) {
		activity.changeCodeButton.clearAnimation();
		ToastUtils.showShortToast(message);
	}
}
