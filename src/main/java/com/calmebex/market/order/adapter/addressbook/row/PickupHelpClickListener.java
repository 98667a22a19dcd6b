/*
 * Forwards a tap on the pickup help icon to onPickupHelp when the row has a listener; otherwise
 * the tap is ignored.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.view.View;

class PickupHelpClickListener implements View.OnClickListener {
    final PickupRow row;

    PickupHelpClickListener(PickupRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.listener != null)
            row.listener.onPickupHelp();
    }
}
