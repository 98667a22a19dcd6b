/*
 * Adapter observer for the horizontal list. When the data changes, it marks the data as changed
 * and the layout as invalid, resets the layout state, and asks for a redraw and a new layout. When
 * the data is invalidated, it calls reset instead of setting the changed flag.
 */
package com.calmebex.market.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    public void onChanged() {
        listView.mDataChanged = true;
        listView.layoutValid = false;
        listView.resetLayoutState();
        listView.invalidate();
        listView.requestLayout();
    }

    public void onInvalidated() {
        listView.layoutValid = false;
        listView.resetLayoutState();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
