/*
 * Order header row model: a HEADER-typed item holding one order, created once for every order the
 * adapter lists.
 */
package com.calmebex.market.order.adapter.orderlist.item;

import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.order.adapter.orderlist.OrderListAdapter;
import com.calmebex.market.order.callback.OrderStateListener;

/**
 * 描述: 订单列表头Item
 */

public class HeaderItem extends BaseItem {
    private Order order;

    public HeaderItem(Order order, OrderStateListener orderAdapterListener) {
        super(OrderListAdapter.Type.HEADER, orderAdapterListener);
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

}
