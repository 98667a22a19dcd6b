/*
 * Update listener for the slide-down animation whose per-frame callback changes nothing, so frames
 * alter no layout for that view.
 */
package com.calmebex.market.view;

class SlideDownAnimatorListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

	private final SlideDownView slideDownView;

	SlideDownAnimatorListener(SlideDownView slideDownView) {
		this.slideDownView = slideDownView;
	}

	@Override
	public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
		// Animation updates are ignored here.
	}
}
