/*
 * Forwards a tapped child option to the activity's secondaryFilter through selectChild; that field
 * must already be set, as ApplicableFilterClickListener does when it opens a filter.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

class ApplicableFilterChildListener implements FilterView.FilterClickListener {
    final ApplicableMerListActivity activity;

    ApplicableFilterChildListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterClick(BaseFilter baseFilter) {
        this.activity.secondaryFilter.selectChild(baseFilter);
    }
}
