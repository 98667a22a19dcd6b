/*
 * Forwards a click to the consignee row's row-click callback, and does nothing while that callback
 * is null.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class CouponCardClickListener implements View.OnClickListener {
    CouponCardClickListener(ConsigneeRow parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (null != parent.callback) {
            parent.callback.onRowClick();
        }
    }

    private final ConsigneeRow parent;
}
