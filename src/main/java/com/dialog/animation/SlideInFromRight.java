package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInFromRight extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		// Starts 300 right of its layout position. Alpha takes half as long again, 1050 at the
		// default.
		animSet.a(ObjectAnimator.ofFloat(view, "translationX", 300, 0).ap(duration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).ap(duration * 3 / 2));
	}
}
