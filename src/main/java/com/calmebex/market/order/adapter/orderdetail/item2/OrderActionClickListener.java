/*
 * Passes a click to the order-detail handler's onOrderAction with four values from the item's ds
 * list and order detail: the ds type, the order id, the sub-order id and the fdl_seq. It makes no
 * check on the context type.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.calmebex.market.order.adapter.orderdetail.item.UnsubscribeItem;

class OrderActionClickListener implements View.OnClickListener {
    final OperationBarAdapter adapter;
    final UnsubscribeItem item;

    OrderActionClickListener(OperationBarAdapter adapter, UnsubscribeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The item's ds list and order detail must both be non-null when the click happens,
        // because every argument is read from them.
        adapter.getHolder()
                .getHandler()
                .onOrderAction(item.getDsList().getDs_type(),
                        item
                                .getOrderDetail().getOrderId(),
                        item
                                .getDsList().getSubOrdersId(), item.getDsList().getFdl_seq());
    }
}
