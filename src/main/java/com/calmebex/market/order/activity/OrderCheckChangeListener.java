/*
 * Recomputes the pay buttons through updatePayButtons whenever the watched checkbox flips either
 * way. The new checked value itself is not passed on.
 */
package com.calmebex.market.order.activity;

import android.widget.CompoundButton;

class OrderCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOrderActivity activity;

    OrderCheckChangeListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updatePayButtons();
    }
}
