// Stand-in for the maker's widget library com.calmebex.common (not served by any registry):
// a ViewPager whose paging by swipe can be turned off, and that ignores the multi-touch pointer
// errors of the support ViewPager.
package com.calmebex.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PointBugViewPager extends ViewPager {

    private boolean disabled;

    public PointBugViewPager(Context context) {
        super(context);
    }

    public PointBugViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableViewpager(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disabled) return false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException pointerError) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disabled) return false;
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException pointerError) {
            return false;
        }
    }
}
