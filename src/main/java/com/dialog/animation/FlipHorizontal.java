/*
 * Turns the view about its vertical axis from -90 degrees to face-on over duration, pivoting on
 * the view's centre.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FlipHorizontal extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", -90, 0)
				.setDuration(duration));
	}

}
