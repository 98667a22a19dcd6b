/*
 * Carries the row position captured at bind time and, on click, passes it to the adapter's row
 * click listener if one is set then; otherwise the click is dropped.
 */
package com.calmebex.market.order.adapter;

import android.view.View;

class ReturnItemClickListener implements View.OnClickListener {
    final int position;
    final OrderReturnAdapter adapter;

    ReturnItemClickListener(OrderReturnAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.returnClickListener != null)
            adapter.returnClickListener.onContainerClick(position);
    }
}
