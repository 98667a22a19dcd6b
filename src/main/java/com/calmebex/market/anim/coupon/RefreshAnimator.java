/*
 * Builds the coupon Y animator: a ValueAnimator tagged POS_Y that uses this package's bounce
 * interpolator and linear Y evaluator and repeats.
 */
package com.calmebex.market.anim.coupon;

import android.util.Log;

import com.nineoldandroids.animation.ValueAnimator;

public final class RefreshAnimator extends ValueAnimator {
	@SuppressWarnings( "unused" )
	private static final String TAG = RefreshAnimator.class.getSimpleName();
	@SuppressWarnings( "unused" )
	private static final boolean DEBUG = false;

	public static enum Type {
		POS_Y
	}

	private final Type type;

	private RefreshAnimator( Type type ) {
		this.type = type;
	}

	public static ValueAnimator createPosYAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.POS_Y );
		oa.setFloatValues( values );
		// 1 is ValueAnimator.RESTART, and a repeat count of 2 gives three runs, so the total time
		// is three times the duration set by the caller.
		oa.setRepeatMode( 1 );
		oa.setRepeatCount( 2 );
		oa.setInterpolator( RefreshInterpolator.BOUNCE_INTERPOLATOR );
		oa.setEvaluator( RefreshEvaluator.YAXIS_EVALUATOR );
		return oa;
	}

	public Type getType() {
		return type;
	}

	private static void debugLog( boolean display, String tag, String message ) {
		if ( display ) {
			Log.d( tag, message );
		}
	}

}
