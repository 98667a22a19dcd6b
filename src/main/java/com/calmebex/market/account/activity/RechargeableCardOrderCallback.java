package com.calmebex.market.account.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

/**
 * The recharge item is in the virtual cart: next the order is checked out for the phone number.
 */
class RechargeableCardOrderCallback implements ApiCallback {
    final RechargeableCardActivity activity;

    RechargeableCardOrderCallback(RechargeableCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        if (activity.isError(what, response)) {
            return;
        }
        activity.queryOrderPrice(activity.mPhone);
    }

    @Override
    public void onError(int requestId, int e, String message, String userData) {
        activity.showRequestError(requestId, e, message);
    }
}
