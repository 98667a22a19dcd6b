/*
 * Animation listener that swaps the slide-down view to its collapsed state as soon as the
 * animation starts, hiding the content and showing the collapsed view before any frame runs.
 */
package com.calmebex.market.view;

import android.view.View;

class SlideDownAnimatorAdapter extends com.nineoldandroids.animation.AnimatorListenerAdapter {

	private final SlideDownView slideDownView;

	SlideDownAnimatorAdapter(SlideDownView slideDownView) {
		this.slideDownView = slideDownView;
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		slideDownView.contentView.setVisibility(View.GONE);
		slideDownView.collapsedView.setVisibility(View.VISIBLE);
	}
}
