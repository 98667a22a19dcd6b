/*
 * Order detail item of type DELIVERY_PROGRESS that holds a package's ship steps. The list
 * reference is stored and returned as is, so changes its owner makes to it show through the
 * getter.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.common.bean.newbean.ShipDetail;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

import java.util.List;

/**
 * Delivery progress row of a package: its ship steps, newest first as the server sends them.
 */
public class ShipListItem extends OrderDetailItem {
    private final List<ShipDetail> shipList;

    public ShipListItem(List<ShipDetail> shipList, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.DELIVERY_PROGRESS, handler, position);
        this.shipList = shipList;
    }

    public List<ShipDetail> getShipList() {
        return shipList;
    }
}
