/*
 * Forwards each touch on the attached view to SplashImageActivity.gestureDetector. The detector's
 * return value decides whether the touch is consumed.
 */
package com.calmebex.market.start.activity;

import android.view.MotionEvent;
import android.view.View;

class SplashTouchListener implements View.OnTouchListener {

    private final SplashImageActivity splashActivity;

    SplashTouchListener(SplashImageActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.splashActivity.gestureDetector.onTouchEvent(event);
    }
}
