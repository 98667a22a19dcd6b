/*
 * Shrinks the view from twice its size through 1.5 to its normal size over duration, while alpha
 * rises from 0 to 1 over duration * 3 / 2.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomIn extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 2f, 1.5f, 1)
				.setDuration(duration), ObjectAnimator.ofFloat(view, "scaleY", 2f, 1.5f, 1)
				.setDuration(duration), ObjectAnimator.ofFloat(view, "alpha", 0, 1)
				.setDuration(duration * 3 / 2));
	}

}
