/*
 * Drives a height animation frame by frame: each update takes the animator's current value and
 * makes it the layout height of the animated view.
 */
package com.calmebex.market.view;

import android.view.View;
import android.view.ViewGroup;

class ConcessionsAnimatorUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    private final SlideDownViewForConcessions concessionsView;
    private final View animatedView;

    ConcessionsAnimatorUpdateListener(SlideDownViewForConcessions concessionsView, View animatedView) {
        this.concessionsView = concessionsView;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The cast needs an animator built with int values; for example, animating 0 to 240 steps
        // the height through 0 to 240 pixels.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = animatedView.getLayoutParams();
        layoutParams.height = val;
        // Setting the params back is what requests a new layout at the new height.
        animatedView.setLayoutParams(layoutParams);
    }
}
