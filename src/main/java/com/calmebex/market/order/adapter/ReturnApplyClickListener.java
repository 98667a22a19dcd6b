/*
 * Carries the Order bound to a row's apply button and, on click, passes it to the adapter's apply
 * listener if one is set at that moment; with no listener the click does nothing.
 */
package com.calmebex.market.order.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Order;

class ReturnApplyClickListener implements View.OnClickListener {
    final Order order;
    final OrderReturnAdapter adapter;

    ReturnApplyClickListener(OrderReturnAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (adapter.applyListener != null)
            adapter.applyListener.onApplyReturn(order);
    }
}
