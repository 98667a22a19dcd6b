/*
 * Relays queryCart and queryCartFull results through a caller-supplied ToggleCallback instead of
 * LoadingDialog. It calls onToggleOn(true) when the request begins and onToggleOff(true) on both
 * response and failure; each call is skipped when the toggle is null. A response with error code 0
 * is read as ShopCartResponInfo and its total_items passed to updateCartCount. Every response then
 * goes to onSuccess, and failures go to onFailure before RequestCallback's own onFail.
 */
package com.calmebex.market.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.calmebex.market.common.bean.newbean.ShopCartResponInfo;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.view.ToggleCallback;

class QueryCartCallback extends RequestCallback {
    final CartOrderUtil outer;
    final ToggleCallback loadingView;
    final CartOrderUtil.CartCallback callback;

    QueryCartCallback(CartOrderUtil outer, ToggleCallback loadingView, CartOrderUtil.CartCallback callback) {
        this.outer = outer;
        this.loadingView = loadingView;
        this.callback = callback;
    }

    @Override
    public void onBegin() {
        if (loadingView != null) {
            loadingView.onToggleOn(true);
        }
    }

    @Override
    public void onResponse(ApiResponse object, boolean isCache) {
        // The indicator is switched off before the body cast and the caller's callback, so it is
        // already cleared if either of them throws.
        if (loadingView != null) {
            loadingView.onToggleOff(true);
        }
        if (object.getErrorCode() == 0) {
            ShopCartResponInfo shopCartResponInfo = (ShopCartResponInfo) object.getBody();
            int total_items = shopCartResponInfo.getTotal_items();
            outer.updateCartCount(total_items);
        }
        if (callback != null) {
            callback.onSuccess(object);
        }
        Log.v("CartOrderUtil", "------ " + object.getElapsedTime() + " -----queryCart elapsedTime");
        Log.v("CartOrderUtil", "------ " + System.currentTimeMillis() + " -----queryCart end");
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFail(Context context, RequestFailureReason error) {
        if (loadingView != null) {
            loadingView.onToggleOff(true);
        }
        if (callback != null) {
            callback.onFailure(error);
        }
        super.onFail(context, error);
    }
}
