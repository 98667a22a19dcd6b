/*
 * Handles a click on the specification screen's submit button by asking the activity to return its
 * spec result.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

class SpecificationSubmitClickListener implements View.OnClickListener {

    final SpecificationActivity activity;

    SpecificationSubmitClickListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnSpecResult();
    }
}
