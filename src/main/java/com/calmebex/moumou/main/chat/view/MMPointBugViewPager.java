/*
 * Wraps both touch entry points of ViewPager in a try and catch. An IllegalArgumentException from
 * the pager's handling becomes a return of false, and all other events behave as in ViewPager.
 */
package com.calmebex.moumou.main.chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture pager: a multi-touch gesture whose pointer index went out of range is dropped
 * instead of crashing the screen.
 */
public class MMPointBugViewPager extends ViewPager {

    public MMPointBugViewPager(Context context) {
        super(context);
    }

    public MMPointBugViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False here means the pager does not take the gesture from its child.
            return false;
        }
    }
}
