/*
 * Forwards a tap on the pickup tip view to onPickupEdit, the same callback as the edit icon, when
 * a listener is set.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.view.View;

class PickupTipClickListener implements View.OnClickListener {
    final PickupRow row;

    PickupTipClickListener(PickupRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.listener != null)
            row.listener.onPickupEdit();
    }
}
