/*
 * Sends the FilterView's filterData to onConfirm on an OK tap, the same call the confirm listener
 * makes; nothing happens without an action listener.
 */
package com.calmebex.market.search.view;

import android.view.View;

/**
 * OK of the filter sub panel: its picks are kept.
 */
class FilterOkClickListener implements View.OnClickListener {

    final FilterView view;

    FilterOkClickListener(FilterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.actionListener != null) {
            view.actionListener.onConfirm(view.filterData);
        }
    }
}
