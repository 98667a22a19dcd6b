/*
 * Reacts to adapter notifications for DeSlideHorizontalListView by clearing its initialized flag,
 * resetting its state and requesting a redraw and a relayout. A change also sets mDataChanged. An
 * invalidation skips that flag but additionally calls reset().
 */
package com.calmebex.market.view;

import android.database.DataSetObserver;

class DeSlideDataObserver extends DataSetObserver {

    final DeSlideHorizontalListView listView;


    DeSlideDataObserver(DeSlideHorizontalListView listView){
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.mDataChanged = true;
        listView.initialized = false;
        listView.resetState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.initialized = false;
        listView.resetState();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

}
