package com.calmebex.market.order.callback;

/**
 * Declares actions raised on an order: merchandise, sequence, shipping, recharge, return-query and
 * generic event taps, most keyed by order, sub-order and ds number.
 */
public interface OrderActionListener {
    void onMerchClick(String merchandiseId);

    void onSeqSelected(String smSeq);

    void onReturnQueryClick(String content);

    void showShipInfo(int dsNo, String orderId, String subOrderId);

    void onRecharge(String subOrderId, int dsNo);

    void onOrderAction(int dsNo, String orderId, String subOrderId, String event);

    void onDsNoAction(int dsNo, String orderId, String subOrderId);
}
