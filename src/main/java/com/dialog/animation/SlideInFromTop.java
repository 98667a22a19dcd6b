/*
 * Drops the view 300 px down into place from above over duration, while alpha goes from 0 to 1
 * over duration * 3 / 2.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInFromTop extends BaseAnimation {
	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animatorSet = getAnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", -300, 0)
				.setDuration(duration), ObjectAnimator.ofFloat(view, "alpha", 0, 1)
				.setDuration(duration * 3 / 2));
	}
}
