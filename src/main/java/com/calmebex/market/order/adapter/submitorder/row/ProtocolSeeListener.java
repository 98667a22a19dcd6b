/*
 * Click handler that asks the row's invoice listener to show the protocol, skipping the call when
 * no listener is set.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class ProtocolSeeListener implements View.OnClickListener {
    final OverseasProtocolRow row;

    ProtocolSeeListener(OverseasProtocolRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.listener != null) {
            row.listener.onProtocolSee();
        }
    }
}
