/*
 * Closes the search cover when the sliding panel is showing, collapsing the filter panel first if
 * it is open; with the sliding panel hidden, a click does nothing.
 */
package com.calmebex.market.account.activity;

import android.view.View;

class FilterToggleClickListener implements View.OnClickListener {
    final ApplicableMerListActivity activity;

    FilterToggleClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.isSlidingPanelHidden()) {
            if (!this.activity.isFilterPanelHidden()) {
                this.activity.setFilterPanelExpanded(false);
            }
            this.activity.setSearchCoverShown(false);
        }
    }
}
