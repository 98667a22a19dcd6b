/*
 * Base for views that draw an endlessly looping progress animation. The constructor calls the
 * subclass's initAnimators, which builds named animators, registers them with addAnimator and adds
 * them to the shared set. The view listens to its animators' updates and invalidates on each one,
 * so every frame leads to an onDraw that delegates to drawProgress. The set starts when the view
 * is attached to a window and ends when it is detached.
 */
package com.calmebex.market.utils.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 动画基类
 */
public abstract class ProgressView extends View implements Animatable,
        Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Maps each animator name to its animators in the order they were added; one name may hold
     * several.
     */
    private Map<String, List<ProgressAnimator>> animatorsByName = new HashMap<>();

    /**
     * AnimatorSet that handles this indeterminate progress animation.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs before the subclass constructor body, so subclass instance fields still hold
        // their defaults here.
        initAnimators(animatorSet);
    }

    /**
     * Creates the animators of this view and adds them to the given set.
     *
     * @param animatorSet the set that runs this view's animation
     */
    protected abstract void initAnimators(AnimatorSet animatorSet);

    /**
     * Draws the current frame of the animation.
     *
     * @param canvas the canvas to draw on
     */
    protected abstract void drawProgress(Canvas canvas);

    @Override
    public void start() {
        // The guard keeps a repeated attach from restarting an animation already in progress.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    public void stop() {
        if (animatorSet.isStarted()) {
            // end() moves the animators to their final values, unlike cancel(), which leaves them
            // where they are.
            animatorSet.end();
        }
    }

    @Override
    public void cancel() {
        // Only a running set is cancelled; a set that has started but is still in its start delay
        // is left alone.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Every value change redraws the view, which is what drives the animation frames.
        invalidate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
    }

    protected List<ProgressAnimator> getAnimators(String name) {
        // Returns null for a name that was never added.
        return animatorsByName.get(name);
    }

    protected void addAnimator(ProgressAnimator animator) {
        // Appends to the list already stored for this name, or creates one on first use.
        List<ProgressAnimator> list = animatorsByName.get(animator.getName());
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(animator);
        animatorsByName.put(animator.getName(), list);
    }

    public static final class ProgressAnimator extends ValueAnimator {

        private String name;
        private Animatable.Property property;

        public ProgressAnimator(String name, Animatable.Property property) {
            this.name = name;
            this.property = property;
        }

        public String getName() {
            return name;
        }

        public Animatable.Property getProperty() {
            return property;
        }
    }
}
