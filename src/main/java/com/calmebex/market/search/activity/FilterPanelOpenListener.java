/*
 * Decides what a tap on a filter group does. Form 3 opens the distribution filter screen for a
 * result, passing the saved city and area, and form 1 does nothing. Any other form becomes the
 * activity's tmpPropFilter, is bound to the child view and opens the sub panel.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

class FilterPanelOpenListener implements FilterView.FilterClickListener {

    final SearchListActivity activity;

    FilterPanelOpenListener(SearchListActivity searchListActivity) {
        activity = searchListActivity;
    }

    @Override
    public void onFilterClick(BaseFilter filter) {
        if (filter.getForm() == 3) {
            DistributionFilterActivity.startForResult(activity, activity.savedCityName
                    , activity.savedAreaCode, activity.savedAreaName
                    , 1);
            return;
        }
        if (filter.getForm() == 1) {
            return;
        }
        activity.tmpPropFilter = filter;
        activity.filterChildView.bindFilter(activity.tmpPropFilter);
        activity.setFilterPanelExpanded(true);
    }
}
