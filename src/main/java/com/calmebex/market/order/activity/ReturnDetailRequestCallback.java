/*
 * Receives the return-detail response for ReturnDetailActivity. A successful non-null body is
 * stored on the activity, its items are populated, and it is cached under the request key in the
 * static map. Request errors show a network-error toast, and failed operations show the server's
 * errorDesc.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ReturnDetailResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class ReturnDetailRequestCallback implements ApiCallback {
    final ReturnDetailActivity activity;
    final String key;

    ReturnDetailRequestCallback(ReturnDetailActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onError(int requestId, int errorCode, String message, String userData) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToastRes(R.string.net_error);
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        // The loading dialog is dismissed here and in onError.
        LoadingDialog.dismiss();
        if (response.isOperationSuccessful()) {
            ReturnDetailResponse returnDetailResponse = (ReturnDetailResponse) response.getBody();
            // A successful response with a null body changes nothing beyond the dismissed dialog.
            if (returnDetailResponse != null) {
                this.activity.returnDetailResponse = returnDetailResponse;
                this.activity.populateReturnItems();
                // The cache is static and shared by all instances, so the write happens while
                // holding ReturnDetailActivity.lock.
                synchronized (ReturnDetailActivity.lock) {
                    ReturnDetailActivity.responseCache.put(this.key, this.activity.returnDetailResponse);
                }
            }
        } else {
            ToastUtils.showShortToast(response.errorDesc);
        }
    }
}
