/*
 * Makes a text view float up and down through a Handler loop: startFloating sends a start message
 * whose handling runs RefreshAnimatorUtil.startCouponAnimation on this view, keeps the returned
 * Animator and reposts itself every 5000 ms. onAnimationUpdate places the view at posX and at posY
 * plus the animated value, and density scales the range passed to the animation. stopFloating and
 * detaching cancel the kept animation; only stopFloating clears floating, so a view detached while
 * floating resumes when attached again.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calmebex.market.anim.coupon.RefreshAnimatorUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class CouponSecurableView extends TextView implements
		Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

	private static class AnimationHandler extends Handler {

		public static final int MSG_START_FLOAT = 0x8000;
		public static final int MSG_STOP_FLOAT = 0x8001;

		private CouponSecurableView context;

		public AnimationHandler(CouponSecurableView context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_START_FLOAT:
					// The range runs from 0 to ten times the density, 20 for density 2; removing
					// and then resending leaves a single pending restart 5000 ms later.
					context.setYAxisAnimation(RefreshAnimatorUtil.startCouponAnimation(
							context, 0, context.getDensity() * 10, 1000));
					removeMessages(MSG_START_FLOAT);
					sendEmptyMessageDelayed(MSG_START_FLOAT, 5000);
					break;
				case MSG_STOP_FLOAT:
					// Cancels the animation stored by the most recent start message.
					RefreshAnimatorUtil.cancelAnimation(context.getYAxisAnimation());
					break;
			}
			super.handleMessage(msg);
		}
	}

	private Animator yAxisAnimation;
	private float density;
	private float posX;
	private float posY;
	private AnimationHandler handler;
	private boolean floating;

	public CouponSecurableView(Context context) {
		super(context, null);
		handler = new AnimationHandler(this);
	}

	public CouponSecurableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CouponSecurableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new AnimationHandler(this);
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public float getPosX() {
		return posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public float getPosY() {
		return posY;
	}

	public void setYAxisAnimation(Animator anim) {
		yAxisAnimation = anim;
	}

	public Animator getYAxisAnimation() {
		return yAxisAnimation;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public float getDensity() {
		return density;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// getAnimatedValue is cast to Float, so the animator feeding this listener must produce
		// float values.
		ViewHelper.setX(
				this, getPosX());
		float curPosY = getPosY();
		ViewHelper.setY(this,
				curPosY + (Float) animation.getAnimatedValue());
	}

	public void startFloating() {
		floating = true;
		// Dropping any pending start first keeps a single restart loop even when called
		// repeatedly.
		handler.removeMessages(AnimationHandler.MSG_START_FLOAT);
		handler.sendEmptyMessage(AnimationHandler.MSG_START_FLOAT);
	}

	public void stopFloating() {
		floating = false;
		// Pending start and stop messages are cleared so the loop ends and exactly one cancel
		// runs.
		handler.removeMessages(AnimationHandler.MSG_START_FLOAT);
		handler.removeMessages(AnimationHandler.MSG_STOP_FLOAT);
		handler.sendEmptyMessage(AnimationHandler.MSG_STOP_FLOAT);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (floating) {
			startFloating();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the animation without clearing floating, which onAttachedToWindow checks to
		// resume.
		handler.removeMessages(AnimationHandler.MSG_START_FLOAT);
		handler.removeMessages(AnimationHandler.MSG_STOP_FLOAT);
		handler.sendEmptyMessage(AnimationHandler.MSG_STOP_FLOAT);
		super.onDetachedFromWindow();
	}

}
