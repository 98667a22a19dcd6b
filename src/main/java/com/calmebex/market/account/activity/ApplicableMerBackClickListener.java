/*
 * Click listener that forwards every click on its view to the back() method of the
 * ApplicableMerListActivity it was built with.
 */
package com.calmebex.market.account.activity;

import android.view.View;

class ApplicableMerBackClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    ApplicableMerBackClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
