/*
 * Stacks a header view above a content view and shows or hides the header by scrolling the whole
 * container with a Scroller, between offset 0 (header fully shown) and the header's measured
 * height (header scrolled away). A HeaderViewFactory supplies both children through addViews, and
 * measuring and layout depend on the header being child 0 and the content child 1. Every touch
 * first goes through dispatchTouchEvent into a TouchDirectionTracker. onInterceptTouchEvent uses
 * the tracker to take vertical drags away from the content. onTouchEvent moves the scroller target
 * within that range and, on release, animates to one end. Subclasses provide isAtTop, and drags
 * that go past either end are passed to a ScrollListener as over-scroll.
 */
package com.calmebex.market.detail.comments.view.headerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public abstract class BaseHeaderView<K extends ViewGroup, V extends ViewGroup> extends ViewGroup implements ScrollStateProvider{
    /**
     * computeScroll copies this scroller's current position into the view's scroll on each frame,
     * and the touch handlers read its current and final Y to see how far the header is hidden.
     */
    private Scroller scroller;
    private TouchDirectionTracker touchTracker;
    protected K headerView;
    protected V contentView;
    private ScrollListener scrollListener;
    /**
     * Set during the first layout, so the layout params height is enlarged only once.
     */
    private boolean heightExtended;

    public BaseHeaderView(Context context) {
        super(context);
        init(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        scroller = new Scroller(context);
        touchTracker = new TouchDirectionTracker();
    }

    public V getContent() {
        return contentView;
    }

    /**
     * Header is added before content because onMeasure and onLayout treat child 0 as the header
     * and child 1 as the content. A null factory adds nothing. Calling this again adds another
     * pair, and onMeasure does not measure children past index 1.
     */
    public void addViews(Context context, HeaderViewFactory factory){
        if (factory != null) {
            headerView = (K) factory.createHeaderView(context, this);
            contentView = (V) factory.createContentView(context, this);
            addView(headerView);
            addView(contentView);
        }

    }

    /**
     * Compares by reference, so only that exact instance among the direct children matches.
     */
    private boolean hasChild(View child) {
        boolean hasChild = false;

        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i) == child) {
                hasChild = true;
                break;
            }
        }

        return hasChild;
    }

    /**
     * While the scroller reports an unfinished step, this scrolls to its position and posts
     * another invalidate, so the next frame continues the animation.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The header gets the parent's width spec and a height spec of 0, which is UNSPECIFIED
        // with size 0, so it takes its natural height. The content is forced to exactly this
        // view's measured height, so it can fill a full screen of height below the header.
        for (int i = 0; i < getChildCount(); ++i) {
            if (i==1) {
                getChildAt(i).measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
                break;
            } else {
                getChildAt(i).measure(widthMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = 0;
        // Every child after the first is placed at the same offset, directly under the header,
        // with the full height b - t. With a 200 px header in a 1000 px view, the content spans
        // 200 to 1200.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 0) {
                offset = view.getMeasuredHeight();
                view.layout(0, 0, r - l, offset);
            } else {
                view.layout(0, offset, r - l, offset + b - t);
            }
        }

        // keep the view tall enough for the header plus the content below it
        LayoutParams params = getLayoutParams();
        // Example: a 200 px header with a height of 1000 gives a height of 1200. Setting layout
        // params requests another layout pass, so it is done only once.
        if (!heightExtended) {
            heightExtended = true;
            params.height = offset + b - t;
            setLayoutParams(params);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking happens before children or interception see the event, so direction and deltas
        // are up to date when onInterceptTouchEvent and onTouchEvent read them.
        touchTracker.track(ev);
        switch (ev.getAction()){
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Only moves are taken. The content keeps the gesture while isAtTop holds, while the
            // move is more horizontal than vertical, or while it is below the slop threshold.
            case MotionEvent.ACTION_MOVE:
                if (isAtTop()) {
                    return super.onInterceptTouchEvent(ev);
                }
                if (!touchTracker.isVerticalMove()) {
                    return super.onInterceptTouchEvent(ev);
                }
                if (touchTracker.isSmallMove()) {
                    return super.onInterceptTouchEvent(ev);
                }
                if (touchTracker.getDirection() == TouchDirectionTracker.DIRECTION_DOWN &&
                        scroller.getFinalY() >= 0) {
                    return true;
                }

                // An upward drag is taken only while the target is below the header height, that
                // is, while part of the header still shows.
                if (touchTracker.getDirection() == TouchDirectionTracker.DIRECTION_UP &&
                        scroller.getFinalY() < headerView.getMeasuredHeight()) {
                    return true;
                }

                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // When dragging up with the header already fully hidden, or down while isAtTop
                // holds, the raw delta goes to the listener as over-scroll and the scroller is
                // left alone.
                if (touchTracker.getDirection() == TouchDirectionTracker.DIRECTION_UP &&
                        scroller.getFinalY() >= headerView.getMeasuredHeight()) {
                    if (scrollListener!=null) {
                        scrollListener.onOverScroll(touchTracker.getDeltaY());
                    }
                    super.onTouchEvent(event);
                    return true;
                } else if (touchTracker.getDirection() == TouchDirectionTracker.DIRECTION_DOWN &&
                        scroller.getFinalY() >= 0 && isAtTop()) {
                    if (scrollListener!=null) {
                        scrollListener.onOverScroll(touchTracker.getDeltaY());
                    }
                    super.onTouchEvent(event);
                    return true;

                }

                // The target moves opposite to the finger. With currY 100 and a finger that moved
                // down 30 px, the target becomes 70. A result below 0 skips the update entirely
                // instead of being clamped.
                if (scroller.getCurrY() - touchTracker.getDeltaY() >= 0) {
                    scroller.setFinalY(clampScroll(scroller.getCurrY()- touchTracker.getDeltaY()));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isAtTop() || scroller.getCurrY() <= 0) {
                    break;
                }

                // Runs a 500 ms animation from the current offset toward the direction of the last
                // move. With currY 80 and a 200 px header, a last move down scrolls by -80 to 0
                // (header shown), and a last move up scrolls by 120 to 200 (header hidden).
                if (touchTracker.getLastDirection() == TouchDirectionTracker.DIRECTION_DOWN) {
                    scroller.startScroll(0, scroller.getCurrY(), 0, -scroller.getCurrY(), 500);
                    invalidate();
                }

                if (touchTracker.getLastDirection() == TouchDirectionTracker.DIRECTION_UP) {
                    scroller.startScroll(0,scroller.getCurrY(),0,headerView.getMeasuredHeight()-scroller.getCurrY(), 500);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_DOWN:

                // Returning true for the down event makes this view receive the following moves
                // and the release when no child consumed the down.
                super.onTouchEvent(event);
                return true;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Example with a 200 px header: 250 becomes 200, and -5 becomes 0.
     */
    private int clampScroll(int scroll) {
        if (scroll < 0) {
            scroll = 0;
        } else if (scroll > headerView.getMeasuredHeight()) {
            scroll = headerView.getMeasuredHeight();
        }

        return scroll;
    }

    /**
     * Holds a single listener. Callers check for null, so passing null turns over-scroll reporting
     * off.
     */
    public void setEventListenr(ScrollListener scrollListenr){
        this.scrollListener =scrollListenr;
    }

    public static interface ScrollListener{
        /**
         * yd is the tracker's Y change since the previous event, in whole pixels, positive when
         * the finger moves down.
         */
        void onOverScroll(int yd);
    }
}
