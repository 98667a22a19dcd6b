/*
 * Animator update listener that shifts the container's otherPage horizontally by the animator's
 * current value, which switchPage runs from 0 to containerWidth.
 */
package com.calmebex.switchpage;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class PageTranslationListener implements ValueAnimator.AnimatorUpdateListener {
	final BasePageContainer container;

	PageTranslationListener(BasePageContainer container) {
		this.container = container;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		ViewHelper.setTranslationX(container.otherPage, (Float) animation.getAnimatedValue());
	}
}
