/*
 * Sends a toolbar navigation tap to MerDetailActivity.back(), which decides where going back
 * leads.
 */
package com.calmebex.market.detail.activity;

import android.view.View;

/**
 * Toolbar navigation of the detail screen: back (to the first tab, or out).
 */
class NavigationClickListener implements View.OnClickListener {
    final MerDetailActivity activity;

    NavigationClickListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
