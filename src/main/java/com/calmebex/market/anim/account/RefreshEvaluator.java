/*
 * Supplies the TypeEvaluator instances used by the account animators. Each enum constant picks an
 * inner evaluator in its constructor by matching its id string, and evaluate casts both endpoints
 * to Float and delegates to it. All six inner evaluators compute the same linear blend start +
 * fraction * (end - start). The differing motion of each animation therefore comes from the
 * interpolator, not from here.
 */
package com.calmebex.market.anim.account;

import android.util.Log;

import com.nineoldandroids.animation.TypeEvaluator;

public enum RefreshEvaluator implements TypeEvaluator {

	/**
	 * Each id must equal one of the literals the constructor tests; otherwise mEvaluator stays
	 * null and the first evaluate throws NullPointerException.
	 */
	XAXIS_EVALUATOR( "xaxis" ),
	YAXIS_EVALUATOR( "yaxis" ),
	BOUNCE_YAXIS_EVALUATOR( "bounce_yaxis" ),
	ROT_EVALUATOR( "rotate" ),
	ALPHA_FADE_IN_EVALUATOR( "alpha_fade_in" ),
	ALPHA_FADE_OUT_EVALUATOR( "alpha_fade_out" );

	private static final String TAG = RefreshEvaluator.class.getSimpleName();
	private static final boolean DEBUG = false;

	private TypeEvaluator<Float> mEvaluator;
	private final String _id;

	/**
	 * The endpoints come from setFloatValues, so they are Float; any other type fails the cast
	 * with ClassCastException.
	 */
	@Override
	public Object evaluate( float fraction, Object startValue, Object endValue ) {
		// 明确强制类型转换
		return evaluateFloat( fraction, ( Float ) startValue, ( Float ) endValue );
	}

	/**
	 * fraction is the interpolator's output and is not limited to 0..1, so results can fall
	 * outside the endpoints.
	 */
	public Float evaluateFloat( float fraction, Float startValue, Float endValue ) {
		return this.mEvaluator.evaluate( fraction, startValue, endValue );
	}

	private RefreshEvaluator( String id ) {
		this._id = id;
		// The first two checks are separate ifs and the rest form one else-if chain; since the ids
		// differ, each constant still ends up with exactly one evaluator.
		if ( "xaxis".equals( _id ) ) {
			mEvaluator = new XAxisEvaluator();
		}
		if ( "yaxis".equals( _id ) ) {
			mEvaluator = new YAxisEvaluator();
		}
		if ( "bounce_yaxis".equals( _id ) ) {
			mEvaluator = new BounceYEvaluator();
		} else if ( "rotate".equals( _id ) ) {
			mEvaluator = new RotateEvaluator();
		} else if ( "alpha_fade_in".equals( _id ) ) {
			mEvaluator = new FadeInEvaluator();
		} else if ( "alpha_fade_out".equals( _id ) ) {
			mEvaluator = new FadeOutEvaluator();
		}

	}

	@Override
	public String toString() {
		return _id;
	}

	@SuppressWarnings( "unused" )
	private final class XAxisEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate( float fraction, Object startValue, Object endValue ) {
			// 明确强制类型转换
			return interpolate( fraction, ( Float ) startValue, ( Float ) endValue );
		}

		/**
		 * This is a linear blend with no clamping: fraction 0.25 from 10 to 30 gives 15, and
		 * fraction 1.3 from 0 to 100 gives 130. Unboxing a null endpoint throws
		 * NullPointerException.
		 */
		public Float interpolate( float fraction, Float value0, Float value1 ) {
			return value0 + fraction * ( value1 - value0 );
		}

	}

	@SuppressWarnings( "unused" )
	private final class YAxisEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate( float fraction, Object startValue, Object endValue ) {
			// 明确强制类型转换
			return interpolate( fraction, ( Float ) startValue, ( Float ) endValue );
		}

		public Float interpolate( float fraction, Float value0, Float value1 ) {
			return value0 + fraction * ( value1 - value0 );
		}
	}

	/**
	 * This uses the same linear formula; the bounce shape comes from
	 * RefreshInterpolator.BOUNCE_INTERPOLATOR, whose fraction rises and returns to 0, so the value
	 * ends back at the start.
	 */
	@SuppressWarnings( "unused" )
	private final class BounceYEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate( float fraction, Object startValue, Object endValue ) {
			// 明确强制类型转换
			return interpolate( fraction, ( Float ) startValue, ( Float ) endValue );
		}

		public Float interpolate( float fraction, Float value0, Float value1 ) {
			return value0 + fraction * ( value1 - value0 );
		}
	}

	/**
	 * Values are in whatever units the caller passes; no degree or radian conversion happens here.
	 */
	@SuppressWarnings( "unused" )
	private final class RotateEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate( float fraction, Object startValue, Object endValue ) {
			// 明确强制类型转换
			return interpolate( fraction, ( Float ) startValue, ( Float ) endValue );
		}

		public Float interpolate( float fraction, Float value0, Float value1 ) {
			return value0 + fraction * ( value1 - value0 );
		}
	}

	/**
	 * The same blend is applied to alpha; nothing is clamped, so keeping results within 0..1
	 * depends on the values and interpolator the caller picks.
	 */
	@SuppressWarnings( "unused" )
	private final class FadeInEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate( float fraction, Object startValue, Object endValue ) {
			// 明确强制类型转换
			return interpolate( fraction, ( Float ) startValue, ( Float ) endValue );
		}

		public Float interpolate( float fraction, Float value0, Float value1 ) {
			return value0 + fraction * ( value1 - value0 );
		}
	}

	/**
	 * This is identical to FadeInEvaluator; whether alpha falls or rises depends only on the order
	 * of the start and end values passed.
	 */
	@SuppressWarnings( "unused" )
	private final class FadeOutEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate( float fraction, Object startValue, Object endValue ) {
			// 明确强制类型转换
			return interpolate( fraction, ( Float ) startValue, ( Float ) endValue );
		}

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
