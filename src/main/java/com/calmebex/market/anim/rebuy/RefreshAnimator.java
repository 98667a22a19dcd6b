/*
 * Two static factories build an animator tagged POS_Y or ALPHA and give it the float values. The
 * constructor is private, so the tag is always set and never changes, and listeners read getType
 * to learn which property a value belongs to.
 */
package com.calmebex.market.anim.rebuy;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * A float animator that tells its listeners which property it drives (the drop-down panel's Y or
 * its alpha), as the account and coupon RefreshAnimators do.
 */
public final class RefreshAnimator extends ValueAnimator {

	public static enum Type {
		POS_Y, ALPHA;
	}

	private final Type type;

	private RefreshAnimator( Type type ) {
		this.type = type;
	}

	public static ValueAnimator createPosYAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.POS_Y );
		oa.setFloatValues( values );
		return oa;
	}

	public static ValueAnimator createAlphaAnimator( float... values ) {
		ValueAnimator oa = new RefreshAnimator( Type.ALPHA );
		oa.setFloatValues( values );
		return oa;
	}

	public Type getType() {
		return type;
	}
}
