/*
 * Turns adapter data-change notifications into a forced header rebuild at the list's current first
 * visible position, skipping this when the list view has no children or adapter yet; invalidation
 * does nothing.
 */
package com.calmebex.stickHeader;

import android.database.DataSetObserver;

class StickDataObserver extends DataSetObserver{
    final FNStickListView stickListView;

    StickDataObserver(FNStickListView stickListView) {
        this.stickListView = stickListView;
    }

    @Override
    public void onChanged(){
        if(stickListView.listView == null || stickListView.stickyContainer == null || stickListView.adapter == null){
            return;
        }
        stickListView.refreshStickyView(stickListView.listView.getFirstVisiblePosition(), true);
    }

    @Override
    public void onInvalidated(){

    }
}
