/*
 * Reacts to the filter panel's buttons. Confirm applies the edited property filter and reloads the
 * list from the top. Reset clears only the temporary copy. Select does nothing.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.utils.progress.LoadingDialog;

class SearchListFilterListener implements FilterView.FilterPanelActionListener {

    private final SearchListActivity activity;

    SearchListFilterListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseFilter filter) {

        activity.resetShortcutFilter(true);
        // The filter view is updated with the filter's index in propFilter before
        // propFilter.confirm() runs.
        activity.filterView.update(activity.propFilter, activity.propFilter.indexOf(filter));
        activity.propFilter.confirm();
        activity.contentRecyclerView.scrollToPosition(0);
        activity.showHeaderBar();
        activity.hideFootprintBar();
        // The loading dialog is shown before applySortAndFilter starts the reload, and the
        // shortcut text is refreshed after it.
        LoadingDialog.show(activity);

        activity.applySortAndFilter();
        activity.refreshShortcutText();
    }

    @Override
    public void onSelect(BaseFilter filter) {
    }

    @Override
    public void onReset(BaseFilter filter) {
        // Only the temporary copy is cleared; propFilter keeps its values until the next confirm.
        activity.tmpPropFilter.clear();
    }
}
