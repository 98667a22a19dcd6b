/*
 * On each animation frame, scrolls the target by the change in animated value since the previous
 * frame, then stores the new value in the animator's shared scrollOffset.
 */
package com.calmebex.market.detail;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    SlideUpdateListener(
            final PullSlideAnimator slideAnimator,
            final ValueAnimator animator,
            final View target ) {
        this.slideAnimator = slideAnimator;
        this.animator = animator;
        this.target = target;
    }

    final PullSlideAnimator slideAnimator;
    final ValueAnimator       animator;
    final View              target;

    @Override
    public void onAnimationUpdate( final ValueAnimator animation ) {
        final int aniVal = (Integer)animator.getAnimatedValue();
        // While scrollOffset is 0, no scroll happens and the value is only recorded; for example,
        // going from 50 to -30 scrolls by 80.
        target.scrollBy( 0, slideAnimator.scrollOffset == 0 ? 0 : slideAnimator.scrollOffset - aniVal );
        slideAnimator.scrollOffset = aniVal;
    }
}
