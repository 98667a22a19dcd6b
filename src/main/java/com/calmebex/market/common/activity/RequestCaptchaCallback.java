/*
 * Callback for a send-code request from BindPhoneNewActivity. The loading dialog covers the
 * request, and on success one of the activity's two countdowns is restarted.
 */
package com.calmebex.market.common.activity;

import android.content.Context;

import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * A code was sent: the countdown of the button that asked for it (target 1: old phone, 2: new
 * phone) starts again. A refusal shows the server's message.
 */
class RequestCaptchaCallback extends RequestCallback {

	final BindPhoneNewActivity activity;
	final int target;

	RequestCaptchaCallback(BindPhoneNewActivity activity, int target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onBegin() {
		LoadingDialog.show(activity);
	}

	@Override
	public void onResponse(ApiResponse response, boolean cache) {
		LoadingDialog.dismiss();
		// Only 2 selects newCodeCountdown. Any other value, not just 1, restarts oldCodeCountdown.
		if (target == 2) {
			activity.newCodeCountdown.restart();
		} else {
			activity.oldCodeCountdown.restart();
		}
	}

	@Override
	public void onFail(Context context, RequestFailureReason failureReason) {
		LoadingDialog.dismiss();
		// Uses the same refusal test as the bind callback: a non-null message and a code above 0,
		// otherwise the base handling. No countdown is restarted on failure, so the button keeps
		// its state.
		if (failureReason != null && failureReason.getErrorMessage() != null && failureReason.getErrorCode() > 0) {
			ToastUtils.showShortToast(failureReason.getErrorMessage());
		} else {
			super.onFail(context, failureReason);
		}
	}
}
