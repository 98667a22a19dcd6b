package com.calmebex.market.anim.account;

import android.util.Log;

import com.calmebex.market.account.view.AnimatedTextView;
import com.nineoldandroids.a.af;
import com.nineoldandroids.a.d;

public final class RefreshAnimatorUtil {
	@SuppressWarnings( "unused" )
	private static final String TAG = RefreshAnimatorUtil.class.getSimpleName();
	@SuppressWarnings( "unused" )
	private static final boolean DEBUG = false;

	/**
	 * This holds only the most recent set. startAnimation replaces it without cancelling the
	 * earlier one, and cancelAnimation clears it only while it is running.
	 */
	private static d currentAnimatorSet;

	private RefreshAnimatorUtil() {

	}

	/**
	 * from needs at least 4 entries and to needs at least 5, or an ArrayIndexOutOfBoundsException
	 * is thrown. The bounce starts and ends at to[1] and hops 20% of to[2] - to[1].
	 */
	public static void startAnimation( AnimatedTextView view, float[] from, float[] to, long duration ) {

		af poxXAF = RefreshAnimator.createPosXAnimator( from[0], to[0] );
		af poxYAF = RefreshAnimator.createPosYAnimator( from[1], to[1] );
		af bounceYAF = RefreshAnimator.createBouncePosYAnimator( to[1], to[2] );

		af rotYAF = RefreshAnimator.createRotAnimator( from[2], to[3] );
		af fadeOutAF = RefreshAnimator.createAlphaFadeOutAnimator( from[3], to[4] );

		poxXAF.a( view );
		poxYAF.a( view );
		bounceYAF.a( view );
		rotYAF.a( view );
		fadeOutAF.a( view );

		RefreshAnimatorUtil.currentAnimatorSet = new d();

		currentAnimatorSet.a( poxXAF, poxYAF, rotYAF );
		currentAnimatorSet.f( bounceYAF ).i( poxXAF );
		currentAnimatorSet.f( fadeOutAF ).i( bounceYAF );
		currentAnimatorSet.d( view );
		currentAnimatorSet.an( duration );
		currentAnimatorSet.start();
	}

	public static void cancelAnimation() {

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
