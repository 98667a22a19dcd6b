/*
 * Measures how far a pointer moved between consecutive touch events, so a view can tell the
 * direction and size of a drag. Each move compares the new position with the one saved at the
 * previous event. It sets the direction from the sign of the Y change and flags changes under
 * SLOP_THRESHOLD pixels as small. A release clears positions, deltas and direction, but
 * lastDirection survives, so release handling can still read it.
 */
package com.calmebex.market.detail.comments.view.headerview;

import android.view.MotionEvent;

public class TouchDirectionTracker {
    public static final int DIRECTION_UP = 1;//Up
    public static final int DIRECTION_DOWN = 2;// down
    public static final int DIRECTION_NONE = 3;// no direction
    public static final int SLOP_THRESHOLD = 10;//Earliest to start sliding threshold
    private int direction = DIRECTION_NONE;
    private int lastDirection = DIRECTION_NONE;
    /**
     * The deltas are current minus previous, so a finger moving down gives a positive deltaY.
     */
    private float lastY = 0f, lastX = 0f, deltaY = 0f, deltaX = 0f;
    private boolean smallMove = false;

    public void track(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = ev.getY() - lastY;
                deltaX = ev.getX() - lastX;

                smallMove = Math.abs(deltaY) < SLOP_THRESHOLD;

                // A Y change of exactly zero leaves both directions unchanged.
                if (ev.getY() - lastY > 0) {
                    direction = DIRECTION_DOWN;
                    lastDirection = DIRECTION_DOWN;
                }

                if (ev.getY() - lastY < 0) {
                    direction = DIRECTION_UP;
                    lastDirection = DIRECTION_UP;
                }

                break;
            case MotionEvent.ACTION_UP:
                reset();
                break;
        }

        // Saved after every event, including the down, so the first move is measured from the
        // touch-down point. After a release these are set to the release position, not left at the
        // reset zeros.
        lastY = ev.getY();
        lastX = ev.getX();
    }

    private void reset() {
        lastY = 0f;
        deltaY = 0f;
        lastX = 0f;
        deltaX = 0f;
        direction = DIRECTION_NONE;
    }

    public int getLastDirection() {
        return lastDirection;
    }

    public int getDirection() {
        return direction;
    }

    public int getDeltaY() {
        return (int) deltaY;
    }

    public int getDeltaX() {
        return (int) deltaX;
    }

    public boolean isVerticalMove() {
        return Math.abs(deltaY) > Math.abs(deltaX);
    }

    public boolean isSmallMove() {
        return smallMove;
    }
}
