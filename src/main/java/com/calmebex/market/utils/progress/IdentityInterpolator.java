/*
 * Linear interpolator that returns the elapsed fraction unchanged, so the circle rotates at
 * constant speed.
 */
package com.calmebex.market.utils.progress;

import android.view.animation.Interpolator;

class IdentityInterpolator implements Interpolator {

	final CircularProgressView view;

	IdentityInterpolator(
			CircularProgressView view) {
		this.view = view;
	}

	@Override
	public float getInterpolation(float input) {
		return input;
	}
}
