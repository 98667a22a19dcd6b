/*
 * ViewDragHelper callbacks that move layout.slidePanel horizontally between panelWidth and the
 * main view's width. As the panel moves, the open fraction is written to layout.slideOffset for
 * the slide listener. Edge drags capture the panel directly.
 */
package com.brivator;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drags the right panel of a RightSlidingLayout between closed (its left edge at the main view's
 * right edge) and open (its left edge at panelWidth); on release it settles open or closed.
 */
class DragHelperCallback extends ViewDragHelper.Callback {

    final RightSlidingLayout layout;

    DragHelperCallback(RightSlidingLayout layout) {
        this.layout = layout;
    }

    private int closedLeft() {
        return layout.mainView.getWidth();
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == layout.slidePanel;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Clamps left into [panelWidth, main view width]: with panelWidth 200 and width 1080, a
        // drag to 50 stops at 200 and a drag to 1500 stops at 1080.
        return Math.max(layout.panelWidth, Math.min(left, closedLeft()));
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A non-zero range marks the panel as draggable; when panelWidth is not below the main
        // width the range is 0.
        return child == layout.slidePanel ? Math.max(0, closedLeft() - layout.panelWidth) : 0;
    }

    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        layout.dragHelper.captureChildView(layout.slidePanel, pointerId);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        int range = closedLeft() - layout.panelWidth;
        // 0 means closed and 1 means open: with range 880 and closed left 1080, left 640 gives
        // (1080-640)/880 = 0.5.
        layout.slideOffset = range <= 0 ? 0f : (closedLeft() - left) / (float) range;
        if (layout.slideListener != null) {
            layout.slideListener.onPanelSlide(layout.slideOffset);
        }
        layout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Any leftward fling opens and any rightward fling closes; with no horizontal speed, a
        // panel more than half open opens.
        boolean open = xvel < 0 || (xvel == 0 && layout.slideOffset > 0.5f);
        // Set to the end value at release; onViewPositionChanged recomputes it as the settle moves
        // the panel.
        layout.slideOffset = open ? 1.0f : 0.0f;
        layout.dragHelper.settleCapturedViewAt(open ? layout.panelWidth : closedLeft(), releasedChild.getTop());
        layout.invalidate();
    }
}
