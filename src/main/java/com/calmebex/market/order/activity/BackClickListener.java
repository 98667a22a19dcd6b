/*
 * Click handler that calls back() on the given activity, so any view can act as a back button.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.base.FNBaseActivity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final FNBaseActivity activity;

    BackClickListener(FNBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
