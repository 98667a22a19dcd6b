/*
 * A ValueAnimator subclass that records a Type tag. createAnimator builds one tagged SCROLLER,
 * which eases its float values through the viscous-fluid interpolator and blends between them
 * linearly with the scroller evaluator.
 */
package com.calmebex.market.anim.seckill;

import com.nineoldandroids.animation.ValueAnimator;

public final class RefreshAnimator extends ValueAnimator {
    private final Type type;

    private RefreshAnimator(Type type) {
        this.type = type;
    }

    public static ValueAnimator createAnimator(float... values) {
        ValueAnimator animator = new RefreshAnimator(Type.SCROLLER);
        animator.setFloatValues(values);
        animator.setInterpolator(RefreshInterpolator.VISCOUS_FLUID_INTERPOLATOR);
        animator.setEvaluator(RefreshEvaluator.SCROLLER_EVALUATOR);
        return animator;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        SCROLLER
    }
}
