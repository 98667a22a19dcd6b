/*
 * Supplies the curves for the coupon animation. Each constant picks an inner Interpolator by its
 * id, and getInterpolation delegates to it. The bounce curve is piecewise quadratic, and the sine
 * curve oscillates between 0 and 1.
 */
package com.calmebex.market.anim.coupon;

import android.util.Log;
import android.view.animation.Interpolator;

public enum RefreshInterpolator implements Interpolator {

	SINE_INTERPOLATOR( "sine" ),
	BOUNCE_INTERPOLATOR( "bounce" );

	@SuppressWarnings( "unused" )
	private static final String TAG = RefreshInterpolator.class.getSimpleName();
	@SuppressWarnings( "unused" )
	private static final boolean DEBUG = false;

	@Override
	public float getInterpolation( float input ) {
		return mInterpolator.getInterpolation( input );
	}

	private Interpolator mInterpolator;
	private final String _id;

	private RefreshInterpolator( String id ) {
		this._id = id;
		if ( "sine".equals( _id ) ) {
			mInterpolator = new SineInterpolator();
		} else if ( "bounce".equals( _id ) ) {
			mInterpolator = new BounceInterpolator();
		}
	}

	@Override
	public String toString() {
		return _id;
	}

	/**
	 * y = 0.5 * ( 1 + sin( 8 * pi * x ))
	 * 
	 */
	@SuppressWarnings( "unused" )
	private final class SineInterpolator implements Interpolator {

		/**
		 * 8 * pi over inputs 0..1 gives four full cycles: the output starts at 0.5, reaches 1 at
		 * input 1/16 and 0 at 3/16, and ends at 0.5.
		 */
		private static final double angularFrequency = 8 * Math.PI;

		@Override
		public float getInterpolation( float input ) {
			return ( float ) ( 0.5 * ( 1.0 + Math.sin( angularFrequency * input ) ) );
		}

	}

	/**
	 * 分段二次函数, 分别是 0 -> phaseA, phaseA -> phaseB, phaseB -> phaseC, phaseC -> 1 四个区间
	 */
	@SuppressWarnings( "unused" )
	private final class BounceInterpolator implements Interpolator {

		/**
		 * These are the segment bounds: inputs below phaseA use the first parabola, then inputs up
		 * to phaseB, then up to phaseC, and the rest up to 1.
		 */
		private double phaseA = 0.5;
		private double phaseB = 0.75;
		private double phaseC = 0.9;
		/**
		 * coeffA, coeffB and coeffC are the depths of the second to fourth dips; the first dip has
		 * depth 1.
		 */
		private double coeffA = 0.4, coeffB = 0.2, coeffC = 0.05;

		private boolean isBeforePhaseA;
		private boolean isBeforePhaseB;
		private boolean isBeforePhaseC;

		/**
		 * Each scale is depth * (2 / width)^2, so a dip reaches exactly minus its depth at the
		 * segment midpoint. scaleA = 16 gives 16 * 0.25 * (0.25 - 0.5) = -1, and scaleB = 0.4 * 64
		 * = 25.6 gives -0.4 at 0.625.
		 */
		private double scaleA = Math.pow( 2 / phaseA, 2 );
		private double scaleB = coeffA * Math.pow( 2 / ( phaseB - phaseA ), 2 );
		private double scaleC = coeffB * Math.pow( 2 / ( phaseC - phaseB ), 2 );
		private double scaleD = coeffC * Math.pow( 2 / ( 1 - phaseC ), 2 );

		@Override
		public float getInterpolation( float input ) {
			isBeforePhaseA = Double.compare( input, phaseA ) < 0;
			isBeforePhaseB = Double.compare( input, phaseB ) < 0;
			isBeforePhaseC = Double.compare( input, phaseC ) < 0;
			// The output is 0 at inputs 0, 0.5, 0.75, 0.9 and 1 and negative between them, with
			// minimums -1, -0.4, -0.2 and -0.05.
			return isBeforePhaseA ? ( float ) ( scaleA * input * ( input - phaseA ) ) : isBeforePhaseB ? ( float ) ( scaleB * ( input - phaseA ) * ( input - phaseB ) ) : isBeforePhaseC ? ( float ) ( scaleC * ( input - phaseB ) * ( input - phaseC ) ) : ( float ) ( scaleD * ( input - phaseC ) * ( input - 1 ) );
		}
	}

	private void debugLog( boolean display, String tag, String message ) {
		if ( display ) {
			Log.d( tag, message );
		}
	}
}
