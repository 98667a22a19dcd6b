package com.calmebex.market.base;

import android.view.View;

/**
 * the type Back click listener.
 */
class BackClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    final FNBaseActivity activity;

    /**
     * Instantiates a new Back click listener.
     *
     * @param activity the activity
     */
    BackClickListener(final FNBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Runs the activity's back handling, then back(), which hides the keyboard, records the
        // back track and finishes.
        activity.onBackPressed();
        activity.back();
    }
}
