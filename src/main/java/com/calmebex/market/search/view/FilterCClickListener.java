/*
 * A click listener that reports the FilterView's filter data through the shortcut callback.
 */
package com.calmebex.market.search.view;

import android.view.View;

class FilterCClickListener implements View.OnClickListener {
    FilterCClickListener(FilterView view) {
        filterView = view;
    }
    @Override
    public void onClick(View v) {
        // The listener field is read at click time, so a listener set later still receives the
        // click.
        if (filterView.filterListener != null) {
            filterView.filterListener.onShortcutClick(filterView.filterData);
        }
    }
    final FilterView filterView;
}
