/*
 * Forwards a tap on the pickup store item to onPickupSelect if the row has a listener; otherwise
 * the tap is ignored.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.view.View;

class PickupItemClickListener implements View.OnClickListener {
    final PickupRow row;

    PickupItemClickListener(PickupRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.listener != null)
            row.listener.onPickupSelect();
    }
}
