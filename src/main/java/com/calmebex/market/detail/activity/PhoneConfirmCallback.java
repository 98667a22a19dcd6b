/*
 * Handles the reply to a phone-confirmation request for OperatorConfirmPhoneActivity. Every
 * outcome first dismisses the loading dialog. A successful operation passes the activity's
 * phoneEdit to goToOperatorSet, while a failed operation or a transport error shows the returned
 * description or message as a short toast.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class PhoneConfirmCallback implements ApiCallback {
    final OperatorConfirmPhoneActivity activity;

    PhoneConfirmCallback(OperatorConfirmPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess (int id, ApiResponse response, boolean isArray, String tag ) {
        LoadingDialog.dismiss();
        if (response.isOperationSuccessful()) {
            activity.goToOperatorSet(activity.phoneEdit);
        } else {
            ToastUtils.showShortToast(response.errorDesc);
        }
    }

    /**
     * Errors dismiss the loading dialog and show the error message.
     */
    @Override
    public void onError (int id, int statusCode, String msg, String apiTag ) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(msg);
    }
}
