/*
 * Handles the server's reply to a phone number submitted for registration. Both paths clear
 * registerSubmitting and dismiss the loading dialog first, so a new submit can start. Success or
 * error code 1001 stores the current time and opens the auth-code step for the phone held here.
 * Code 9005 opens a dialog handled by DuplicateAccountDialogListener, and any other code toasts
 * errorDesc.
 */
package com.calmebex.market.account.auth.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

class RegisterCheckCallback implements ApiCallback {

    @Override
    public void onSuccess(int setting, ApiResponse result, boolean needCache, String url) {
        activity.registerSubmitting = false;
        LoadingDialog.dismiss();
        // This check and the 9005 check below are separate, so a reply that advances to the
        // auth-code step still reaches the toast branch.
        if (result.isOperationSuccessful() || result.errorCode == 1001) {
            Utils.setSharedLongCache(System.currentTimeMillis());
            activity.gotoAuthCode(phone);
        }
        if (result.errorCode == 9005) {
            //用户防重提醒
            new MaterialDialog.Builder(activity)
                    .title(R.string.bind_warn_title)
                    .content(result.errorDesc)
                    .positiveText(R.string.direct_login)
                    .negativeText(R.string.change_phone_num_and_regist)
                    .callback(new DuplicateAccountDialogListener(this)).show();
        } else {
            ToastUtils.showShortToast(result.errorDesc);
        }
    }

    @Override
    public void onError(int setting, int statusCode, String msg, String url) {
        activity.registerSubmitting = false;
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(msg);
    }

    final RegisterActivity activity;
    /**
     * The number as submitted, so the auth-code step receives the same value that was checked.
     */
    final String phone;

    RegisterCheckCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
}
