/*
 * Stops the hosting SlideImageActivity's timer on any touch of the welcome pager; when the
 * fragment sits in any other activity the touch changes nothing.
 */
package com.calmebex.market.start.welcome;

import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.start.activity.SlideImageActivity;

class SlideTouchListener implements View.OnTouchListener {
    final WelcomeFragment welcomeFragment;

    SlideTouchListener(WelcomeFragment welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (welcomeFragment.getActivity() instanceof SlideImageActivity) {
            ((SlideImageActivity) welcomeFragment.getActivity()).stopTimer();
        }
        // Returning false leaves the event unconsumed, so the ViewPager still receives it and
        // scrolls.
        return false;
    }
}
