/*
 * Adjusts a DrawerLayout's touch handling around one drawer view registered through
 * setDrawerViewWithoutIntercepting. While that drawer is open, touches outside its bounds are not
 * intercepted, so the content under them still gets them. A rightward move while the drawer is
 * open also asks the parent not to intercept. Until a drawer view is set, the layout keeps the
 * plain DrawerLayout behaviour and always lets its parent intercept.
 */
package com.calmebex.market.common;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class CategoryDrawerLayout extends DrawerLayout {
    private View drawerView;
    private float lastTouchX = 0;

    public CategoryDrawerLayout(Context context) {
        super(context);
    }

    public CategoryDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);

        if (drawerView != null
                && isDrawerOpen(drawerView)) {
            LayoutParams layoutParams = (LayoutParams) drawerView.getLayoutParams();
            if (layoutParams.gravity == Gravity.RIGHT) {
                // Only the exact RIGHT and LEFT gravity values are checked; the drawer edge is
                // compared with the touch X (a left drawer 300 px wide at left 0 lets through
                // touches with X above 300).
                if (ev.getX() < drawerView.getLeft()) {
                    intercept = false;
                }
            } else if (layoutParams.gravity == Gravity.LEFT) {
                if (ev.getX() > drawerView.getLeft() + drawerView.getWidth()) {
                    intercept = false;
                }
            }

        }

        // lastTouchX of 0 means no earlier event has been recorded, so the first event never
        // blocks the parent; a later X greater than the previous one keeps the parent from
        // stealing the gesture.
        if (drawerView != null
                && isDrawerOpen(drawerView)
                && lastTouchX != 0
                && (ev.getX() - lastTouchX)
                > 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Updated on every intercept call, so the direction test always compares with the event
        // before this one.
        lastTouchX = ev.getX();
        return intercept;
    }

    public void setDrawerViewWithoutIntercepting(View view) {
        this.drawerView = view;
    }
}
