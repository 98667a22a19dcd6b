/*
 * Callback for one phone-binding request. It shows a loading dialog while pending and, on success,
 * calls BindPhoneActivity.onBindFinished with 0 and a null token. Unlike the send-code callbacks,
 * it never touches the retrieve-code button or the countdown timer.
 */
package com.calmebex.market.common.activity;

import android.content.Context;

import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class BindPhoneStepOneCallback extends RequestCallback {

	final BindPhoneActivity activity;

	BindPhoneStepOneCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
		LoadingDialog.show(activity);
	}

	@Override
	public void onResponse(ApiResponse response, boolean cache) {
		LoadingDialog.dismiss();
		activity.onBindFinished(0, null);
	}

	@Override
	public void onFail(Context context, RequestFailureReason failureReason) {
		LoadingDialog.dismiss();
		// A null reason shows nothing. For codes 2002, 1000 and 1001 the server message is
		// toasted, and any other code goes to the base RequestCallback handler.
		if (failureReason != null) {
			if (failureReason.getErrorCode() == 2002) {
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
