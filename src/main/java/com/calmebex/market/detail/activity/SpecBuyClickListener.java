/*
 * Sends a tap on the spec screen's bottom button to SpecificationActivity.onBuyClick().
 */
package com.calmebex.market.detail.activity;

import android.view.View;

/** The bottom button of the spec screen: adds the chosen goods (or books/buys it). */
class SpecBuyClickListener implements View.OnClickListener {
    final SpecificationActivity activity;

    SpecBuyClickListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBuyClick();
    }
}
