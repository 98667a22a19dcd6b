/*
 * Forwards a tapped filter from the list panel's FilterAdapter to the fragment's shared click
 * listener, and does nothing when that listener is null.
 */
package com.calmebex.market.search.fragment.list.filter;

import com.calmebex.market.search.adapter.FilterAdapter;
import com.calmebex.market.search.model.BaseFilter;

class ListFilterSelectListener implements FilterAdapter.OnFilterClickListener {
    final ListFilterFragment fragment;

    ListFilterSelectListener(ListFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(BaseFilter filter) {
        if (fragment.filterData.clickListener != null) fragment.filterData.clickListener.onFilterClick(filter);
    }
}
