/*
 * Slides this layout in and out with a paired position and alpha animation, and closes it on a tap
 * or a fast upward fling. show and hide build an AnimatorSet of two SlidingAnimator objects that
 * report to this layout. It marks itself UNSTABLE when they start, then settles to SHOW or HIDE
 * and calls the callback when the alpha animation ends. onLayoutReady sizes the slide from the
 * parent and an optional target view found by id; slideDistance stays 0 until it runs.
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.calmebex.market.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.Map;

public class VerticalSlidingLayout extends LinearLayout implements
        Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener  {
    /**
     * UNSTABLE covers the time an animation runs; touches and new show or hide calls are not acted
     * on then.
     */
    public enum State {
        SHOW,
        HIDE,
        UNSTABLE
    }

    /**
     * The first method is called when a hide finishes, the second when a show finishes.
     */
    public interface VerticalSlidingCallback {
        void onVerticalSlidingLayoutClickListener(View slidingLayout);
        void onVerticalSlidingLayoutRefreshData(View slidingLayout);
    }

    /**
     * A float animator tagged with what it animates and which way it moves; it registers the outer
     * layout for start, end, cancel and update events.
     */
    final class SlidingAnimator extends ValueAnimator {
        private static final int TYPE_POSITION = 0;
        private static final int TYPE_ALPHA = 1;
        private final Interpolator defaultInterpolator = new AccelerateWrapperInterpolator(this);
        private final TypeEvaluator updateListener = new FloatEvaluatorAdapter(this);
        private int type;
        private boolean up;

        public SlidingAnimator(int type, boolean up, Interpolator interpolator, float... values) {
            super();
            // A null interpolator falls back to the default one.
            setInterpolator(interpolator == null ? defaultInterpolator : interpolator);
            setEvaluator(updateListener);
            setFloatValues(values);
            this.type = type;
            this.up = up;
            addListener(VerticalSlidingLayout.this);
            addUpdateListener(VerticalSlidingLayout.this);
        }

        public int getType() {
            return type;
        }

        public boolean isUp() {
            return up;
        }
    }

    /**
     * Free-form values for callers; onTouchEvent stores refresh = false before a touch-triggered
     * hide.
     */
    private Map<String, Object> values = new ArrayMap<>();
    private State state = State.HIDE;
    /**
     * Id of a view in the parent whose height is added to the top padding and taken off the slide;
     * -1 means none, and it is read from styleable index 0.
     */
    private int targetViewId = -1;
    /**
     * Distance in pixels the layout travels; 0 until onLayoutReady runs.
     */
    private float slideDistance;
    /**
     * Height already added to the top padding, so a later pass can swap it for the new height.
     */
    private int appliedTargetHeight;
    private AnimatorSet animator;
    private final Interpolator decelerateInterpolator = new BounceCurveInterpolator(VerticalSlidingLayout.this);
    private DisplayMetrics displayMetrics;
    /**
     * 3 dp: a gesture that moves this little in total counts as a tap.
     */
    private final float touchSlop;
    /**
     * 2000 dp per second, the cap on measured fling speed.
     */
    private final float maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private VerticalSlidingCallback callback;

    public VerticalSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = context.getResources().getDisplayMetrics();
        touchSlop = dpToPx(3);
        maxFlingVelocity = dpToPx(2000);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalSlidingLayout);
            if (a != null) {
                targetViewId = a.getResourceId(0, -1);
                a.recycle();
            }
        }
        addLayoutListener();
    }

    public VerticalSlidingLayout(Context context) {
        this(context, null);
    }

    public void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new SlidingLayoutGlobalListener(VerticalSlidingLayout.this));
    }

    /**
     * Needs a ViewGroup parent. Adds the target's height to the top padding, replacing any height
     * added by an earlier pass, and slides by
     * the rest: parent 1000px with target 100px gives 900px.
     */
    final void onLayoutReady() {
        final ViewGroup parent = (ViewGroup) getParent();
        int targetViewHeight = 0;
        if (targetViewId != -1) {
            View targetView = parent.findViewById(targetViewId);
            if (targetView != null) {
                targetViewHeight = targetView.getHeight();
            }
        }
        // For example, if an earlier pass added 100 px and the target is now 120 px, the top
        // padding grows by only 20.
        setPadding(getPaddingLeft(), getPaddingTop() - appliedTargetHeight + targetViewHeight, getPaddingRight(), getPaddingBottom());
        appliedTargetHeight = targetViewHeight;
        slideDistance = parent.getHeight() - targetViewHeight;
    }

    public void setCallback(VerticalSlidingCallback callback) {
        this.callback = callback;
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While animating, touches go to LinearLayout's default handling.
        if (State.UNSTABLE != state) {
            // A down touch on a screen edge is declined, so the rest of that gesture does not come
            // here.
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
                return false;
            }

            trackVelocity(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Velocity in pixels per second, clamped to the 2000 dp limit; a negative y
                    // value means moving up.
                    velocityTracker.computeCurrentVelocity(1000/*per second*/, maxFlingVelocity);
                    float yVelocity = velocityTracker.getYVelocity();
                    float yVelocityAbs = Math.abs(yVelocity);
                    float dX = Math.abs(event.getRawX() - downX);
                    float dY = Math.abs(event.getRawY() - downY);
                    // Hides on a tap (x plus y movement within 3 dp) or on an upward fling faster
                    // than 1000 dp per second; any other release leaves the panel as it is.
                    if (dX + dY <= touchSlop || (yVelocity < 0 && yVelocityAbs > dpToPx(1000))) {
                        values.put("refresh", false);
                        hide();
                    }
                    // Released after every up or cancel, so each gesture starts with a fresh
                    // tracker.
                    recycleVelocityTracker();
                    break;
            }
            // Consumes every touch while stable, so the parent's onTouchEvent does not get them.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Both animators of a set report here. Any start marks the layout UNSTABLE, and a downward
        // position animation first makes the layout visible so the show can be seen.
        SlidingAnimator anim = (SlidingAnimator) animation;
        if (anim.getType() == SlidingAnimator.TYPE_POSITION) {
            if (!anim.isUp()) {
                setVisibility(View.VISIBLE);
            }
        }
        state = State.UNSTABLE;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // End and cancel settle the same way.
        onAnimationCancel(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        SlidingAnimator anim = (SlidingAnimator) animation;
        // Only the alpha animator settles the state, so the end of the position animator changes
        // nothing. Going up ends hidden, transparent and GONE with the click callback; going down
        // ends shown and opaque with the refresh callback.
        if (SlidingAnimator.TYPE_ALPHA == anim.getType()) {
            if (anim.isUp()) {
                state = State.HIDE;
                ViewHelper.setAlpha(this, 0);
                setVisibility(View.GONE);
                if (callback != null) {
                    callback.onVerticalSlidingLayoutClickListener(VerticalSlidingLayout.this);
                }
            } else {
                state = State.SHOW;
                ViewHelper.setAlpha(this, 1);
                if (callback != null) {
                    callback.onVerticalSlidingLayoutRefreshData(VerticalSlidingLayout.this);
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only alpha values are applied here; position values are not read in this method.
        SlidingAnimator anim = (SlidingAnimator) animation;
        if (SlidingAnimator.TYPE_ALPHA == anim.getType()) {
            ViewHelper.setAlpha(this, (Float) animation.getAnimatedValue());
        }
    }

    /**
     * show runs from -slideDistance to 0 with alpha 0 to 1, and hide runs the reverse.
     */
    public void show() {
        animateTo(false, -slideDistance, 0, 0, 1);
    }

    public void hide() {
        animateTo(true, 0, -slideDistance, 1, 0);
    }

    /**
     * Back to hidden with no animation left running; the padding is measured again after the
     * next layout pass.
     */
    public void reset() {
        cancelAnimator();
        state = State.HIDE;
        ViewHelper.setAlpha(this, 0);
        setVisibility(View.GONE);
        addLayoutListener();
    }

    public State getState() {
        return state;
    }

    private void animateTo(boolean up, float yFrom, float yTo, float alphaFrom, float alphaTo) {
        // Acts only from the opposite stable state: hide only when SHOW, show only when HIDE, and
        // nothing while UNSTABLE or already there.
        if ((up && State.SHOW == state) ||
                (!up && State.HIDE == state)) {
            cancelAnimator();
            animator = new AnimatorSet();
            boolean isHide = (State.HIDE == state);
            // isHide && !up holds for every show that passes the guard, so show always uses the
            // bounce curve and hide uses the SlidingAnimator default.
            SlidingAnimator translationAnim = new SlidingAnimator(SlidingAnimator.TYPE_POSITION, up, isHide && !up ? decelerateInterpolator : null, yFrom, yTo);
            SlidingAnimator alphaAnim = new SlidingAnimator(SlidingAnimator.TYPE_ALPHA, up, null, alphaFrom, alphaTo);
            animator.playTogether(translationAnim, alphaAnim);
            // Both animations run together for 250 ms.
            animator.setDuration(250);
            animator.start();
        }
    }

    private void cancelAnimator() {
        // Only a running set is cancelled and dropped; a finished one stays referenced until the
        // next animateTo replaces it.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }
}
