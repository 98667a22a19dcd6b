// Stand-in for the swipe-to-reveal layout of the AndroidSwipeLayout library (com.daimajia.swipe),
// which no registry serves: the last child is the surface, the first the bottom view it uncovers
// when dragged to the left. Only the members the app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status { Middle, Open, Close }

    /** Told as the surface opens and closes. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Only a bottom view behind the right edge, uncovered by dragging left, is
                // supported in this stub; AndroidSwipeLayout also drags from its other edges.
                return Math.max(-bottomWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return bottomWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                for (SwipeListener l : listeners) l.onUpdate(SwipeLayout.this, left, top);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : listeners) l.onHandRelease(SwipeLayout.this, xvel, yvel);
                if (xvel < 0 || (xvel == 0 && getSurfaceView().getLeft() < -bottomWidth() / 2)) open(); else close();
            }
        });
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        listeners.remove(l);
    }

    public Status getOpenStatus() {
        return status;
    }

    public void open() {
        if (getSurfaceView() == null) return;
        for (SwipeListener l : listeners) l.onStartOpen(this);
        dragHelper.smoothSlideViewTo(getSurfaceView(), -bottomWidth(), 0);
        ViewCompat.postInvalidateOnAnimation(this);
        // Here the status turns Open and onOpen fires at once, before the slide ends; in
        // AndroidSwipeLayout both follow the surface actually reaching its open position.
        status = Status.Open;
        for (SwipeListener l : listeners) l.onOpen(this);
    }

    public void close() {
        if (getSurfaceView() == null) return;
        for (SwipeListener l : listeners) l.onStartClose(this);
        dragHelper.smoothSlideViewTo(getSurfaceView(), 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
        // Likewise here Close and onClose come at once, not when the surface settles as in
        // AndroidSwipeLayout.
        status = Status.Close;
        for (SwipeListener l : listeners) l.onClose(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }
}
