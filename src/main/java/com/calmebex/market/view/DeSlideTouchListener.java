/*
 * Passes every touch event to the list view's gesture detector and returns its result. It clears
 * fastFling when the gesture ends with ACTION_UP (1) or ACTION_CANCEL (3).
 */
package com.calmebex.market.view;

import android.view.MotionEvent;
import android.view.View;

class DeSlideTouchListener implements View.OnTouchListener {

    final DeSlideHorizontalListView listView;

    DeSlideTouchListener(DeSlideHorizontalListView listView){
        this.listView = listView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (1 == event.getAction() || 3 == event.getAction()) {
            listView.fastFling = false;
        }
        return listView.gestureDetector.onTouchEvent(event);
    }
}
