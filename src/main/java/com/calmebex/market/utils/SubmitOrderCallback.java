/*
 * Relays submitOrder results. A LoadingDialog opened through showDialog(context, false) covers the
 * request and is dismissed before the caller is told. Responses reach onSuccess with no error-code
 * check, and failures reach onFailure only, because unlike the cart callbacks it does not call
 * RequestCallback's onFail.
 */
package com.calmebex.market.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

class SubmitOrderCallback extends RequestCallback {
    final CartOrderUtil outer;
    final Context context;
    final CartOrderUtil.CartCallback callback;

    SubmitOrderCallback(CartOrderUtil outer, Context context, CartOrderUtil.CartCallback callback) {
        this.outer = outer;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBegin() {
        LoadingDialog.showDialog(context, false);
    }

    @Override
    public void onResponse(ApiResponse object, boolean isCache) {
        LoadingDialog.dismiss();
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFail(Context context, RequestFailureReason error) {
        LoadingDialog.dismiss();
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
