package com.calmebex.market.account.activity;

import com.calmebex.market.account.bean.NetVirtualGetPayList;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

/**
 * Shows the payment methods for the order, preselecting payCode.
 */
class RechargeableCardPaymentCallback implements ApiCallback {
    final RechargeableCardActivity activity;
    final String orderId;
    final int payCode;

    RechargeableCardPaymentCallback(RechargeableCardActivity activity, String orderId, int payCode) {
        this.activity = activity;
        this.orderId = orderId;
        this.payCode = payCode;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        if (activity.isError(what, response)) {
            return;
        }
        NetVirtualGetPayList list = (NetVirtualGetPayList) response;
        activity.showPayList(orderId, list.body != null ? list.body.payList : list.payList, payCode);
    }

    @Override
    public void onError(int requestId, int e, String message, String userData) {
        activity.showRequestError(requestId, e, message);
    }
}
