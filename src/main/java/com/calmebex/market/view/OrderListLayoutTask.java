/*
 * Runnable that asks the order list view for a new layout pass each time it runs.
 */
package com.calmebex.market.view;

class OrderListLayoutTask implements Runnable {
    final OrderListHorizontalListView listView;

    OrderListLayoutTask(OrderListHorizontalListView listView) {
        this.listView = listView;
    }

    public void run() {
        listView.requestLayout();
    }
}
