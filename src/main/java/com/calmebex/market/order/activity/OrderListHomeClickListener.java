/*
 * Opens the home screen through MainActivity.launchHome, using the order list activity as the
 * launching context.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

/**
 * Listener for home click event.
 */
class OrderListHomeClickListener implements View.OnClickListener {

    final OrderListActivity activity;

    OrderListHomeClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.launchHome(activity);
    }
}
