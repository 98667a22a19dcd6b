/*
 * Closes FeeNeedActivity through its back method when the attached view is clicked, and records no
 * tracking event.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

class FeeNeedBackClickListener implements View.OnClickListener {

    final FeeNeedActivity activity;

    FeeNeedBackClickListener(FeeNeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }

}
