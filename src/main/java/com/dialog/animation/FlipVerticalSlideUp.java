package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FlipVerticalSlideUp extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		// Rises from 300 below its place while tilting from 90 to 0 around X. Alpha ends later,
		// after duration * 3 / 2.
		animSet.a(ObjectAnimator.ofFloat(view, "rotationX", 90, 0)
				.ap(duration), ObjectAnimator.ofFloat(view, "translationY", 300, 0)
				.ap(duration), ObjectAnimator.ofFloat(view, "alpha", 0, 1)
				.ap(duration * 3 / 2));
	}

}
