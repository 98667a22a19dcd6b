/*
 * Ease-out curve sin(pi/2 * t): fast at the start and flat near the end. For example, t=0.5 gives
 * about 0.71.
 */
package com.calmebex.market.utils.progress;

import android.view.animation.Interpolator;

class SineInterpolator implements Interpolator {

	final CircularProgressView view;

	private final double halfPi = Math.PI * 0.5d;

	SineInterpolator(
			CircularProgressView view) {
		this.view = view;
	}

	@Override
	public float getInterpolation(float input) {
		return (float) Math.sin(halfPi * input);
	}

}
