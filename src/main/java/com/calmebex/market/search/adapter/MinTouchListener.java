/*
 * When a finger goes down on the minimum field of a row whose filter is not yet selected, reports
 * that filter to filterClickListener as a row tap. Returning false leaves the touch to the
 * EditText itself.
 */
package com.calmebex.market.search.adapter;

import android.view.MotionEvent;
import android.view.View;

class MinTouchListener implements View.OnTouchListener {
    final FilterAdapter.FilterItemHolder holder;
    final FilterAdapter adapter;

    MinTouchListener(FilterAdapter.FilterItemHolder holder, FilterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (holder.getFilter() != null && !holder.getFilter().isSelectedOP()) {
                if (adapter.filterClickListener != null) {
                    adapter.filterClickListener.onFilterClick(holder.getFilter());
                }
            }
        }
        return false;
    }
}
