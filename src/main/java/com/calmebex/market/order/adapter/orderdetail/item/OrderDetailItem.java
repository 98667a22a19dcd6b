/*
 * Base for every order detail row holder: it records the row type, the action handler and the row
 * position, and reports the type to the list through getType as the enum's integer value.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.common.ItemModel;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

public abstract class OrderDetailItem extends ItemModel {

    private OrderDetailAdapter.Type type = OrderDetailAdapter.Type.UNKNOWN;

    protected OrderActionListener handler;

    protected int position;

    protected OrderDetailItem(OrderDetailAdapter.Type type, OrderActionListener handler, int position) {
        // A null type keeps the UNKNOWN default, so getType never dereferences null.
        if (type != null) {
            this.type = type;
        }

        this.handler = handler;
        this.position = position;
    }

    public OrderActionListener getHandler() {
        return handler;
    }

    @Override
    public int getType() {
        return type.getValue();
    }

    public int getPosition() {
        return position;
    }
}
