/*
 * Passes a click straight to the order-detail handler's onDsNoAction with three values from the
 * item: the ds_no, the order id and the sub-order id. Unlike the Activity-based listeners, it
 * makes no check on the context type.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.calmebex.market.order.adapter.orderdetail.item.UnsubscribeItem;

class DsNoActionClickListener implements View.OnClickListener {
    final OperationBarAdapter adapter;
    final UnsubscribeItem item;

    DsNoActionClickListener(OperationBarAdapter adapter, UnsubscribeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The handler is reached through the adapter's holder item, which must be non-null when
        // the click happens.
        adapter.getHolder()
                .getHandler()
                .onDsNoAction(item.getDsList().getDs_no(),
                        item
                                .getOrderDetail().getOrderId(),
                        item
                                .getDsList().getSubOrdersId());
    }
}
