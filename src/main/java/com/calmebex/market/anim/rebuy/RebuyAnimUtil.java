/*
 * Keeps at most one running set in a static field. startAnimation builds one RefreshAnimator for Y
 * and one for alpha and registers the panel as their update listener and as the set's listener.
 * cancelAnimation stops whichever set the field holds at that moment.
 */
package com.calmebex.market.anim.rebuy;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.calmebex.market.view.DropDownHolder;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Settles the rebuy drop-down panel: Y and alpha move together from the current values to the
 * target ones; the panel listens to both (updates and end).
 */
public final class RebuyAnimUtil {

	private static AnimatorSet currentAnimatorSet;

	private RebuyAnimUtil() {
	}

	/**
	 * from and to are {y, alpha}. Closing (expanded) accelerates, opening decelerates.
	 */
	public static void startAnimation( DropDownHolder view, float[] from, float[] to, long duration, boolean expanded ) {
		ValueAnimator posY = RefreshAnimator.createPosYAnimator( from[0], to[0] );
		ValueAnimator alpha = RefreshAnimator.createAlphaAnimator( from[1], to[1] );
		posY.addUpdateListener( view );
		alpha.addUpdateListener( view );

		// Overwrites the field without cancelling the previous set, so only the newest set can be
		// cancelled later.
		currentAnimatorSet = new AnimatorSet();
		currentAnimatorSet.playTogether( posY, alpha );
		currentAnimatorSet.setInterpolator( expanded ? new AccelerateInterpolator() : new DecelerateInterpolator() );
		currentAnimatorSet.addListener( view );
		currentAnimatorSet.setDuration( duration );
		currentAnimatorSet.start();
	}

	public static void cancelAnimation() {
		// A set that has already finished stays in the field; only a running one is cancelled and
		// cleared.
		if ( currentAnimatorSet != null && currentAnimatorSet.isRunning() ) {
			currentAnimatorSet.cancel();
			currentAnimatorSet = null;
		}
	}
}
