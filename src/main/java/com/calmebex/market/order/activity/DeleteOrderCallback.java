/*
 * Handles the server reply to an order delete request.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

class DeleteOrderCallback implements ApiCallback {
    
    private final OrderDetailActivity activity;
    
    DeleteOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, ApiResponse res, boolean fromCache, String url) {
        // A failed flag or a network error shows the delete-failed toast. Success shows the
        // success toast, sets result code 100 for the caller and finishes the activity.
        if (!res.isOperationSuccessful()) {
            ToastUtils.showShortToastRes(R.string.my_order_delete_failed);
        } else {
            ToastUtils.showShortToastRes(R.string.my_order_delete_success);
            activity.setResult(100);
            activity.finish();
        }
    }

    @Override
    public void onError(int type, int errorCode, String msg, String url) {
        ToastUtils.showShortToastRes(R.string.my_order_delete_failed);
    }
}
