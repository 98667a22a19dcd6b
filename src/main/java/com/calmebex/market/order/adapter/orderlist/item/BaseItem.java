/*
 * Base row model for the order list: it holds the row kind and the order-state listener that the
 * row's buttons call.
 */
package com.calmebex.market.order.adapter.orderlist.item;

import com.calmebex.market.common.ItemModel;
import com.calmebex.market.order.adapter.orderlist.OrderListAdapter;
import com.calmebex.market.order.callback.OrderStateListener;

/**
 * 描述: 基类
 */
public abstract class BaseItem extends ItemModel {
    /**
     * Starts as UNKNOWN, so a null type passed to the constructor still yields a value from
     * getType.
     */
    private OrderListAdapter.Type type = OrderListAdapter.Type.UNKNOWN;
    protected OrderStateListener orderStateListener;

    protected BaseItem(OrderListAdapter.Type type, OrderStateListener orderStateListener) {
        if (type != null) this.type = type;
        this.orderStateListener = orderStateListener;
    }

    public OrderStateListener getOrderStateListener() {
        return orderStateListener;
    }

    @Override
    public int getType() {
        return type.getValue();
    }
}
