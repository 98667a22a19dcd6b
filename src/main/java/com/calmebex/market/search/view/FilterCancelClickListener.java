/*
 * Routes a cancel tap to onRestore of the FilterView's action listener with the view's filterData;
 * while no listener is set, the tap does nothing.
 */
package com.calmebex.market.search.view;

import android.view.View;

/**
 * Cancel of the filter panel: the panel's picks are dropped.
 */
class FilterCancelClickListener implements View.OnClickListener {

    final FilterView view;

    FilterCancelClickListener(FilterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.actionListener != null) {
            view.actionListener.onRestore(view.filterData);
        }
    }
}
