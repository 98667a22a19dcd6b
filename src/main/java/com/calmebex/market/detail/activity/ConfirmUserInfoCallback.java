package com.calmebex.market.detail.activity;

import android.content.Intent;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * Answer of the contract order: when the phone-contract goods is in the order cart the order is
 * submitted next (SubmitOrderActivity, the way the add-to-cart dialog's buy now opens it);
 * otherwise the server's message is shown.
 */
class ConfirmUserInfoCallback implements ApiCallback {
    final OperatorConfirmUserInfoActivity activity;

    ConfirmUserInfoCallback(OperatorConfirmUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        LoadingDialog.dismiss();
        if (response.isOperationSuccessful()) {
            Intent intent = new Intent(activity, SubmitOrderActivity.class);
            intent.putExtra("is_seperate", 0);
            activity.startActivity(intent);
        } else {
            ToastUtils.showShortToast(response.errorDesc);
        }
    }

    @Override
    public void onError(int requestId, int e, String message, String userData) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(message);
    }
}
