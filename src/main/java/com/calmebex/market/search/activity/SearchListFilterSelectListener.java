/*
 * Passes a tapped filter to the temporary property filter as a selected child, but only when the
 * filter is not editable; taps on editable filters are ignored here.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;

class SearchListFilterSelectListener implements FilterView.FilterClickListener {

    private final SearchListActivity activity;

    SearchListFilterSelectListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterClick(BaseFilter filter) {
        if (!filter.isEditable())
            activity.tmpPropFilter.selectChild(filter);
    }
}
