/*
 * Forwards a tap on the pickup edit icon to onPickupEdit when the row has a listener; otherwise
 * nothing happens.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.view.View;

class PickupEditClickListener implements View.OnClickListener {
    final PickupRow row;

    PickupEditClickListener(PickupRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.listener != null)
            row.listener.onPickupEdit();
    }
}
