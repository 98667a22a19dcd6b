package com.calmebex.market.order.callback;

import com.calmebex.market.common.bean.newbean.Order;

/**
 * Declares callbacks for order-list actions such as opening packages or details, paying,
 * cancelling, clicking orders or sub-orders, and searching, keyed by order id with a ds number or
 * request code where needed.
 */
public interface OrderStateListener {

    void openPackage(int actionType, String orderId, String orderSn, String parameter);

    void goPay(Order order);

    void onOrderAction(String orderId, int requestCode);

    void openOrderDs(String orderId, int dsNo);

    void cancelOrder(String orderId, int requestCode);

    void openDsDetail(int dsNo, String orderId, String subOrderId);

    void onSubOrderClick(int dsNo, String orderId, String subOrderId);

    void onOrderClick(String orderId, int type);

    void onSearch(String keyword);

}
