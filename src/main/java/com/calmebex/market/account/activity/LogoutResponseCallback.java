/*
 * Handles the logout API result for MoreActivity. The loading dialog is dismissed in every
 * outcome. A successful operation shows a toast and finishes the screen, while a failed operation
 * or a transport error toasts the returned text and leaves the screen open.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class LogoutResponseCallback implements ApiCallback {
    final MoreActivity moreActivity;

    LogoutResponseCallback(MoreActivity activity) {
        moreActivity = activity;
    }

    @Override
    public void onSuccess(int flag, ApiResponse response, boolean hitCache, String content) {
        LoadingDialog.dismiss();
        // On success, RESULT_OK is set before finishing, so the caller can react to the logout.
        if (response.isOperationSuccessful()) {
            ToastUtils.showShortToastRes(R.string.logout_success_toast);
            moreActivity.setResult(Activity.RESULT_OK, null);
            moreActivity.finish();
        } else {
            ToastUtils.showShortToast(response.errorDesc);
        }
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage, String from) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(errorMessage);
    }
}
