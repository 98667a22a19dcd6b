/*
 * Runnable that asks the horizontal list view for a new layout pass when it runs.
 */
package com.calmebex.market.view;

class HorizontalListLayoutTask implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutTask(HorizontalListView listView) {
        this.listView = listView;
    }

    public void run() {
        listView.requestLayout();

    }
}
