/*
 * Gives animations an accelerating timing curve by passing each fraction to a default
 * AccelerateInterpolator, which returns the fraction squared: 0.5 becomes 0.25, and 0 and 1 stay
 * the same.
 */
package com.calmebex.market.search.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

class AccelerateWrapperInterpolator implements Interpolator {
    AccelerateWrapperInterpolator(VerticalSlidingLayout.SlidingAnimator animator) {
        owner = animator;
        accelerator = new AccelerateInterpolator();
    }
    @Override
    public float getInterpolation(float f) {
        return accelerator.getInterpolation(f);
    }

    final VerticalSlidingLayout.SlidingAnimator owner;
    private Interpolator accelerator;
}
