/*
 * Send-code callback with the same pending, success and failure handling as the other two
 * send-code callbacks. The button stays disabled from onBegin until either the countdown ends or
 * the request fails.
 */
package com.calmebex.market.common.activity;

import android.content.Context;

import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class BindPhoneSendCodeRetryCallback extends RequestCallback {

	final BindPhoneActivity activity;

	BindPhoneSendCodeRetryCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
		LoadingDialog.show(activity);
		activity.retrieveCodeButton.setEnabled(false);
	}

	@Override
	public void onResponse(ApiResponse response, boolean cache) {
		LoadingDialog.dismiss();
		activity.countdownTimer.restart();
	}

	@Override
	public void onFail(Context context, RequestFailureReason failureReason) {
		LoadingDialog.dismiss();
		activity.retrieveCodeButton.setEnabled(true);
		// Resetting rather than restarting means no countdown text replaces the label after a
		// failure.
		activity.countdownTimer.reset();

		// Codes 1000 and 1001 toast the server's message, others fall through to the base handler,
		// and a null reason is silently skipped.
		if (failureReason != null) {
			if (failureReason.getErrorCode() == 1000) {
				ToastUtils.showShortToast(failureReason.getErrorMessage());
			} else if (failureReason.getErrorCode() == 1001) {
				ToastUtils.showShortToast(failureReason.getErrorMessage());
			} else {
				super.onFail(context, failureReason);
			}
		}
	}
}
