/*
 * Order detail item of type COMMENT that holds a package's customer message as given, null
 * included, and returns it through its getter. The handler and position go to the base item.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

/**
 * The buyer's message row of a package.
 */
public class PackageCommentItem extends OrderDetailItem {
    private final String customer_msg;

    public PackageCommentItem(String customer_msg, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.COMMENT, handler, position);
        this.customer_msg = customer_msg;
    }

    public String getCustomer_msg() {
        return customer_msg;
    }
}
