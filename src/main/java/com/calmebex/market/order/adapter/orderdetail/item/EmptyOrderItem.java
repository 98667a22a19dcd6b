/*
 * Holds the settings for the order list row shown when there are no orders: which order state to
 * describe, whether to reposition the icon, and whether the list is empty because of a search. The
 * adapter reads these values when it builds the row's view, so setter calls made before that
 * change what is shown.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.order.adapter.orderlist.OrderListAdapter;
import com.calmebex.market.order.adapter.orderlist.item.BaseItem;
import com.calmebex.market.order.callback.OrderStateListener;
import com.calmebex.market.order.type.OrderType;

public class EmptyOrderItem extends BaseItem {
    /**
     * 根据不同订单状态，订单为空时的信息
     */
    private OrderType orderType = OrderType.ALL;

    /**
     * 是否调整空状态图标的位置（水平居中并设置上边距）
     */
    private boolean centered = false;

    /**
     * 是否查询搜索之后的状态
     */
    private boolean searchEmpty = false;

    public EmptyOrderItem(OrderType orderType, boolean centered, boolean searchEmpty, OrderStateListener listener) {
        // Fixes the row's list type to EMPTY; the listener goes to the base item unchanged.
        super(OrderListAdapter.Type.EMPTY, listener);
        this.orderType = orderType;
        this.centered = centered;
        this.searchEmpty = searchEmpty;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public boolean isCentered() {
        return centered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public boolean isSearchEmpty() {
        return searchEmpty;
    }

    public void setSearchEmpty(boolean searchEmpty) {
        this.searchEmpty = searchEmpty;
    }
}
