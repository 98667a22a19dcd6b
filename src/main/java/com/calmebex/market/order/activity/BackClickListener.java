package com.calmebex.market.order.activity;

import android.view.View;

/**
 * Forwards any click to activity.back() and keeps a reference to the activity for as long as the
 * listener lives.
 */
class BackClickListener implements View.OnClickListener {

    final OrderDetailOfMealLookActivity activity;

    BackClickListener(OrderDetailOfMealLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
