/*
 * Callback for the phone-binding request whose reply carries a bind token. On success it hands
 * that token to onBindFinished with 1, and it is the only binding callback here that forwards
 * response data. Failures toast the server message for codes 2002, 1000 and 1001 and leave other
 * codes to the base handler.
 */
package com.calmebex.market.common.activity;

import android.content.Context;

import com.calmebex.market.bean.BindPhoneEntity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class BindPhoneTokenCallback extends RequestCallback {

	final BindPhoneActivity activity;

	BindPhoneTokenCallback(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
		LoadingDialog.show(activity);
	}

	@Override
	public void onResponse(ApiResponse response, boolean cache) {
		LoadingDialog.dismiss();
		// The cast requires the response body to have been parsed as BindPhoneEntity; any other
		// body type throws ClassCastException before the loading state is reported.
		BindPhoneEntity entity = (BindPhoneEntity) response.getBody();
		String bindToken = entity.getBindToken();
		activity.onBindFinished(1, bindToken);
	}

	@Override
	public void onFail(Context context, RequestFailureReason failureReason) {
		LoadingDialog.dismiss();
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
