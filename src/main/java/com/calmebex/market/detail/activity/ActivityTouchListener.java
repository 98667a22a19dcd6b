/*
 * Consumes every touch on its view by calling the detail activity's animateSimilarityOut.
 */
package com.calmebex.market.detail.activity;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {

    final MerDetailActivity activity;

    ActivityTouchListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.animateSimilarityOut();
        // Returning true consumes the event, so the view's own click handling never receives it.
        return true;
    }
}
