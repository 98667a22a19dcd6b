/*
 * Closes the shortcut filter when the overlay is tapped, by calling resetShortcutFilter(false),
 * the same call the panel listener makes.
 */
package com.calmebex.market.search.activity;

import android.view.View;

class SearchListOverlayClickListener implements View.OnClickListener {

    private final SearchListActivity activity;

    SearchListOverlayClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetShortcutFilter(false);
    }

}
