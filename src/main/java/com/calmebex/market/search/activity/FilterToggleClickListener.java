/*
 * Collapses the filter panels on click. If the main panel is already hidden nothing happens;
 * otherwise an open sub panel is closed first and then the main panel.
 */
package com.calmebex.market.search.activity;

import android.view.View;

/**
 * 收起筛选面板
 *
 */
class FilterToggleClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    FilterToggleClickListener(SearchListActivity searchListActivity) {
        activity = searchListActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isMainPanelHidden()) {
            return;
        }

        if (!activity.isFilterPanelHidden()) {
            activity.setFilterPanelExpanded(false);
        }
        activity.setMainPanelExpanded(false);
    }
}
