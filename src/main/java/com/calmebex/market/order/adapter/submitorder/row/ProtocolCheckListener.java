/*
 * Forwards checkbox changes by storing the new agreement on the row's item and reporting it to the
 * row's listener; with no listener set, neither happens.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.widget.CompoundButton;

class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OverseasProtocolRow row;

    ProtocolCheckListener(OverseasProtocolRow row) {
        this.row = row;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (row.listener != null) {
            row.setAgreed(isChecked);
            row.listener.onProtocolChecked(isChecked);
        }
    }
}
