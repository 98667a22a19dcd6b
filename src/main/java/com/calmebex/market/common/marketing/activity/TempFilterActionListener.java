/*
 * Confirm, restore and clear actions for the child filter panel, all working on childPropFilter's
 * temporary selection. Confirm commits it, redraws the matching group in the main filter view and
 * closes the panel. Restore discards it and closes. Clear resets it without closing.
 */
package com.calmebex.market.common.marketing.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

class TempFilterActionListener implements FilterView.FilterPanelActionListener {
    final MarketingActivity activity;

    TempFilterActionListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onConfirm(BaseFilter filter) {
        activity.childPropFilter.confirmTmp();
        // The group row to redraw is found by the filter's position among propFilter's children.
        activity.filterView.update(activity.propFilter, activity.propFilter.indexOf(filter));
        activity.setFilterPanelVisible(false);
    }

    @Override
    public void onRestore(BaseFilter filter) {
        activity.childPropFilter.restoreTmp();
        activity.setFilterPanelVisible(false);
    }

    @Override
    public void onClear(BaseFilter filter) {
        activity.childPropFilter.clear();
    }
}
