/*
 * A click listener that sends the FilterView's filter data to onFilterClick on its listener.
 */
package com.calmebex.market.search.view;

import android.view.View;

class FilterAltClickListener implements View.OnClickListener {
    FilterAltClickListener(FilterView view) {
        filterView = view;
    }
    @Override
    public void onClick(View v) {
        // The click is ignored when the view has no listener, which avoids a null dereference.
        if (filterView.filterListener != null) {
            filterView.filterListener.onFilterClick(filterView.filterData);
        }
    }
    final FilterView filterView;
}
