/*
 * Maps touches on the splash ad to SplashImageActivity actions, reading its welcomeItem and
 * actionButton fields at tap time and calling enterMain on a fling.
 */
package com.calmebex.market.start.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.torsano.lib.core.cache.StringHelper;

/**
 * Gestures on the splash ad: a tap opens the ad's link (as its action button does), a fling leaves
 * the splash.
 */
class SplashGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final SplashImageActivity splashActivity;

    SplashGestureListener(SplashImageActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims every down event; returning false could end the touch stream before a tap or
        // fling is detected.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (splashActivity.welcomeItem != null && StringHelper.getInstance().isNotEmpty(splashActivity.welcomeItem.getUrl())) {
            new SplashAdClickListener(splashActivity).onClick(splashActivity.actionButton);
            return true;
        }
        // With no ad or an empty link, the tap is left unhandled.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        splashActivity.enterMain();
        return true;
    }
}
