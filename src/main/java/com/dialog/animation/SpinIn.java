package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SpinIn extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		// Makes three full turns, 1080 down to 0, while scale grows from 0.1 to 1. Alpha lasts
		// 1050 at the default duration.
		animSet.a(ObjectAnimator.ofFloat(view, "rotation",
				1080, 720, 360, 0).ap(duration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).ap(
						duration * 3 / 2),
				ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1f).ap(
						duration),
				ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1f).ap(
						duration));
	}

}
