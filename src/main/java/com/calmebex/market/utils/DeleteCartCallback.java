/*
 * Relays the result of CartOrderUtil.deleteCart. A LoadingDialog with the default timeout is shown
 * when the request begins and is dismissed before the caller is notified, whatever the outcome. A
 * response with error code 0 has its body read as ShopCartResponInfo, matching the parser
 * deleteCart installs, and its total_items is passed to updateCartCount. Every response, whatever
 * its error code, then goes to the caller's onSuccess.
 */
package com.calmebex.market.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.calmebex.market.common.bean.newbean.ShopCartResponInfo;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

class DeleteCartCallback extends RequestCallback {
    final CartOrderUtil outer;
    final Context context;
    final CartOrderUtil.CartCallback callback;

    DeleteCartCallback(CartOrderUtil outer, Context context, CartOrderUtil.CartCallback callback) {
        this.outer = outer;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBegin() {
        Log.v("CartOrderUtil", "------ " + System.currentTimeMillis() + " -----deleteCart start");
        LoadingDialog.showWithDefaultTimeout(context);
    }

    @Override
    public void onResponse(ApiResponse object, boolean isCache) {
        LoadingDialog.dismiss();
        // Non-zero codes skip the body cast and the count update but still reach onSuccess below.
        if (object.getErrorCode() == 0) {
            ShopCartResponInfo shopCartResponInfo = (ShopCartResponInfo) object.getBody();
            int total_items = shopCartResponInfo.getTotal_items();
            outer.updateCartCount(total_items);
        }

        if (callback != null) {
            callback.onSuccess(object);
        }
        Log.v("CartOrderUtil", "------ " + object.getElapsedTime() + " -----deleteCart elapsedTime");
        Log.v("CartOrderUtil", "------ " + System.currentTimeMillis() + " -----deleteCart end");
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFail(Context context, RequestFailureReason error) {
        LoadingDialog.dismiss();
        if (callback != null) {
            callback.onFailure(error);
        }
        // RequestCallback's own failure handling runs only after the caller has been told.
        super.onFail(context, error);
    }
}
