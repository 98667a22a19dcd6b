/*
 * A ViewPager whose touch paging can be switched off with setNoScroll. Only the touch handlers
 * check the flag, so paging triggered from code still works while touch is disabled.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager
{
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean enable) {
        noScroll = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false marks the event as not handled, so the pager does not drag.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting lets child views keep receiving the whole gesture.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }
}
