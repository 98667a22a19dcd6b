/*
 * Handles a click on the specification screen's cancel button by asking the activity to return its
 * spec result.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

class SpecificationCancelClickListener implements View.OnClickListener {

    final SpecificationActivity activity;

    SpecificationCancelClickListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnSpecResult();
    }
}
