/*
 * Handles the user check started from the personal screen and opens BindPhoneActivity with its
 * result. The typePhoneBind extra is 1 when the returned cellphone is non-blank, and the masked
 * number is then passed as well; otherwise it is 0. The loading dialog shown in onBegin is
 * dismissed on both response and failure.
 */
package com.calmebex.market.account.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calmebex.market.common.activity.BindPhoneActivity;
import com.calmebex.market.common.bean.newbean.CheckUserEntity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.CustomToast;

class BindPhoneRequestCallback extends RequestCallback {
    final PersonalActivity personalActivity;

    BindPhoneRequestCallback(PersonalActivity activity) {
        personalActivity = activity;
    }

    @Override
    public void onResponse(ApiResponse response, boolean isCache) {
        LoadingDialog.dismiss();
        // The body is cast to CheckUserEntity; a null body opens nothing and leaves the user on
        // the personal screen.
        CheckUserEntity userEntity = (CheckUserEntity) response.getBody();
        if (userEntity != null) {
            String userCellphone = userEntity.getUserCellphone();
            String maskTelphone = userEntity.getMask_telphone();
            // Blank means null or whitespace only; a cellphone of "  " therefore takes the else
            // branch with typePhoneBind 0.
            if (userCellphone != null && !userCellphone.trim().equals("")) {
                Intent intent = new Intent(personalActivity.mActivity, BindPhoneActivity.class);
                intent.putExtra("cellPhone", userCellphone);
                intent.putExtra("maskTelphone", maskTelphone);
                intent.putExtra("typePhoneBind", 1);
                personalActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(personalActivity.mActivity, BindPhoneActivity.class);
                intent.putExtra("cellPhone", userCellphone);
                intent.putExtra("typePhoneBind", 0);
                personalActivity.startActivity(intent);

            }
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason failureReason) {
        LoadingDialog.dismiss();
        if (failureReason != null) {
            // Error 1000 toasts the server message directly and skips the base handling. Any other
            // code goes to the base onFail, and a null reason triggers neither.
            if (failureReason.getErrorCode() == 1000) {
                CustomToast.makeText(personalActivity.mActivity, failureReason.getErrorMessage(), Toast.LENGTH_SHORT).show();
            } else {
                super.onFail(context, failureReason);
            }
        }
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(personalActivity.mActivity);
    }
}
