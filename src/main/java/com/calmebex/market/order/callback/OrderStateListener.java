package com.calmebex.market.order.callback;

import com.calmebex.market.common.bean.newbean.Order;

/**
 * Callback for loading an order and for later state changes, errors and cancellation.
 */
public interface OrderStateListener {

    void onStateChanged(String stateDesc, int stateType);

    void onOrderLoaded(Order order);

    void onActionResult(int actionType, String paysuborder, String orderwap, String desc);

    void onStatusChanged(int orderStatus, String paysuborder, String orderwap);

    void onError(String errorDesc, int errorType);

    void onCancel(String orderWap);

}
