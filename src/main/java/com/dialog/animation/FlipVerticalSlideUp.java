/*
 * Turns the view about its X axis from 90 degrees while it rises 300 px from below, both over
 * duration; the fade to full alpha takes duration * 3 / 2.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FlipVerticalSlideUp extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, 0)
				.setDuration(duration), ObjectAnimator.ofFloat(view, "translationY", 300, 0)
				.setDuration(duration), ObjectAnimator.ofFloat(view, "alpha", 0, 1)
				.setDuration(duration * 3 / 2));
	}

}
