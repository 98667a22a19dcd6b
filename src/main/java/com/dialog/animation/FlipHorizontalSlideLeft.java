/*
 * Turns the view about its Y axis from 90 degrees while sliding it 300 px in from the left, both
 * over duration, while alpha fades in over duration * 3 / 2.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FlipHorizontalSlideLeft extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90, 0)
				.setDuration(duration), ObjectAnimator.ofFloat(view, "translationX", -300, 0)
				.setDuration(duration), ObjectAnimator.ofFloat(view, "alpha", 0, 1)
				.setDuration(duration * 3 / 2));
	}
}
