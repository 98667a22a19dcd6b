/*
 * Spins the view three full turns, from 1080 down to 0 degrees, while it grows from a tenth of its
 * size to full, both over duration; the fade takes duration * 3 / 2.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SpinIn extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(view, "rotation",
				1080, 720, 360, 0).setDuration(duration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
						duration * 3 / 2),
				ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1f).setDuration(
						duration),
				ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1f).setDuration(
						duration));
	}

}
