/*
 * A click listener that forwards the FilterView's filter data as a sort request.
 */
package com.calmebex.market.search.view;

import android.view.View;

class FilterBClickListener implements View.OnClickListener {
    FilterBClickListener(FilterView view) {
        filterView = view;
    }
    @Override
    public void onClick(View v) {
        // Nothing happens until a listener has been assigned to the view.
        if (filterView.filterListener != null) {
            filterView.filterListener.onSortClick(filterView.filterData);
        }
    }
    final FilterView filterView;
}
