/*
 * When the slide animation ends, sends empty message 428 to the handler that
 * PullSlideAnimator.slideOut passed in. The start, cancel and repeat callbacks do nothing.
 */
package com.calmebex.market.detail;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;

class SlideEndListener implements Animator.AnimatorListener {

    SlideEndListener( final PullSlideAnimator slideAnimator, final Handler handler ) {
        this.slideAnimator = slideAnimator;
        this.handler = handler;
    }

    final PullSlideAnimator slideAnimator;
    final Handler           handler;

    @Override
    public void onAnimationStart( final Animator animation ) {}

    @Override
    public void onAnimationEnd( final Animator animation ) {
        handler.sendEmptyMessage( 428 );
    }

    @Override
    public void onAnimationCancel( final Animator animation ) {}

    @Override
    public void onAnimationRepeat( final Animator animation ) {}
}
