/*
 * Shrinks the view from twice its size to 1 while it turns back from 25 degrees and slides 80 px
 * in from the right, all over duration; the fade lasts duration * 3 / 2, so it ends 350 ms after
 * the motion at the default.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleRotateIn extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", 2f, 1.5f, 1).setDuration(
						duration),
				ObjectAnimator.ofFloat(view, "scaleY", 2f, 1.5f, 1).setDuration(
						duration),
				ObjectAnimator.ofFloat(view, "rotation", 25,
						0).setDuration(duration),
				ObjectAnimator.ofFloat(view, "translationX", 80, 0).setDuration(
						duration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(
						duration * 3 / 2));
	}
}
