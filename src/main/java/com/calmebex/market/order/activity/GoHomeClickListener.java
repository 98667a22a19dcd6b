/*
 * Returns to the home screen through MainActivity.launchHome, starting from the order detail
 * activity.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class GoHomeClickListener implements View.OnClickListener {
    
    private final OrderDetailActivity activity;
    
    GoHomeClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.launchHome(activity);
    }
}
