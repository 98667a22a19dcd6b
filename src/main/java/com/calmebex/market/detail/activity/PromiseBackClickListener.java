/*
 * Forwards a click to MerServicePromiseActivity.back, the service-promise screen's counterpart to
 * BackClickListener.
 */
package com.calmebex.market.detail.activity;

import android.view.View;

class PromiseBackClickListener implements View.OnClickListener {

    final MerServicePromiseActivity activity;

    PromiseBackClickListener(MerServicePromiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }


}
