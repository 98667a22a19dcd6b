/*
 * CheckBox drawn as a sliding switch: a full off background, an on background filled from the left
 * up to the thumb's middle, and a square thumb at offset pixels from the left. Touch moves offset
 * directly while dragging, and on release a SlideAnimation slides offset to 0 or maxOffset. When
 * the slide ends, a listener sets the checked state from the final position after a drag, or
 * clicks to toggle after a tap. onDraw recomputes maxOffset from the canvas size on every frame
 * and clamps offset, so code may store out-of-range values such as Integer.MAX_VALUE.
 */
package com.calmebex.switcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.CheckBox;

public class Switcher extends CheckBox {
	private Drawable offBackground;
	private Drawable onBackground;
	private Drawable offButton;
	private Drawable onButton;

	private int backInsetLeft = 0;
	private int backInsetRight = 0;
	private int backInsetTop = 0;
	private int backInsetBottom = 0;

	private int thumbInsetTop = 0;
	private int thumbInsetBottom = 0;
	private int thumbInsetLeft = 0;
	private int thumbInsetRight = 0;

	private boolean dragging;
	private int touchSlop;
	/**
	 * Thumb position in pixels from the left; between draws it can be negative or very large,
	 * because only onDraw clamps it into 0..maxOffset.
	 */
	int offset = 0;
	/**
	 * Travel range from the last onDraw; it is 0 until the first draw.
	 */
	int maxOffset = 0;
	private SlideAnimation slideAnimation;
	/**
	 * Milliseconds for a full slide from 0 to maxOffset; shorter slides get a proportional share.
	 */
	private long duration = 1000;
	private float downX = 0;
	private int startOffset = 0;

	/**
	 * False while draw runs, so an offset update made during drawing does not request another
	 * invalidate from inside the draw pass.
	 */
	private boolean canInvalidate = true;
	private Animation.AnimationListener clickListener = new ClickOnEndListener(this);
	private Animation.AnimationListener checkListener = new CheckOnEndListener(this);

	public Switcher(Context context) {
		super(context);
		init(context);
	}

	public Switcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDrawables(Drawable offBackground, Drawable onBackground,
			Drawable offButton, Drawable onButton) {
		this.offBackground = offBackground;
		this.onBackground = onBackground;
		this.offButton = offButton;
		this.onButton = onButton;
	}

	public void setDrawableResources(int offBackground, int onBackground,
			int offButton, int onButton) {
		this.offBackground = ContextCompat.getDrawable(getContext(), offBackground);
		this.onBackground = ContextCompat.getDrawable(getContext(), onBackground);
		this.offButton = ContextCompat.getDrawable(getContext(), offButton);
		this.onButton = ContextCompat.getDrawable(getContext(), onButton);
	}

	public void setBackInsets(int left, int right, int top, int bottom) {
		this.backInsetLeft = left;
		this.backInsetRight = right;
		this.backInsetTop = top;
		this.backInsetBottom = bottom;
	}

	public void setThumbInsets(int left, int right, int top, int bottom) {
		this.thumbInsetLeft = left;
		this.thumbInsetRight = right;
		this.thumbInsetTop = top;
		this.thumbInsetBottom = bottom;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// clamped to maxOffset in onDraw
		offset = isChecked() ? Integer.MAX_VALUE : 0;
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// The move to the matching end happens at the next onDraw, which clamps the value.
		offset = checked ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean catchEvent = true;
		switch (event.getAction()) {
		// Records where the finger and thumb started; a gesture counts as a tap until it moves
		// past the slop.
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			startOffset = offset;
			dragging = false;
			break;
		case MotionEvent.ACTION_UP:
			// Example: startOffset 10, finger moved 30 to the right, maxOffset 60: end is 40 after
			// clamping into 0..60.
			int dx = (int) (event.getX() - downX);
			int end = startOffset + dx;
			end = end < 0 ? 0 : end;
			end = end > maxOffset ? maxOffset : end;
			if (dragging) {
				// After a drag the thumb settles on the nearer end: with maxOffset 60, an end of
				// 31 goes to 60 and 30 goes to 0.
				boolean setChecked = end > maxOffset / 2;
				animateOffset(dragging, end, setChecked ? maxOffset : 0);
			} else {
				// A tap slides the thumb to the opposite end, and the click fired at the end does
				// the toggle.
				boolean setChecked = !isChecked();
				animateOffset(dragging, end, setChecked ? maxOffset : 0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			offset = isChecked() ? maxOffset : 0;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveDx = Math.abs(event.getX() - downX);
			// Past the slop the gesture is a drag, and the parent is asked not to intercept, so a
			// scrolling container keeps out of it.
			if (moveDx > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Follows the finger even inside the slop.
			offset = startOffset + (int) (event.getX() - downX);
			if(canInvalidate)
			invalidate();
			break;
		default:
			catchEvent = super.onTouchEvent(event);
		}
		return catchEvent;
	}

	@Override
	public void draw(Canvas canvas) {
		canInvalidate = false;
		super.draw(canvas);
		canInvalidate = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		// The thumb is square, with a side equal to the smaller of the inset height and the inset
		// width.
		int buttonSideLength = (h - thumbInsetTop - thumbInsetBottom) <= (w
				- thumbInsetLeft - thumbInsetRight) ? (h - thumbInsetTop - thumbInsetBottom)
				: (w - thumbInsetLeft - thumbInsetRight);
		// Example: width 120, height 60, thumb insets 8,0,8,0: side = min(60, 104) = 60 and
		// maxOffset = 120 - 60 - 16 = 44.
		maxOffset = w - buttonSideLength - thumbInsetLeft - thumbInsetRight;
		if (offset < 0) {
			offset = 0;
		} else if (offset > maxOffset) {
			offset = maxOffset;
		}
		offBackground.setBounds(backInsetLeft, backInsetTop,
				w - backInsetRight, h - backInsetBottom);
		offBackground.draw(canvas);
		// Drawn over the off background and reaching the thumb's middle, so the on background
		// grows as the thumb moves right.
		onBackground.setBounds(backInsetLeft, backInsetTop,
				offset + buttonSideLength / 2, h - backInsetBottom);
		onBackground.draw(canvas);
		// The thumb image follows the checked state, not the position, so during a slide it
		// changes only when setChecked runs at the end.
		if (isChecked()) {
			onButton.setBounds(offset + thumbInsetLeft, thumbInsetTop, offset
					+ thumbInsetLeft + buttonSideLength, buttonSideLength
					+ thumbInsetTop);
			onButton.draw(canvas);
		} else {
			offButton.setBounds(offset + thumbInsetLeft, thumbInsetTop, offset
					+ thumbInsetLeft + buttonSideLength, buttonSideLength
					+ thumbInsetTop);
			offButton.draw(canvas);
		}
	}

	public void setSlop(int slop) {
		this.touchSlop = slop;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * checkCheck picks the end listener: true lets the final position decide the state, and false
	 * fires a click that toggles it.
	 */
	private void animateOffset(boolean checkCheck, int fromOffset, int toOffset) {
		if (slideAnimation == null) {
			slideAnimation = new SlideAnimation();
		}
		slideAnimation.setFromOffset(fromOffset);
		slideAnimation.setToOffset(toOffset);
		slideAnimation.setAnimationListener(checkCheck ? checkListener
				: clickListener);
		// Duration scales with distance: with maxOffset 100 and duration 1000, a slide from 20 to
		// 100 gives a rate of 0.8 and lasts 800 ms.
		double rate = Math.abs(toOffset - fromOffset) / (double) maxOffset;
		rate = rate > 1 ? 1 : rate;
		slideAnimation.setDuration((long) (rate * duration));
		startAnimation(slideAnimation);
	}

	@Override
	protected void onDetachedFromWindow() {
		// remove all callback in the drawable,otherwise,the view will not be
		// released
		offBackground.setCallback(null);
		onBackground.setCallback(null);
		offButton.setCallback(null);
		onButton.setCallback(null);
		// The drawables and listeners stay, so a switch attached again draws and reports as before.
		super.onDetachedFromWindow();
	}

	/**
	 * Animation whose only effect is to change the enclosing switch's offset on each frame.
	 */
	protected class SlideAnimation extends Animation {
		private int fromOffset = 0;
		private int toOffset = 0;

		public void setFromOffset(int offest) {
			this.fromOffset = offest;
		}

		public void setToOffset(int offest) {
			this.toOffset = offest;
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			setFillBefore(true);
			setFillAfter(false);

			LinearInterpolator interpolator = new LinearInterpolator();
			setInterpolator(interpolator);

		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Linear step: from 20 to 100 at interpolated time 0.5, offset is 60.
			offset = (int) (fromOffset + (toOffset - fromOffset)
					* interpolatedTime);
			if(canInvalidate)
			invalidate();
		}

	}
}
