/*
 * Builds tagged ValueAnimator instances for the account refresh animation. Each static factory
 * creates a RefreshAnimator carrying one Type and loads the given floats as keyframes. It then
 * pairs an interpolator from RefreshInterpolator with an evaluator from RefreshEvaluator, so the
 * animator's value is the evaluator's linear blend taken at the interpolator's reshaped fraction.
 * Duration, listeners and sequencing are left to the caller, as RefreshAnimatorUtil does.
 */
package com.calmebex.market.anim.account;

import android.util.Log;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * The constructor is private, so every instance comes from a factory below, and its Type matches
 * the interpolator and evaluator that factory chose.
 */
public final class RefreshAnimator extends ValueAnimator {
	private static final String TAG = RefreshAnimator.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * There is one tag per factory; a listener attached to several of these animators can read
	 * getType() to tell which property an update belongs to.
	 */
	public static enum Type {
		POS_X, POS_Y, ROT, BOUNCE_POS_Y, ALPHA_FADE_IN, ALPHA_FADE_OUT;

	}

	private final Type type;

	private RefreshAnimator( Type type ) {
		this.type = type;
	}

	/**
	 * 水平方向匀速移动动画
	 */
	public static ValueAnimator createPosXAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.POS_X );
		oa.setFloatValues( values );
		oa.setRepeatMode( -1 );
		// With the uniform interpolator and the linear evaluator the value moves at constant
		// speed: createPosXAnimator(0f, 100f) reads 50 at half the duration.
		oa.setInterpolator( RefreshInterpolator.UNIFORM_INTERPOLATOR );
		oa.setEvaluator( RefreshEvaluator.XAXIS_EVALUATOR );
		return oa;
	}

	/***
	 * 垂直方向加速移动动画
	 */
	public static ValueAnimator createPosYAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.POS_Y );
		oa.setFloatValues( values );
		oa.setRepeatMode( -1 );
		// The accelerate curve overshoots: it peaks near 1.3 at about two thirds of the duration
		// before settling at 1, so createPosYAnimator(0f, 100f) passes about 130 before ending at
		// 100.
		oa.setInterpolator( RefreshInterpolator.ACCELERATE_INTERPOLATOR );
		oa.setEvaluator( RefreshEvaluator.YAXIS_EVALUATOR );
		return oa;
	}

	/**
	 * 匀速旋转动画
	 */
	public static ValueAnimator createRotAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.ROT );
		oa.setFloatValues( values );
		oa.setRepeatMode( -1 );
		oa.setInterpolator( RefreshInterpolator.UNIFORM_INTERPOLATOR );
		oa.setEvaluator( RefreshEvaluator.ROT_EVALUATOR );
		return oa;
	}

	public static ValueAnimator createBouncePosYAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.BOUNCE_POS_Y );
		oa.setFloatValues( values );
		oa.setRepeatMode( -1 );
		oa.setInterpolator( RefreshInterpolator.BOUNCE_INTERPOLATOR );
		oa.setEvaluator( RefreshEvaluator.BOUNCE_YAXIS_EVALUATOR );
		return oa;
	}

	public static ValueAnimator createAlphaFadeInAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.ALPHA_FADE_IN );
		oa.setFloatValues( values );
		oa.setRepeatMode( -1 );
		oa.setInterpolator( RefreshInterpolator.UNIFORM_INTERPOLATOR );
		oa.setEvaluator( RefreshEvaluator.ALPHA_FADE_IN_EVALUATOR );
		return oa;
	}

	public static ValueAnimator createAlphaFadeOutAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.ALPHA_FADE_OUT );
		oa.setFloatValues( values );
		oa.setRepeatMode( -1 );
		oa.setInterpolator( RefreshInterpolator.UNIFORM_INTERPOLATOR );
		oa.setEvaluator( RefreshEvaluator.ALPHA_FADE_OUT_EVALUATOR );
		return oa;
	}

	/**
	 * The factories return ValueAnimator, so callers must cast to RefreshAnimator to reach this.
	 */
	public Type getType() {
		return type;
	}

	private static void debugLog( boolean display, String tag, String message ) {
		if ( display ) {
			Log.d( tag, message );
		}
	}
}
