/*
 * Ties the bind request's lifecycle to BindPhoneNewActivity. onBegin shows the loading dialog, and
 * both onResponse and onFail dismiss it, so every request ends with the dialog gone.
 */
package com.calmebex.market.common.activity;

import android.app.Activity;
import android.content.Context;

import com.calmebex.market.R;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * The phone is bound: the page closes with RESULT_OK. A refusal shows the server's message.
 */
class BindPhoneCallback extends RequestCallback {

	final BindPhoneNewActivity activity;

	BindPhoneCallback(BindPhoneNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
		LoadingDialog.show(activity);
	}

	@Override
	public void onResponse(ApiResponse response, boolean cache) {
		LoadingDialog.dismiss();
		ToastUtils.showShortToastRes(R.string.msg_bind_phone_success);
		// The result is set before finish so the calling page receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFail(Context context, RequestFailureReason failureReason) {
		LoadingDialog.dismiss();
		// Only a failure with a non-null message and an error code above 0 counts as a server
		// refusal. A null reason, a null message or a code of 0 or less falls back to
		// RequestCallback's default handling.
		if (failureReason != null && failureReason.getErrorMessage() != null && failureReason.getErrorCode() > 0) {
			ToastUtils.showShortToast(failureReason.getErrorMessage());
		} else {
			super.onFail(context, failureReason);
		}
	}
}
