/*
 * Animation listener that clicks the switch when a slide ends, so the CheckBox toggles and
 * notifies its listeners only after the thumb has finished moving.
 */
package com.calmebex.switcher;

import android.view.animation.Animation;

class ClickOnEndListener implements Animation.AnimationListener{
	final Switcher switcher;
	ClickOnEndListener(Switcher switcher){
		this.switcher = switcher;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		this.switcher.performClick();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
