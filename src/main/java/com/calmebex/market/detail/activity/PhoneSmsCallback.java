/*
 * Handles the reply to an SMS-code request for OperatorConfirmPhoneActivity, dismissing the
 * loading dialog and re-enabling the receive-code view on every outcome.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class PhoneSmsCallback implements ApiCallback {
    final OperatorConfirmPhoneActivity activity;

    PhoneSmsCallback(OperatorConfirmPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess (int id, ApiResponse response, boolean isArray, String tag ) {
        LoadingDialog.dismiss();
        activity.receiveCodeView.setEnabled(true);
        if (response.isOperationSuccessful()) {
            // Only a successful operation restarts the countdown. A failed operation or a
            // transport error resets it, and only the failed-operation path shows a toast.
            activity.countDownTimer.restart();
        } else {
            activity.countDownTimer.reset();
            ToastUtils.showShortToast(response.errorDesc);
        }
    }

    @Override
    public void onError (int id, int statusCode, String msg, String apiTag ) {
        LoadingDialog.dismiss();
        activity.receiveCodeView.setEnabled(true);
        activity.countDownTimer.reset();
    }
}
