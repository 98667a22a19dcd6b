/*
 * Callback for a send-code request on the phone-binding screen. onBegin shows a loading dialog and
 * disables the retrieve-code button so the request can't be fired twice. Success restarts the
 * activity's shared countdown timer, whose listener later re-enables the button. Failure
 * re-enables the button at once and resets the timer.
 */
package com.calmebex.market.common.activity;

import android.content.Context;

import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class BindPhoneSendCodeCallback extends RequestCallback {

	final BindPhoneActivity activity;

	BindPhoneSendCodeCallback(BindPhoneActivity activity) {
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
		activity.countdownTimer.reset();

		// A null reason shows nothing. Codes 1002, 1000 and 1001 toast the server message, and
		// every other code goes to the base RequestCallback handler.
		if (failureReason != null) {
			if (failureReason.getErrorCode() == 1002) {
				ToastUtils.showShortToast(failureReason.getErrorMessage());
			} else if (failureReason.getErrorCode() == 1000) {
				ToastUtils.showShortToast(failureReason.getErrorMessage());
			} else if (failureReason.getErrorCode() == 1001) {
				ToastUtils.showShortToast(failureReason.getErrorMessage());
			} else {
				super.onFail(context, failureReason);
			}
		}
	}
}
