/*
 * Moves the view sideways through the listed translationX keyframes in order, spread evenly over
 * duration and ending at 0, so the view settles where it started.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class Shake extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(view, "translationX",
				0.0f, 0.1f, -25.0f, 0.26f, +25.0f, 0.42f, -25.0f, 0.58f,
				+25.0f,
				0.74f, -25.0f, 0.90f, 1.0f, 0.0f)
				.setDuration(duration));

	}
}
