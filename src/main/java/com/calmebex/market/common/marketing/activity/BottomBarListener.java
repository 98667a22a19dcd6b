/*
 * Click handler that closes the open panels: when the sort panel is showing, it first hides any
 * visible filter panel and then hides the sort panel.
 */
package com.calmebex.market.common.marketing.activity;

import android.view.View;

class BottomBarListener implements View.OnClickListener {
    final MarketingActivity activity;

    BottomBarListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the sort panel is already hidden, even if the filter panel is
        // visible.
        if (!activity.isSortPanelHidden()) {
            if (!activity.isFilterPanelHidden()) {
                activity.setFilterPanelVisible(false);
            }
            activity.setSortPanelVisible(false);
        }
    }
}
