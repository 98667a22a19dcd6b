/*
 * Closes the similar goods panel of MerDetailActivity as soon as a finger touches the dimmed
 * background.
 */
package com.calmebex.market.detail.activity;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the dimmed background closes the similar goods panel. */
class TouchListener implements View.OnTouchListener {
    final MerDetailActivity activity;

    TouchListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first touch down starts the closing animation; moves and lifts do not start it
        // again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.animateSimilarityOut();
        }
        // Every event is consumed, so touches never reach the views under the dimmed background.
        return true;
    }
}
