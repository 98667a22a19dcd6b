/*
 * Holds what the package header row needs under the PACKAGE_HEAD type: the order id, the package's
 * DsList, and whether the order is virtual. PackageHeadAdapter reads the virtual flag to decide
 * whether the shop name is clickable.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

public class PackageHeadItem extends OrderDetailItem {

    private String orderId;

    private DsList dsList;

    private boolean virtual = false;

    public PackageHeadItem(String orderId, DsList dsList, boolean virtual, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.PACKAGE_HEAD, handler, position);

        this.orderId = orderId;
        this.dsList = dsList;
        this.virtual = virtual;
    }

    public DsList getDsList() {
        return dsList;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isVirtual() {
        return virtual;
    }
}
