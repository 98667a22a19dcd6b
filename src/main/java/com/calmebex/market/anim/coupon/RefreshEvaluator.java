/*
 * Provides the single linear evaluator used by the coupon Y animator: evaluate casts the Float
 * endpoints and delegates to the inner evaluator chosen in the constructor.
 */
package com.calmebex.market.anim.coupon;

import android.util.Log;

import com.nineoldandroids.animation.TypeEvaluator;

public enum RefreshEvaluator implements TypeEvaluator {
	YAXIS_EVALUATOR( "yaxis" );

	@SuppressWarnings( "unused" )
	private static final String TAG = RefreshEvaluator.class.getSimpleName();
	@SuppressWarnings( "unused" )
	private static final boolean DEBUG = false;

	private TypeEvaluator<Float> mEvaluator;
	private final String _id;

	@Override
	public Object evaluate( float fraction, Object startValue, Object endValue ) {
		// 明确强制类型转换
		return evaluateFloat( fraction, ( Float ) startValue, ( Float ) endValue );
	}

	public Float evaluateFloat( float fraction, Float startValue, Float endValue ) {
		return this.mEvaluator.evaluate( fraction, startValue, endValue );
	}

	/**
	 * Only the id yaxis sets mEvaluator; any other id would leave it null and make evaluate throw
	 * NullPointerException.
	 */
	private RefreshEvaluator( String id ) {
		this._id = id;
		if ( "yaxis".equals( _id ) ) {
			mEvaluator = new YAxisEvaluator();
		}

	}

	@Override
	public String toString() {
		return _id;
	}

	@SuppressWarnings( "unused" )
	private final class YAxisEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate( float fraction, Object startValue, Object endValue ) {
			// 明确强制类型转换
			return interpolate( fraction, ( Float ) startValue, ( Float ) endValue );
		}

		/**
		 * Nothing is clamped, so the negative fractions from the coupon bounce curve push the
		 * value past the start, away from the end: fraction -1 from 0 to 20 gives -20.
		 */
		public Float interpolate( float fraction, Float value0, Float value1 ) {
			return value0 + fraction * ( value1 - value0 );
		}
	}

	private void debugLog( boolean display, String tag, String message ) {
		if ( display ) {
			Log.d( tag, message );
		}
	}
}
