/*
 * Click handler that opens the detail of an order's first DS entry through the holder's
 * order-state listener, passing its ds number, the order id and its sub-order id.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.common.bean.newbean.Order;

class DsDetailClickListener implements View.OnClickListener {
    final OrderPackageHolder owner;
    final Order order;

    DsDetailClickListener(OrderPackageHolder owner, Order order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless the helper reports the list non-empty and it holds an element.
        if (!StringHelper.getInstance().isEmpty(order.getDsList()) && order.getDsList().size() > 0) {
            owner.getHolder().getOrderStateListener()
                    .openDsDetail(order.getDsList().get(0).getDs_no(),
                            order.getOrderId(), order.getDsList().get(0).getSubOrdersId());
        }
    }


}
