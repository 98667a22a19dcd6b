/*
 * Routes a reset tap to onReset of the FilterView's action listener and passes its filterData; the
 * tap is ignored while no listener is set.
 */
package com.calmebex.market.search.view;

import android.view.View;

/**
 * Reset of the filter panel: every pick is cleared.
 */
class FilterResetClickListener implements View.OnClickListener {

    final FilterView view;

    FilterResetClickListener(FilterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.actionListener != null) {
            view.actionListener.onReset(view.filterData);
        }
    }
}
