/*
 * Package row model: a PACKAGE-typed item holding the order, its id and its package list. After
 * the adapter splits orders, the list usually holds one package, but awaiting-payment orders keep
 * all their packages.
 */
package com.calmebex.market.order.adapter.orderlist.item;

import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.order.adapter.orderlist.OrderListAdapter;
import com.calmebex.market.order.callback.OrderStateListener;

import java.util.List;

/**
 * 描述: 包裹Item
 */
public class PackageItem extends BaseItem {
    private List<DsList> dsList;
    private String orderId;
    private Order order;

    /**
     * orderId is stored separately from order; the adapter passes the order's own id.
     */
    public PackageItem(Order order, String orderId, List<DsList> dsList, OrderStateListener orderAdapterListener) {
        super(OrderListAdapter.Type.PACKAGE, orderAdapterListener);
        this.order = order;
        this.dsList = dsList;
        this.orderId = orderId;

    }

    public List<DsList> getDsList() {
        return dsList;
    }

    public String getOrderId() {
        return orderId;
    }

    public Order getOrder() {
        return order;
    }
}
