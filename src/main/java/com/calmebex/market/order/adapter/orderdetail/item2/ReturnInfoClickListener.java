/*
 * On a click in the return query area, passes the item's message to the handler of the adapter's
 * holder.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.view.View;

import com.calmebex.market.order.adapter.orderdetail.item.ReturnStateItem;

class ReturnInfoClickListener implements View.OnClickListener {
    final ReturnInfoAdapter adapter;
    final ReturnStateItem item;

    ReturnInfoClickListener(ReturnInfoAdapter adapter, ReturnStateItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The handler is found through the adapter when the click happens; the listener does not
        // store it.
        adapter.getHolder().getHandler().onReturnQueryClick(item.getMessage());
    }
}
