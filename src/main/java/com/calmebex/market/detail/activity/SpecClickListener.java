/*
 * A tap on the spec screen's close button finishes it with RESULT_CANCELED, so the caller learns
 * that nothing was chosen.
 */
package com.calmebex.market.detail.activity;

import android.app.Activity;
import android.view.View;

/** The close button of the spec screen: closes it without a choice. */
class SpecClickListener implements View.OnClickListener {
    final SpecificationActivity activity;

    SpecClickListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(Activity.RESULT_CANCELED);
    }
}
