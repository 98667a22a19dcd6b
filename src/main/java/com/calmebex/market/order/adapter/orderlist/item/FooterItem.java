/*
 * Footer row model: a FOOTER-typed item holding the order that FooterHolder reads on each bind and
 * that its button listeners act on.
 */
package com.calmebex.market.order.adapter.orderlist.item;

import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.order.adapter.orderlist.OrderListAdapter;
import com.calmebex.market.order.callback.OrderStateListener;

/**
 * 描述: 底部视图Item
 */
public class FooterItem extends BaseItem {
    private Order order;

    public FooterItem(Order order, OrderStateListener orderAdapterListener) {
        super(OrderListAdapter.Type.FOOTER, orderAdapterListener);
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

}
