/*
 * A horizontal swipe row: the first child is the content, and the second is a menu laid out to its
 * right that stays hidden until the first drag. A ViewDragHelper captures either child, and moving
 * one shifts the other by the same amount, so they slide as a pair. On release the content settles
 * either at minus the menu width, exposing the menu, or back at zero. computeScroll drives that
 * settling frame by frame. The menu width, read on each measure, bounds the drag and sets the
 * release point.
 */
package com.calmebex.market.account.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 侧滑菜单
 */
public class SwipeLayout extends LinearLayout {
    /**
     * 拖动辅助类
     */
    private ViewDragHelper dragHelper;

    /**
     * 拖动后view的左值
     */
    private int dragOffset;

    /**
     * 正式的内容和菜单布局
     */
    private View contentView, menuView;

    /**
     * 菜单的宽度
     */
    private int menuWidth;

    /**
     * 菜单弹性的阀值
     */
    private final double flingVelocity = 800;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The callback reads contentView, menuView and menuWidth, so inflation and a measure must
        // set them before a drag begins.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onFinishInflate() {
        // 加载内容和菜单view
        contentView = getChildAt(0);
        // Expects at least two inflated children, because getChildAt gives null for a missing
        // index.
        menuView = getChildAt(1);
        menuView.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The menu width is refreshed on every measure. The drag limits and the release target
        // depend on it. A GONE menu (until the first drag) is left out by the measure above, so
        // it is measured here.
        if (menuView.getVisibility() == View.GONE) {
            measureChild(menuView, widthMeasureSpec, heightMeasureSpec);
        }
        menuWidth = menuView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper sees every event first and takes the gesture once it detects a horizontal
        // drag past its slop.
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);

        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each frame moves the settling view one step and asks for another frame until it arrives.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView || child == menuView;
        }

        /**
         * 拖动后的view位置发生变化时回调
         *
         * @param left        内容的左值
         * @param dx          内容的水平方向移动的偏移量
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Holds the left of whichever child moved. After dragging the menu itself, it is the
            // menu's left, not the content's.
            dragOffset = left;

            if (changedView == contentView) {
                menuView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
            }

            // 首次拖动时显示菜单
            if (menuView.getVisibility() == View.GONE) {
                menuView.setVisibility(View.VISIBLE);
            }

            invalidate();
        }

        /**
         * 拖动view移动时
         *
         * @param left  拖动view移动时的左值
         * @param dx    move的偏移量
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {


            if (child == contentView) {
                // For example, a menuWidth of 200 and no padding keep the content's left between
                // -200 and 0.
                return Math.min(Math.max(-getPaddingLeft() - menuWidth, left), 0);
            } else {
                // The menu's left stays between fully in view, with its right edge at the
                // content's resting right edge, and fully off the right side past the padding.
                int min = getPaddingLeft() + contentView.getMeasuredWidth() - menuWidth;
                int max = getPaddingLeft() + contentView.getMeasuredWidth() + getPaddingRight();
                return Math.min(Math.max(left, min), max);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {

            // A non-zero range lets the helper treat horizontal moves over either child as a drag.
            return menuWidth;
        }

        /**
         * 当松手后回调
         *
         * @param xvel          水平方向的速度
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            boolean open = true;

            // A fling faster than 800 pixels per second to the right closes, and one to the left
            // opens. For a slower release with menuWidth 200, a dragOffset of -80 is above -100
            // and closes, while -130 opens.
            if (xvel > flingVelocity) {
                open = false;
            } else if (xvel < -flingVelocity) {
                open = true;
            } else if (dragOffset > -menuWidth / 2) {
                open = false;
            } else if (dragOffset > -menuWidth / 2) {
                open = false;
            }

            int finalLeft = open ? -menuWidth : 0;

            // The content is always the view slid. Each settling step moves the menu with it
            // through onViewPositionChanged.
            dragHelper.smoothSlideViewTo(contentView, finalLeft, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}
