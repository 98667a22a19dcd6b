/*
 * DrawerLayout whose touch interception is relaxed around one registered drawer view. When
 * j(drawerView) is true, touches on the side away from that view are not intercepted, so they
 * reach the views beneath instead.
 */
package com.calmebex.market.unused.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.x;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 继承自DrawerLayout，抽屉打开时不拦截抽屉以外区域的触摸事件。
 */
public class CategoryDrawerLayout extends DrawerLayout {

    private View drawerView;

    public CategoryDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryDrawerLayout(Context context) {
        super(context);
    }

    /**
     * Only ever turns super's answer to false; with no view registered, or with j false, super's
     * result passes through. Example: with lp.a equal to Gravity.RIGHT and the view's left edge at
     * 600, a touch at x 300 gives false. With Gravity.LEFT, left 0 and width 400, a touch at x 500
     * gives false. lp.a is compared for exact equality, so any other value keeps super's result.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = super.onInterceptTouchEvent(event);
        if (drawerView != null) {
            boolean drawOpen = j(drawerView);
            if (drawOpen) {
                x lp = (x) drawerView.getLayoutParams();
                if (lp.a == Gravity.RIGHT) {
                    if (event.getX() < drawerView.getLeft()) {
                        result = false;
                    }
                } else if (lp.a == Gravity.LEFT) {
                    if (event.getX() > drawerView.getLeft() + drawerView.getWidth()) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    public void setDrawerViewWithoutIntercepting(View view) {
        this.drawerView = view;
    }

}
