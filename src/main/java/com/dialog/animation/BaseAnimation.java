/*
 * Base for the dialog entrance animations: animate centres the pivot, lets a subclass add its
 * animators to one shared AnimatorSet, and then starts that set.
 */
package com.dialog.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseAnimation {

	private static final int DEFAULT_DURATION = 700;

	protected long duration = DEFAULT_DURATION;
	private AnimatorSet animatorSet;

	public BaseAnimation() {
		animatorSet = new AnimatorSet();
	}

	public void animate(View view) {
		centerPivot(view);
		applyAnimation(view);
		animatorSet.start();
	}

	public void centerPivot(View view) {
		ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
		ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
	}

	public AnimatorSet getAnimatorSet() {
		return animatorSet;
	}

	/**
	 * The value is read only when applyAnimation builds the animators, so it must be set before
	 * animate to take effect.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	protected abstract void applyAnimation(View view);
}
