/*
 * Routes a tapped top-level filter by its form value. One form opens DistributionFilterActivity
 * with the stored province, city and district, form 1 is ignored, and any other form becomes the
 * secondaryFilter, is bound to the child view and opens the panel.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.search.activity.DistributionFilterActivity;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

class ApplicableFilterClickListener implements FilterView.FilterClickListener {
    final ApplicableMerListActivity activity;

    ApplicableFilterClickListener(ApplicableMerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterClick(BaseFilter baseFilter) {
        if (baseFilter.getForm() == 3) {
            DistributionFilterActivity.launch(this.activity, this.activity.selectedProvinceCode, this.activity.selectedCity, this.activity.selectedDistrict, 1);
        } else if (baseFilter.getForm() != 1) {
            // Storing the filter before binding lets the child and panel listeners act on the same
            // object.
            this.activity.secondaryFilter = baseFilter;
            this.activity.filterChildView.bindFilter(this.activity.secondaryFilter);
            this.activity.setFilterPanelExpanded(true);
        }
    }
}
