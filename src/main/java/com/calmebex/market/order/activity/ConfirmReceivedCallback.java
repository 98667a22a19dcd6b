/*
 * Handles the server reply to a confirm-received request on the order detail screen. A failed
 * operation or a network error shows the failure toast. Success shows the success toast and
 * reloads the order detail by calling loadOrderDetail(true).
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class ConfirmReceivedCallback implements ApiCallback {
    
    private final OrderDetailActivity activity;
    
    ConfirmReceivedCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, ApiResponse res, boolean fromCache, String url) {
        // The response's own success flag decides the outcome even when the call itself completed.
        if (!res.isOperationSuccessful()) {
            ToastUtils.showShortToastRes(R.string.my_order_confirm_received_failed);
        } else {
            ToastUtils.showShortToastRes(R.string.my_order_confirm_received_success);
            activity.loadOrderDetail(true);
        }
    }

    @Override
    public void onError(int type, int errorCode, String msg, String url) {
        ToastUtils.showShortToastRes(R.string.my_order_confirm_received_failed);
    }
}
