/*
 * Routes a confirm tap to onConfirm of the FilterView's action listener with its filterData,
 * reading both fields at tap time, so later changes to them apply.
 */
package com.calmebex.market.search.view;

import android.view.View;

/**
 * Confirm of the filter panel: its picks are applied.
 */
class FilterConfirmClickListener implements View.OnClickListener {

    final FilterView view;

    FilterConfirmClickListener(FilterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.actionListener != null) {
            view.actionListener.onConfirm(view.filterData);
        }
    }
}
