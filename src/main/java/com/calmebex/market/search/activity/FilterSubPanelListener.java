/*
 * Handles the sub panel's buttons for the group held in activity.tmpPropFilter, which
 * FilterPanelOpenListener sets before opening the panel. Confirm commits the temporary choices and
 * redraws that group in the main view, and restore discards them. Both of these close the sub
 * panel, while clear leaves it open.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

class FilterSubPanelListener implements FilterView.FilterPanelActionListener {

    final SearchListActivity activity;

    FilterSubPanelListener(SearchListActivity searchListActivity) {
        activity = searchListActivity;
    }

    @Override
    public void onConfirm(BaseFilter m) {
        activity.tmpPropFilter.confirmTmp();
        activity.filterView.update(activity.propFilter
                , activity.propFilter.indexOf(m));
        activity.setFilterPanelExpanded(false);
    }

    @Override
    public void onRestore(BaseFilter m) {
        activity.tmpPropFilter.restoreTmp();
        activity.setFilterPanelExpanded(false);
    }

    @Override
    public void onClear(BaseFilter m) {
        activity.tmpPropFilter.clear();
    }
}
