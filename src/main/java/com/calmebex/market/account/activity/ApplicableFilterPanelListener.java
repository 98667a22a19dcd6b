/*
 * Handles the filter panel's buttons, all acting on the activity's secondaryFilter. Confirm
 * commits its temporary choices and refreshes the root filter row at the confirmed filter's index,
 * cancel rolls them back, and both close the panel.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

class ApplicableFilterPanelListener implements FilterView.FilterPanelActionListener {
    final ApplicableMerListActivity activity;

    ApplicableFilterPanelListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseFilter baseFilter) {
        this.activity.secondaryFilter.confirmTmp();
        this.activity.filterView.update(this.activity.rootFilter, this.activity.rootFilter.indexOf(baseFilter));
        this.activity.setFilterPanelExpanded(false);
    }

    @Override
    public void onCancel(BaseFilter baseFilter) {
        this.activity.secondaryFilter.restoreTmp();
        this.activity.setFilterPanelExpanded(false);
    }

    @Override
    public void onReset(BaseFilter baseFilter) {
        // Reset clears the selections but leaves the panel open.
        this.activity.secondaryFilter.clear();
    }
}
