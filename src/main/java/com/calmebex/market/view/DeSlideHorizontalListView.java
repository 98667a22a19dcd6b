/*
 * Extends the sideways list so that, when snapping is enabled, the row comes to rest with an item
 * edge at its left. Scroll state changes go to a helper listener first. A plain idle state then
 * snaps at once through settle(). While either fling flag is set, that snap is held back, and
 * onFling records the velocity for later use. The data observer, touch listener and layout task
 * come from this class's own helper types through the base class's factory hooks.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal list that, when de-slide is on, comes to rest on an item's edge after a fling or a
 * drag (a fast fling settles when its scroll ends).
 */
public class DeSlideHorizontalListView extends HorizontalListView {

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(ScrollState scrollState);
    }

    /**
     * Copy of layoutValid taken after each layout, read back by resetState.
     */
    boolean initialized;
    boolean flingInProgress;
    boolean fastFling;
    float flingVelocity;
    private boolean deSlideEnabled = true;
    private final OnScrollStateChangedListener scrollStateListener = new DeSlideScrollStateListener(this);
    /**
     * Any message sent to this handler runs settle() on the main looper, whatever the message
     * holds.
     */
    final Handler settleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            settle();
        }
    };

    public DeSlideHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeSlideHorizontalListView(Context context) {
        super(context);
    }

    @Override
    DataSetObserver createDataObserver() {
        return new DeSlideDataObserver(this);
    }

    @Override
    View.OnTouchListener createTouchListener() {
        return new DeSlideTouchListener(this);
    }

    @Override
    Runnable createLayoutTask() {
        return new LayoutRequester(this);
    }

    /**
     * Keeps layoutValid true only if a layout has already finished, then clears the reuse queue.
     */
    void resetState() {
        layoutValid = initialized;
        resetLayoutState();
    }

    public void setDeSlideEnabled(boolean enabled) {
        deSlideEnabled = enabled;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initialized = layoutValid;
    }

    @Override
    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        flingVelocity = velocityX;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    protected void onScrollStateChanged(ScrollState state) {
        if (deSlideEnabled) {
            scrollStateListener.onScrollStateChanged(state);
            // Only an idle state with no fling running snaps here. While flingInProgress or
            // fastFling is set, settling waits for a later call.
            if (state == ScrollState.SCROLL_STATE_IDLE && !flingInProgress && !fastFling) {
                settle();
            }
        }
    }

    /** Scrolls to the nearest item edge. */
    void settle() {
        int itemWidth = getItemWidth();
        if (!deSlideEnabled || itemWidth <= 0) {
            return;
        }
        // Rounds to the nearest multiple of the item width. With items 100 wide, mNextX 240 goes
        // to 200 and 260 goes to 300.
        int target = Math.round(mNextX / (float) itemWidth) * itemWidth;
        // An equal target would start an empty scroll and an extra layout pass.
        if (target != mNextX) {
            scrollTo(target);
        }
    }
}
