/*
 * Animation listener that, when a slide ends, sets the switch's checked state from where the thumb
 * stopped.
 */
package com.calmebex.switcher;

import android.view.animation.Animation;

class CheckOnEndListener implements Animation.AnimationListener{
	final Switcher switcher;
	CheckOnEndListener(Switcher switcher){
		this.switcher = switcher;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// With maxOffset 60 the threshold is 30, so an offset of 29 unchecks and 30 checks.
		if (this.switcher.offset < this.switcher.maxOffset / 2) {
			this.switcher.setChecked(false);
		} else {
			this.switcher.setChecked(true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
