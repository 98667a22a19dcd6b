/*
 * Starts and stops the coupon Y animation on a CouponSecurableView. It keeps no static state:
 * startCouponAnimation returns the started AnimatorSet, and the caller passes that handle back to
 * cancelAnimation.
 */
package com.calmebex.market.anim.coupon;

import android.util.Log;

import com.calmebex.market.view.CouponSecurableView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

public final class RefreshAnimatorUtil {
	@SuppressWarnings( "unused" )
	private static final String TAG = RefreshAnimatorUtil.class.getSimpleName();
	@SuppressWarnings( "unused" )
	private static final boolean DEBUG = false;

	private RefreshAnimatorUtil() {

	}

	public static com.nineoldandroids.animation.Animator startCouponAnimation( CouponSecurableView view, float from, float to, long duration ) {

		ValueAnimator rotYAF = RefreshAnimator.createPosYAnimator( from, to );

		rotYAF.addUpdateListener( view );
		// The view listens to the animator itself, not the set, so it also hears each repeat of
		// the three runs.
		rotYAF.addListener( view );
		// The duration is set on the child and the set is given none, so each of the three runs
		// lasts this long.
		rotYAF.setDuration( duration );

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play( rotYAF );
		animatorSet.start();

		return animatorSet;
	}

	public static void cancelAnimation( com.nineoldandroids.animation.Animator anim ) {

		// A null or already finished handle is ignored; cancelling the set also cancels the
		// animator inside it.
		if ( anim != null && anim.isRunning() ) {
			anim.cancel();
		}

	}

	private static void debugLog( boolean display, String tag, String message ) {
		if ( display ) {
			Log.d( tag, message );
		}
	}

}
