/*
 * Relays CartOrderUtil.loadCart results, showing a timed LoadingDialog during the request and
 * dismissing it on response or failure before the caller is notified. On error code 0 it reports a
 * cart total of 0 to updateCartCount without reading the response body. Every delivered response
 * then reaches onSuccess, and failures reach onFailure followed by RequestCallback's own onFail.
 */
package com.calmebex.market.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

class LoadCartCallback extends RequestCallback {
    final CartOrderUtil outer;
    final Context context;
    final CartOrderUtil.CartCallback callback;

    LoadCartCallback(CartOrderUtil outer, Context context, CartOrderUtil.CartCallback callback) {
        this.outer = outer;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBegin() {
        LoadingDialog.showWithDefaultTimeout(context);
    }

    @Override
    public void onResponse(ApiResponse object, boolean isCache) {
        LoadingDialog.dismiss();
        if (object.getErrorCode() == 0) {
            outer.updateCartCount(0);
        }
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
        super.onFail(context, error);
    }
}
