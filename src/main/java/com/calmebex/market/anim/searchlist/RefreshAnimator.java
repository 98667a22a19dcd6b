/*
 * Each animator is built with its type, its two float values and its duration. The given listener
 * is added both as the start/end listener and as the update listener, and a null listener adds
 * nothing. The constructor is package-private, so only code in this package, such as
 * SearchListAnimator, builds them.
 */
package com.calmebex.market.anim.searchlist;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * A float animator of the add-to-cart fly animation that tells its listener which property it
 * drives, as the account, coupon and rebuy RefreshAnimators do.
 */
public final class RefreshAnimator extends ValueAnimator {

    public enum Type {
        POS_X, POS_Y, Z_ROTATE_0, Z_ROTATE_1, SCALE, SCALE_CART, ALPHA
    }

    /** Hears every part of the fly animation: its start and end, and each new value. */
    public interface RefreshAnimatorListener extends Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    }

    private final Type type;

    RefreshAnimator(Type type, float from, float to, long duration, RefreshAnimatorListener listener) {
        this.type = type;
        setFloatValues(from, to);
        setDuration(duration);
        if (listener != null) {
            addListener(listener);
            addUpdateListener(listener);
        }
    }

    public Type getAnimationType() {
        return type;
    }
}
