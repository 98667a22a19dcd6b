/*
 * Sits as the inner ListView's only scroll listener, passing each callback to any listener set
 * through setOnScrollListener.
 */
package com.calmebex.stickHeader;

import android.widget.AbsListView;

class StickScrollForwarder implements AbsListView.OnScrollListener{
    final FNStickListView stickListView;

    StickScrollForwarder(FNStickListView stickListView) {
        this.stickListView = stickListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        if(stickListView.scrollListener != null){
            stickListView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        if(stickListView.scrollListener != null){
            stickListView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Runs after the outer listener without forcing, so the pinned view is rebuilt only when
        // the chosen header position changes.
        stickListView.refreshStickyView(firstVisibleItem, false);
    }
}
