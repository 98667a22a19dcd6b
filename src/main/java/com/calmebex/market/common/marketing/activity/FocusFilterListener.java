/*
 * Handles a tap on a filter inside the child panel: it moves focus to the viewFocus view, then
 * selects the tapped filter in the activity's current childPropFilter.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.R;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

class FocusFilterListener implements FilterView.FilterClickListener {
    final MarketingActivity activity;

    FocusFilterListener(MarketingActivity marketingActivity) {
        this.activity = marketingActivity;
    }

    @Override
    public void onFilterClick(BaseFilter filter) {
        // Moving focus onto viewFocus first means no other view in the panel keeps focus.
        activity.findViewById(R.id.viewFocus).requestFocus();
        activity.childPropFilter.selectChild(filter);
    }
}
