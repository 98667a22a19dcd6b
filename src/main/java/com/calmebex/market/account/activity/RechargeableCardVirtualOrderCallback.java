package com.calmebex.market.account.activity;

import com.calmebex.market.account.bean.NetVirtualGetOrder;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

/**
 * The order is made: a price other than the one chosen is confirmed first, else the payment
 * methods are loaded.
 */
class RechargeableCardVirtualOrderCallback implements ApiCallback {
    final RechargeableCardActivity activity;

    RechargeableCardVirtualOrderCallback(RechargeableCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        if (activity.isError(what, response)) {
            return;
        }
        NetVirtualGetOrder order = (NetVirtualGetOrder) response;
        String orderId = order.body != null ? order.body.ogNo : order.ogNo;
        String payAmount = order.body != null ? order.body.payAmount : order.payAmount;
        if (activity.selectedItem != null && !samePrice(activity.selectedItem.mallPrice, payAmount)) {
            activity.showPriceChangeDialog(orderId);
        } else {
            activity.loadRechargeInfo(orderId, 0);
        }
    }

    private static boolean samePrice(String chosen, String charged) {
        try {
            return Double.compare(Double.parseDouble(chosen), Double.parseDouble(charged)) == 0;
        } catch (RuntimeException e) {
            return chosen == null ? charged == null : chosen.equals(charged);
        }
    }

    @Override
    public void onError(int requestId, int e, String message, String userData) {
        activity.showRequestError(requestId, e, message);
    }
}
