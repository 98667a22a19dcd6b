/*
 * Supplies the fraction-reshaping curves for the account animators. Each constant picks an inner
 * Interpolator in its constructor by its id, and getInterpolation delegates to it. There is one
 * instance per constant, shared by every animator that uses it. The accelerate and bounce curves
 * overwrite their fields on each call.
 */
package com.calmebex.market.anim.account;

import android.util.Log;
import android.view.animation.Interpolator;

public enum RefreshInterpolator implements Interpolator {

	BOUNCE_INTERPOLATOR( "bounce" ),
	UNIFORM_INTERPOLATOR( "uniform" ),
	ACCELERATE_INTERPOLATOR( "accelerate" );

	private static final String TAG = RefreshInterpolator.class.getSimpleName();
	private static final boolean DEBUG = false;

	@Override
	public float getInterpolation( float input ) {
		return mInterpolator.getInterpolation( input );
	}

	private Interpolator mInterpolator;
	private final String _id;

	/**
	 * An id that matches none of the three literals leaves mInterpolator null and makes
	 * getInterpolation throw NullPointerException.
	 */
	private RefreshInterpolator( String id ) {
		this._id = id;
		if ( "bounce".equals( _id ) ) {
			mInterpolator = new BounceInterpolator();
		} else if ( "accelerate".equals( _id ) ) {
			mInterpolator = new AccelerateInterpolator();
		} else if ( "uniform".equals( _id ) ) {
			mInterpolator = new UniformInterpolator();
		}
	}

	@Override
	public String toString() {
		return _id;
	}

	/**
	 * 二次函数 y = a * x * ( x + b )
	 */
	private static final class AccelerateInterpolator implements Interpolator {

		/**
		 * overshoot sets the peak: the coefficients make y(1) = 1 and put the vertex at x = 1 +
		 * overshoot - sqrt(0.39), about 0.676, with height 1 + overshoot = 1.3. a is about -2.849
		 * and b about -1.351.
		 */
		private static final double overshoot = 0.3;
		private static final double coefficientA = -( 1.0 / ( 1.0 + 2.0 * ( overshoot - Math.sqrt( 0.39 ) ) ) );
		private static final double coefficientB = -2.0 * ( 1.0 + overshoot - Math.sqrt( 0.39 ) );

		private double value;

		@Override
		public float getInterpolation( float input ) {

			// For example, input 0.5 gives -2.849 * 0.5 * (0.5 - 1.351), about 1.21; input 0 gives
			// 0 and input 1 gives 1.
			value = coefficientA * ( input ) * ( input + coefficientB );
			return ( float ) value;
		}

	}

	/**
	 * 线形函数 y = x
	 */
	private static final class UniformInterpolator implements Interpolator {

		@Override
		public float getInterpolation( float input ) {
			return input;
		}
	}

	/**
	 * 分段二次函数, 分别是 0 -> 0.5, 0.5 -> 0.8, 0.8 -> 1 三个区间
	 */
	private static final class BounceInterpolator implements Interpolator {

		/**
		 * The curve has three humps that each start and end at 0. Their peaks are the base values
		 * 0.2, 0.1 and tailFactor 0.05, reached at the midpoint of each segment.
		 */
		private static final double firstSegmentEnd = 0.5;
		private static final double secondSegmentEnd = 0.8f;
		private static final double tailFactor = 0.05f;
		private static final double firstSegmentBase = 0.2f;
		private static final double secondSegmentBase = 0.1f;

		/**
		 * Each coefficient is -peak * (2 / width)^2, which makes the parabola across a segment of
		 * that width peak at exactly the given height: the first is -0.2 * 16 = -3.2, so input
		 * 0.25 gives -3.2 * 0.25 * (-0.25) = 0.2.
		 */
		private static final double firstCoeff = -( firstSegmentBase ) * Math.pow( 2 / ( firstSegmentEnd ), 2 );
		private static final double secondCoeff = -( secondSegmentBase ) * Math.pow( 2 / ( secondSegmentEnd - firstSegmentEnd ), 2 );
		private static final double thirstCoeff = -( tailFactor ) * Math.pow( 2 / ( 1 - secondSegmentEnd ), 2 );

		private boolean isBeforeMid;
		private boolean isBeforeThreshold;

		private double value;

		@Override
		public float getInterpolation( float input ) {
			// Inputs at or above 0.5 fall into the second segment, and inputs at or above
			// secondSegmentEnd fall into the last. Input 1 gives 0, so an animator using this
			// curve ends on its start value.
			isBeforeMid = Double.compare( input, firstSegmentEnd ) < 0;
			isBeforeThreshold = Double.compare( input, secondSegmentEnd ) < 0;
			if ( isBeforeMid ) {
				value = firstCoeff * input * ( input - firstSegmentEnd );
			} else if ( !isBeforeMid && isBeforeThreshold ) {
				value = secondCoeff * ( input - firstSegmentEnd ) * ( input - secondSegmentEnd );
			} else {
				value = thirstCoeff * ( input - secondSegmentEnd ) * ( input - 1 );
			}
			return ( float ) value;
		}
	}

	private void debugLog( boolean display, String tag, String message ) {
		if ( display ) {
			Log.d( tag, message );
		}
	}
}
