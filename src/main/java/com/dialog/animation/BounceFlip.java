/*
 * Flips the view in about its Y axis from 90 degrees while it grows from scale 0 to 1 over
 * duration; the fade to full alpha runs duration * 3 / 2, which is 1050 ms by default.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceFlip extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90, 88, 88, 45, 0)
				.setDuration(duration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 0.4f, 0.8f, 1).setDuration(duration * 3 / 2),
				ObjectAnimator.ofFloat(view, "scaleX", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(duration),
				ObjectAnimator.ofFloat(view, "scaleY", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(duration));
	}
}
