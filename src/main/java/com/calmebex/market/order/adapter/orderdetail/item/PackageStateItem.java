/*
 * Holds the order id and package DsList for the PACKAGE_STATE row; PackageStateAdapter shows the
 * latest shipping message and date from the DsList, and ShipInfoClickListener passes the package
 * number, order id and sub-order ids on to the handler.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

public class PackageStateItem extends OrderDetailItem {

    private String orderId;

    private DsList dsList;

    public PackageStateItem(String orderId, DsList dsList, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.PACKAGE_STATE, handler, position);

        this.orderId = orderId;
        this.dsList = dsList;
    }

    public String getOrderId() {
        return orderId;
    }

    public DsList getDsList() {
        return dsList;
    }
}
