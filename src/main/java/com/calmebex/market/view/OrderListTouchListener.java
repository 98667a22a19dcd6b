/*
 * Touch listener that passes each event to the order list's gesture detector and returns that
 * detector's result as whether the event was consumed.
 */
package com.calmebex.market.view;

import android.view.MotionEvent;
import android.view.View;

class OrderListTouchListener implements View.OnTouchListener {
    final OrderListHorizontalListView listView;

    OrderListTouchListener(OrderListHorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
