/*
 * Notice header row model: a MAIN_HEADER-typed item holding the whole order list. It also holds
 * the adapter's enableAction flag as it was when the item was created.
 */
package com.calmebex.market.order.adapter.orderlist.item;

import com.calmebex.market.common.bean.newbean.OrderList;
import com.calmebex.market.order.adapter.orderlist.OrderListAdapter;
import com.calmebex.market.order.callback.OrderStateListener;

public class MainHeaderItem extends BaseItem {
    private OrderList orderList;
    /**
     * Copied from the adapter at creation time; later changes to the adapter's flag do not reach
     * this item.
     */
    private boolean enableAction;//是否支持操作

    public MainHeaderItem(OrderList orderList, boolean enableAction, OrderStateListener orderAdapterListener) {
        super(OrderListAdapter.Type.MAIN_HEADER, orderAdapterListener);
        this.orderList = orderList;
        this.enableAction = enableAction;
    }

    public OrderList getOrderList() {
        return orderList;
    }

    public boolean isEnableAction() {
        return enableAction;
    }

}
