/*
 * Runnable that requests a new layout pass for a DeSlideHorizontalListView, so the request can be
 * posted and run later.
 */
package com.calmebex.market.view;

class LayoutRequester implements Runnable {

    final DeSlideHorizontalListView listView;

    LayoutRequester(DeSlideHorizontalListView listView){
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
