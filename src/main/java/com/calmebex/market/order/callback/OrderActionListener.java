package com.calmebex.market.order.callback;

/**
 * Callback for the outcome of an action on an order, carrying the order id and the pay sub-order.
 */
public interface OrderActionListener {
    void onActionResult(int type, String orderId, String paysuborder, String message);

    void onStatusChanged(int state, String orderwap, String paysuborder);

    void onError(String error, int type);

    void onCancel(String orderId);

    void onConfirm(String orderId);
}
