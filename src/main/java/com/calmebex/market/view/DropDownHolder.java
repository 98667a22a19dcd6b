/*
 * Lets the user drag this frame layout vertically between the two y positions given to setRange,
 * fading it from alpha 0 at range.min to alpha 1 at range.max, and on release animates it to one
 * end. When touch is enabled, handleIntercept claims a gesture once its vertical travel beats its
 * horizontal travel. handleTouch then follows the finger, clamps y to the range and classifies the
 * fling direction from a VelocityTracker. On ACTION_UP that direction sets expanded, and settle
 * passes the current and target y and alpha to RebuyAnimUtil. As the animator listener,
 * onAnimationUpdate applies each value, and onAnimationEnd pins the end state and toggles
 * expanded.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.calmebex.market.anim.rebuy.RebuyAnimUtil;
import com.calmebex.market.anim.rebuy.RefreshAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public final class DropDownHolder extends FrameLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    public static final String TAG = "DropDownHolder";
    public static final boolean DEBUG = true;
    private final Range range = new Range();
    /**
     * True after a release classified as upward; settle reads it to pick the target, and
     * onAnimationEnd inverts it after writing the end values.
     */
    private boolean expanded;
    /**
     * Pointer id recorded on the intercepted ACTION_DOWN and used to read that pointer's y
     * velocity.
     */
    private int activePointerId;
    private float downX;
    private float downY;
    private float currentY;
    /**
     * Raw y of the previous handled event; each move shifts the view by currentY - lastY.
     */
    private float lastY;
    /**
     * True from ACTION_DOWN until the first velocity past either threshold locks dragDirection for
     * the rest of the gesture.
     */
    private boolean dragStarted;
    /**
     * Latched on the first move whose vertical travel exceeds its horizontal travel; cleared on
     * release, cancel or any other action.
     */
    private boolean intercepting;
    /**
     * Set when a move snaps the view to a bound, so further moves past that bound do nothing until
     * the view is dragged back inside the range.
     */
    private boolean reachedMax;
    private boolean reachedMin;
    private boolean sizeNotified;
    /**
     * Off by default; until setTouchEnabled(true), touches fall through to FrameLayout.
     */
    private boolean touchEnabled;
    /**
     * System maximum fling speed in pixels per second; it caps the measured velocity and scales
     * both direction thresholds.
     */
    private int maxFlingVelocity;
    private DragDown dragDirection = DragDown.DRAG_NONE;
    private OnSizeChangedListener sizeListener;
    private VelocityTracker velocityTracker;

    public DropDownHolder(final Context context) {
        this(context, null);
    }

    public DropDownHolder(final Context context,
                          final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownHolder(final Context context,
                          final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setListener(final OnSizeChangedListener listener) {
        sizeListener = listener;
    }

    public void clearListener() {
        sizeListener = null;
    }

    /**
     * Max must be greater than min, because the alpha fraction and the settle duration both divide
     * by max - min.
     */
    public void setRange(final float min,
                         final float max) {
        range.min = min;
        range.max = max;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (isTouchEnabled()) {
            return handleIntercept(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (isTouchEnabled()) {
            return handleTouch(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Obtains a tracker lazily on the first handled event and feeds it every event until
     * resetVelocityTracker recycles it.
     */
    private void trackVelocity(final MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Duration is 450 ms scaled by the share of the range still to travel, plus 50 ms. Example:
     * range 0 to 600, y at 300, not expanded, so the target is 600: 450 * 300 / 600 = 225, giving
     * 275 ms. A full-range trip takes 500 ms.
     */
    public void settle() {

        float[] currenExpFraction = {ViewHelper.getY(this), ViewHelper.getAlpha(this)};
        float[] targetExpFraction = expanded ? new float[]{range.min, 0} : new float[]{range.max, 1};
        RebuyAnimUtil.startAnimation(this, currenExpFraction, targetExpFraction, Math.round((Math.abs(450.0 * (targetExpFraction[0] - currenExpFraction[0]) / (range.max - range.min))) + 50.0), expanded);
    }

    public void cancelAnimation() {
        RebuyAnimUtil.cancelAnimation();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // POS_Y animators move the view and any other type drives alpha. Every animator reporting
        // here must be a RefreshAnimator, or the cast throws.
        if (RefreshAnimator.Type.POS_Y == ((RefreshAnimator) animation).getType()) {
            ViewHelper.setY(this, (float) animation.getAnimatedValue());
        } else {

            ViewHelper.setAlpha(this, (float) animation.getAnimatedValue());
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Writes the end values for the current expanded state directly, then toggles expanded.
        if (expanded) {
            ViewHelper.setY(this, range.min);
            ViewHelper.setAlpha(this, 0.0f);
        } else {
            ViewHelper.setY(this, range.max);
            ViewHelper.setAlpha(this, 1.0f);
        }

        expanded = !expanded;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onLayout(final boolean changed,
                         final int left,
                         final int top,
                         final int right,
                         final int bottom) {

        // Reports the size once, on the first layout with positive width and height while a
        // listener is set. sizeNotified is never cleared, so a listener set afterwards is not
        // called.
        if (sizeListener != null && !sizeNotified) {
            final int width = right - left;
            final int height = bottom - top;
            if (width > 0 && height > 0) {
                sizeListener.onSizeChanged(width, height);
                sizeNotified = true;
            }
        }

        super.onLayout(changed, left, top, right, bottom);

    }

    public boolean isExpanded() {
        return expanded;
    }

    private enum DragDown {
        DRAG_DOWN, DRAG_UP, DRAG_NONE
    }

    private void debugLog(final boolean expr, final String tag, final String msg) {
        if (expr) {
            Log.d(tag, msg);
        }
    }

    private boolean handleIntercept(final MotionEvent event) {

        // getAction() keeps the pointer index bits, so secondary pointer down and up events land
        // in default and drop the intercept.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // lastY starts at the press point, so the first move handled by handleTouch shifts
                // the view by everything moved since the press. Any running settle animation is
                // cancelled so the drag starts from the current y.
                activePointerId = event.getPointerId(0);
                downY = event.getRawY();
                lastY = downY;
                downX = event.getRawX();
                dragStarted = true;
                dragDirection = DragDown.DRAG_NONE;
                cancelAnimation();
                break;

            case MotionEvent.ACTION_MOVE:

                if (!intercepting) {
                    final float deltaX = Math.abs(event.getRawX() - downX);
                    final float deltaY = Math.abs(event.getRawY() - downY);

                    // Strict comparison, so equal travel does not intercept. Example: 3 px right
                    // and 10 px down intercepts; 10 px right and 3 px down leaves the gesture to
                    // the children.
                    intercepting = Float.compare(deltaX, deltaY) < 0;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                break;

            default:
                intercepting = false;
                break;

        }

        // Returning true sends the rest of the gesture to onTouchEvent.
        return intercepting;
    }

    private boolean handleTouch(final MotionEvent event) {
        currentY = event.getRawY();
        trackVelocity(event);
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Velocity is in pixels per second, capped at maxFlingVelocity; a negative value
                // means moving up.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocity = velocityTracker.getYVelocity(activePointerId);
                if (dragStarted) {
                    // Upward needs more than 5% of the maximum speed, downward more than 12%.
                    // Example: with 8000 px/s, -500 counts as up, 900 stays undecided and 1000
                    // counts as down.
                    if (Float.compare(velocity, -0.05f * maxFlingVelocity) < 0) {
                        dragDirection = DragDown.DRAG_UP;
                        dragStarted = false;

                    } else if (Float.compare(velocity, 0.12f * maxFlingVelocity) > 0) {
                        dragDirection = DragDown.DRAG_DOWN;
                        dragStarted = false;
                    }
                }
                final float nextY = ViewHelper.getY(this) + currentY - lastY;
                // Crossing a bound snaps the view to it once, and further moves beyond it are
                // ignored; only a move strictly inside the range clears both flags. Alpha is (y -
                // min) / (max - min), so y 150 in 0..600 gives 0.25.
                if (!reachedMin && Float.compare(nextY, range.min) <= 0) {
                    ViewHelper.setY(this, range.min);
                    ViewHelper.setAlpha(this, 0.0f);
                    reachedMin = true;
                } else if (!reachedMax && Float.compare(nextY, range.max) >= 0) {
                    ViewHelper.setY(this, range.max);
                    ViewHelper.setAlpha(this, 1.0f);
                    reachedMax = true;
                } else if (Float.compare(nextY, range.min) > 0 && Float.compare(nextY, range.max) < 0) {

                    ViewHelper.setY(this, nextY);
                    ViewHelper.setAlpha(this, (ViewHelper.getY(this) - range.min) / (range.max - range.min));

                    reachedMax = false;
                    reachedMin = false;
                }
                lastY = currentY;
                break;

            case MotionEvent.ACTION_UP:

                // Only an upward gesture sets expanded; a downward or undecided one clears it, so
                // settle heads for range.max.
                if (DragDown.DRAG_UP == dragDirection) {
                    expanded = true;
                } else {
                    expanded = false;
                }
                cancelAnimation();
                settle();
                // falls through: releasing also resets the tracker
            case MotionEvent.ACTION_CANCEL:
                // Runs for both release and cancel; a cancelled gesture does not settle.
                resetVelocityTracker();
                intercepting = false;
                break;

            default:
                intercepting = false;
                break;
        }
        // Consumes every event so the whole gesture keeps arriving here.
        return true;
    }

    private boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(final boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Non-static inner class; both fields stay 0 until setRange.
     */
    public class Range {
        public float min;
        public float max;
    }

    /**
     * Called from onLayout with the pixel width and height of the first non-empty layout.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(int width,
                           int height);
    }
}
