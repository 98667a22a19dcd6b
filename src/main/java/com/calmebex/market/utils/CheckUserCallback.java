/*
 * Adapts a user-check request to Utils.RequestCallback. Every response first reports onSuccess. If
 * the returned user then has no phone number, it reports onPrepare and shows the bind-phone
 * dialog; otherwise it reports onComplete. A failure reports onFail; error code 1000 has its
 * message shown directly as a toast, and other codes are left to the base class.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.widget.Toast;

import com.calmebex.market.common.bean.newbean.CheckUserEntity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.view.CustomToast;

final class CheckUserCallback extends RequestCallback {
    final Utils.RequestCallback callback;
    final Context context;

    CheckUserCallback(Utils.RequestCallback listener, Context context) {
        this.callback = listener;
        this.context = context;
    }

    @Override
    public void onResponse(ApiResponse apiResponse, boolean bool) {
        // onSuccess fires before the body is examined. With a null body, neither onPrepare nor
        // onComplete follows.
        callback.onSuccess();
        CheckUserEntity entity = (CheckUserEntity) apiResponse.getBody();
        if (entity != null) {
            String phone = entity.getUserCellphone();
            // A phone number made only of spaces counts as missing; for example, "  " trims to
            // empty.
            if (phone == null || phone.trim().equals("")) {
                callback.onPrepare();
                Utils.showBindPhoneDialog(context);
            }
            else
                callback.onComplete();
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {
        // onFail is reported even when reason is null; in that case no toast is shown.
        callback.onFail();
        if (reason != null) {
            if (reason.getErrorCode() == 1000) {
                CustomToast.makeText(context, reason.getErrorMessage(), Toast.LENGTH_SHORT).show();
            } else {
                super.onFail(context, reason);
            }
        }
    }

    @Override
    public void onBegin() {
        callback.onBegin();
    }
}
