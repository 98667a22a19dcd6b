/*
 * Tracks finger drags on a TabLayout. Each move sets the state to TOUCH_SCROLL, tells the
 * registered listener and cancels any pending idle check, and lifting the finger posts
 * scrollIdleChecker to the shared Handler. Every touch event is passed on to TabLayout afterwards,
 * so normal tab scrolling and selection still happen.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * TabLayout子类，外部通过 setOnScrollStateChangedListener 监听其触摸滑动状态
 */

public class ScrollListenerTabLayout extends TabLayout {
    /**
     * A no-argument Handler binds to the constructing thread's Looper. Both posting and removing
     * scrollIdleChecker go through this one instance, which lets a later move cancel a check
     * queued by an earlier lift.
     */
    Handler mHandler = new Handler();
    ScrollTypeListener scrollStateListener;
    int lastScrollY = -9999999;
    ScrollType scrollType = ScrollType.IDLE;
    int scrollIdleDelay = 50;
    private Runnable scrollIdleChecker = new ScrollStateChecker(this);

    public ScrollListenerTabLayout(Context context) {
        super(context);
    }

    public ScrollListenerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 监听手触摸状态 外部通过 setOnScrollStateChangedListener来监听状态变化
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                // The listener is only notified once setOnScrollStateChangedListener has set one.
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(scrollType);
                }
                // This removal stops a check posted on a previous ACTION_UP from running while the
                // user is dragging again.
                mHandler.removeCallbacks(scrollIdleChecker);
                break;
            case MotionEvent.ACTION_UP:
                // Only a lift schedules the idle check; ACTION_CANCEL and other actions leave the
                // state as it is.
                mHandler.post(scrollIdleChecker);
                break;


        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollStateChangedListener(ScrollTypeListener listener) {
        scrollStateListener = listener;
    }

    public enum ScrollType {
        IDLE,
        TOUCH_SCROLL,
        FLING,
    }

    public interface ScrollTypeListener {
        public void onScrollStateChanged(ScrollType scrollType);
    }
}
