/*
 * Handles the reply to a user lookup made from ResetPwdActivity. A loading dialog is shown when
 * the request begins and is dismissed on every outcome. A result that has contact details moves
 * the activity on to the auth-code step with the user's name, email, cellphone and type. Other
 * outcomes end in a toast.
 */
package com.calmebex.market.account.auth.activity;

import android.content.Context;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.CheckUserByUsernameEntity;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class CheckUserCallback extends RequestCallback {
    final ResetPwdActivity activity;

    CheckUserCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(activity);
    }

    @Override
    public void onResponse(ApiResponse response, boolean isFromCache) {
        LoadingDialog.dismiss();
        // The body is cast inside a try block, so a body of another type is logged and left as
        // null. That null then falls into the generic request-failed toast below.
        CheckUserByUsernameEntity result = null;
        try {
            result = (CheckUserByUsernameEntity) response.getBody();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (result == null) {
            ToastUtils.showShortToastRes(R.string.msg_request_failed);

        } else if (!activity.hasContactInfo(result)) {
            ToastUtils.showShortToastRes(R.string.msg_account_has_no_verify_account);
        } else {
            activity.gotoForgetPwdAuthCode(result.getUsername(), result.getUserEmail(), result.getUserCellphone(), result.getUserType());
        }
    }

    @Override
    public void onFail(Context errorContext, RequestFailureReason reason) {
        LoadingDialog.dismiss();
        // Error code 1000 shows the server's own message text, and every other failure is left to
        // the base RequestCallback handling.
        if (reason.getErrorCode() == 1000) {
            ToastUtils.showShortToast(reason.getErrorMessage());
        } else {
            super.onFail(errorContext, reason);
        }
    }
}
