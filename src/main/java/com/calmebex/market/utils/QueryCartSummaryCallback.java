/*
 * Relays queryCartSummary results with no progress UI and no cart-count update. Responses go
 * straight to onSuccess, and failures go to onFailure and then to RequestCallback's own onFail.
 * With a null caller callback, only that base handling remains.
 */
package com.calmebex.market.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;

class QueryCartSummaryCallback extends RequestCallback {
    final CartOrderUtil outer;
    final CartOrderUtil.CartCallback callback;

    QueryCartSummaryCallback(CartOrderUtil outer, CartOrderUtil.CartCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onResponse(ApiResponse object, boolean isCache) {
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFail(Context context, RequestFailureReason error) {
        if (callback != null) {
            callback.onFailure(error);
        }
        super.onFail(context, error);
    }
}
