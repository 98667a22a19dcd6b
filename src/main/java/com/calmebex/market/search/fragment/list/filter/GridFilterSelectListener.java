/*
 * Forwards a tapped filter from the grid panel's FilterAdapter to the fragment's shared click
 * listener, and does nothing when that listener is null.
 */
package com.calmebex.market.search.fragment.list.filter;

import com.calmebex.market.search.adapter.FilterAdapter;
import com.calmebex.market.search.model.BaseFilter;

class GridFilterSelectListener implements FilterAdapter.OnFilterClickListener {
    final GridPropFilterFragment fragment;

    GridFilterSelectListener(GridPropFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(BaseFilter filter) {
        if (fragment.filterData.clickListener != null) fragment.filterData.clickListener.onFilterClick(filter);
    }
}
