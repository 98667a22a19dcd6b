/*
 * Draws a circle drawable that spins a full turn every 1.5 s, with a centred logo that fades
 * between full and one-tenth opacity. The base view's constructor calls initAnimators, which
 * registers both animators under their keys. Each frame, drawProgress looks the animators up by
 * key and reads their current values. Every animator update triggers a redraw through the base
 * view. Drawing uses the sizes cached in onWindowFocusChanged, so all bounds stay zero until that
 * has run.
 */
package com.calmebex.market.utils.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calmebex.market.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.concurrent.TimeUnit;

/**
 * 旋转的圆圈 (loding)动画
 *
 */
public class CircularProgressView extends ProgressView {

	private static final String circleAnimationKey = "animation_circle";
	private static final String logoAnimationKey = "animation_logo";

	private final Drawable circleDrawable;
	private final Drawable logoDrawable;
	private int logoWidth;
	private int logoHeight;

	private int width;
	private int height;
	private int centerX;
	private int centerY;
	private int logoLeft;
	private int logoTop;
	private int logoRight;
	private int logoBottom;

	public CircularProgressView(Context context) {
		this(context, null);
	}

	public CircularProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularProgressView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Dimensions are rounded to the nearest pixel by adding 0.5 before truncating, so 47.6px
		// becomes 48. A missing attribute gives 0.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircularProgressView);

		// attribute indices: logo width, logo height, circle drawable, logo drawable
		logoWidth = (int) (a.getDimension(0, 0) + 0.5f);
		logoHeight = (int) (a.getDimension(1, 0) + 0.5f);
		circleDrawable = a.getDrawable(2);
		logoDrawable = a.getDrawable(3);

		// The TypedArray must not be read after recycling, so every attribute is copied into
		// fields first.
		a.recycle();
	}

	@Override
	protected void initAnimators(AnimatorSet animatorSet) {
		ProgressAnimator logoAnimator = new ProgressAnimator(
				logoAnimationKey,
				Animatable.Property.ALPHA);
		// With REVERSE, one cycle goes 1 to 0.1 and back to 1 over 2 s. The sine curve makes the
		// drop fast at first and slow near 0.1.
		logoAnimator.setFloatValues(1f, .1f);
		logoAnimator.setInterpolator(new SineInterpolator(this));
		logoAnimator.setRepeatCount(ValueAnimator.INFINITE);
		logoAnimator.setRepeatMode(ValueAnimator.REVERSE);
		logoAnimator.setDuration(TimeUnit.MILLISECONDS.toMillis(1000));
		logoAnimator.addUpdateListener(this);
		addAnimator(logoAnimator);

		ProgressAnimator circleAnimator =
				new ProgressAnimator(
						circleAnimationKey,
						Animatable.Property.ROT);
		// Linear 0 to 360 degrees, restarting from 0 every 1.5 s.
		circleAnimator.setFloatValues(0f, 360f);
		circleAnimator.setInterpolator(new IdentityInterpolator(this));
		circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
		circleAnimator.setDuration(TimeUnit.MILLISECONDS.toMillis(1500));
		circleAnimator.addUpdateListener(this);
		addAnimator(circleAnimator);

		animatorSet.addListener(this);
		// Both animators start and run together when the set starts.
		animatorSet.playTogether(
				logoAnimator,
				circleAnimator);
	}

	@Override
	protected void drawProgress(Canvas canvas) {
		// Clears the previous frame to transparent before drawing the new one.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// get(0) relies on initAnimators registering exactly one animator under each key.
		ProgressAnimator circleAnimator =
				getAnimators(circleAnimationKey)
						.get(0);
		circleDrawable.setBounds(0, 0, width, height);
		// save/restore keeps this rotation from also turning the logo drawn afterwards.
		canvas.save();
		canvas.rotate((Float) circleAnimator.getAnimatedValue(), centerX, centerY);
		circleDrawable.draw(canvas);
		canvas.restore();

		ProgressAnimator logoAnimator =
				getAnimators(logoAnimationKey)
						.get(0);
		logoDrawable.setBounds(logoLeft, logoTop,logoRight, logoBottom);
		// Maps alpha from the 0.1..1 range to 0..255 with rounding: 0.1 gives 26 and 1 gives 255.
		logoDrawable.setAlpha((int)((Float) logoAnimator.getAnimatedValue()
				* 255f + .5f));
		logoDrawable.draw(canvas);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Example: a 100px wide view with a 40px logo gives centerX 50, logoLeft 30 and logoRight
		// 70.
		width = getWidth();
		height = getHeight();
		centerX = (int) (width / 2f + .5f);
		centerY = (int) (height / 2f + .5f);

		logoLeft = (int) ((width - logoWidth) / 2f + .5f);
		logoTop = (int) ((height - logoHeight) / 2f + .5f);
		logoRight = (int) ((width + logoWidth) / 2f + .5f);
		logoBottom = (int) ((height + logoHeight) / 2f + .5f);
	}
}
