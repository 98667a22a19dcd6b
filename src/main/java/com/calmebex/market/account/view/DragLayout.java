/*
 * Hands touch handling to a ViewDragHelper built in every constructor. Interception asks the
 * helper whether to take over a gesture, and onTouchEvent feeds it every event. The inner callback
 * decides which child may be captured and clamps each new position, so a dragged child stays
 * within the layout.
 */
package com.calmebex.market.account.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Layout whose children can be dragged with a ViewDragHelper and are kept inside the padded area.
 */
public class DragLayout extends LinearLayout {

    /**
     * Created in init, which every constructor calls, so it is never null once the layout is
     * built.
     */
    private ViewDragHelper dragHelper;

    public DragLayout(Context context) {
        super(context);
        init();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The three-argument LinearLayout constructor needs API 11, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Sensitivity 1.0f leaves the helper's default touch slop unscaled.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new or cancelled gesture resets the helper, so no half-finished drag carries over.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
                dragHelper.cancel();
                break;

        }


        // Returns true once the helper has begun a drag, which takes the rest of the gesture away
        // from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture, which the helper needs
        // in order to track moves.
        return true;
    }

    /**
     * The helper consults this at capture time and on every move. Size and padding are read at
     * each call, so a resize applies from the next move.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            System.out.println("left = " + left + ", dx = " + dx);
            // Keeps the child between the left and right padding. For example, width 500, padding
            // 10 on each side and a child 100 wide give left in 10..390.
            if (getPaddingLeft() > left) {
                left = getPaddingLeft();
            } else if (left > getWidth() - getPaddingRight() - child.getWidth()) {
                left = getWidth() - getPaddingRight() - child.getWidth();
            }

            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Top is kept between the top padding and the parent height minus the child height.
            if(getPaddingTop() > top){
                top = getPaddingTop();
            }else if(getHeight() - child.getHeight() < top){
                top = getHeight() - child.getHeight();
            }
            return top;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only passes the state to the base callback; drag states are not acted on here.
            super.onViewDragStateChanged(state);
        }

    }

}
