/*
 * Touch listener that passes each event to the horizontal list's gesture detector and returns that
 * detector's result as whether the event was consumed.
 */
package com.calmebex.market.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }
}
