/*
 * Closes the shortcut filter when the panel is tapped, by calling resetShortcutFilter(false), the
 * same call the overlay listener makes.
 */
package com.calmebex.market.search.activity;

import android.view.View;

class SearchListPanelClickListener implements View.OnClickListener {

    private final SearchListActivity activity;

    SearchListPanelClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetShortcutFilter(false);
    }

}
