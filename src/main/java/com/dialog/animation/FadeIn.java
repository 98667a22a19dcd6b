/*
 * Fades the view from fully transparent to opaque over duration, which is 700 ms unless
 * setDuration changed it before animate.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FadeIn extends BaseAnimation {

	@Override
	protected void applyAnimation(View view) {
		AnimatorSet animSet = getAnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration));
	}
}
