/*
 * Runs the account refresh sequence on an AnimatedTextView: position X, position Y and rotation
 * start together, a Y bounce follows, then a fade-out. The view listens to every child animator
 * and to the set. The set is kept in a static field so cancelAnimation can stop it later.
 */
package com.calmebex.market.anim.account;

import android.util.Log;

import com.calmebex.market.account.view.AnimatedTextView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

public final class RefreshAnimatorUtil {
	@SuppressWarnings( "unused" )
	private static final String TAG = RefreshAnimatorUtil.class.getSimpleName();
	@SuppressWarnings( "unused" )
	private static final boolean DEBUG = false;

	private static AnimatorSet currentAnimatorSet;

	private RefreshAnimatorUtil() {

	}

	/**
	 * from needs at least four entries and to at least five; to[1] is both the end of the Y move
	 * and the start of the bounce.
	 */
	public static void startAnimation( AnimatedTextView view, float[] from, float[] to, long duration ) {

		ValueAnimator poxXAF = RefreshAnimator.createPosXAnimator( from[0], to[0] );
		ValueAnimator poxYAF = RefreshAnimator.createPosYAnimator( from[1], to[1] );
		ValueAnimator bounceYAF = RefreshAnimator.createBouncePosYAnimator( to[1], to[2] );

		ValueAnimator rotYAF = RefreshAnimator.createRotAnimator( from[2], to[3] );
		ValueAnimator fadeOutAF = RefreshAnimator.createAlphaFadeOutAnimator( from[3], to[4] );

		poxXAF.addUpdateListener( view );
		poxYAF.addUpdateListener( view );
		bounceYAF.addUpdateListener( view );
		rotYAF.addUpdateListener( view );
		fadeOutAF.addUpdateListener( view );

		RefreshAnimatorUtil.currentAnimatorSet = new AnimatorSet();

		currentAnimatorSet.playTogether( poxXAF, poxYAF, rotYAF );
		// All three first-stage animators get the same duration, so starting after poxXAF means
		// starting when the whole first stage ends.
		currentAnimatorSet.play( bounceYAF ).after( poxXAF );
		currentAnimatorSet.play( fadeOutAF ).after( bounceYAF );
		currentAnimatorSet.addListener( view );
		// setDuration on an AnimatorSet applies to each child, so the chain lasts three durations:
		// with 300 ms, the first stage runs 0–300, the bounce 300–600 and the fade 600–900.
		currentAnimatorSet.setDuration( duration );
		currentAnimatorSet.start();
	}

	public static void cancelAnimation() {

		// A set that has already finished is not cleared here, and each startAnimation call
		// replaces the field, so only the most recent set can be cancelled.
		if ( currentAnimatorSet != null && currentAnimatorSet.isRunning() ) {
			currentAnimatorSet.cancel();
			currentAnimatorSet = null;
		}
	}

	private static void debugLog( boolean display, String tag, String message ) {
		if ( display ) {
			Log.d( tag, message );
		}
	}

}
