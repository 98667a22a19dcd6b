/*
 * Abstract FrameLayout that stacks three pages built by createPage: a base page underneath and two
 * pages above it that take turns as the current page. state decides which of the two is current,
 * and onLayout puts that one at x 0 and the other one container width to its right. switchPage and
 * switchPageOnTop flip state, then either lay out again at once or run a 350 ms ValueAnimator from
 * 0 to containerWidth whose listeners move the pages. A switch request made while an animation is
 * running is ignored.
 */
package com.calmebex.switchpage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calmebex.market.R;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 页面基类
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class BasePageContainer<V, T extends BasePageView> extends
		FrameLayout {

	/**
	 * 页面状态
	 */
	public enum State {
		PAGE1(1), PAGE2(2), BASEPAGE(3);

		private int _value;

		State(int Value) {
			this._value = Value;
		}

		public int value() {
			return _value;
		}
	}

	protected T basePage;

	protected T page1;

	protected T page2;

	/**
	 * 当前页面
	 */
	protected T currentPage = page1;

	/**
	 * 另外的页面
	 */
	protected T otherPage = page1;

	/**
	 * 动画持续350ms
	 */
	private final static int ANIMATION_DURATION = 350;

	private State state = State.PAGE1;

	/**
	 * Set by each enabled layout and reused afterwards as the slide distance in pixels.
	 */
	int containerWidth = 0;

	private ValueAnimator animator;

	public BasePageContainer(Context context) {
		super(context);
		init(context);
	}

	public BasePageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BasePageContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * createPage runs here, inside the constructor, before subclass field initializers; basePage
	 * is added first so it is drawn below page1 and page2.
	 */
	private void init(Context context) {
		this.page1 = createPage(context, State.PAGE1);
		page1.setBackgroundColor(getResources().getColor(
				R.color.color_grey_eeeeee));
		this.page2 = createPage(context, State.PAGE2);
		page2.setBackgroundColor(getResources().getColor(
				R.color.color_grey_eeeeee));
		this.basePage = createPage(context, State.BASEPAGE);
		basePage.setBackgroundColor(getResources().getColor(
				R.color.color_grey_eeeeee));
		basePage.setClickable(false);
		addView(basePage);
		addView(page1);
		addView(page2);
		// currentPage and otherPage are null until this call, because their initializers ran
		// before the pages existed.
		setState(State.PAGE1);
	}

	protected abstract T createPage(Context context, State state);

	protected boolean isAnimationIdle() {
		return animator == null || !animator.isRunning();
	}

	protected void switchPage(final int postion, boolean animated) {
		if (!animated) {
			// Without animation the state flips and a new layout pass moves the new current page
			// to x 0; then it and the base page scroll to postion.
			setState(getState() == State.PAGE1 ? State.PAGE2 : State.PAGE1);
			requestLayout();
			currentPage.setViewScrollPosition(postion);
			basePage.setViewScrollPosition(postion);
		} else if (animator == null || !animator.isRunning()) {
			setState(getState() == State.PAGE1 ? State.PAGE2 : State.PAGE1);
			// containerWidth comes from the last enabled layout, so before the first layout this
			// animation runs from 0 to 0.
			animator = ValueAnimator.ofFloat(0f, containerWidth);
			animator.addUpdateListener(new PageTranslationListener(this));
			animator.addListener(new AnimEndResetListener(this, postion));
			animator.setDuration(ANIMATION_DURATION).start();
		}
	}

	protected void switchPageOnTop(final int pos, boolean animated) {
		if (!animated) {
			setState(getState() == State.PAGE1 ? State.PAGE2 : State.PAGE1);
			requestLayout();
			currentPage.setViewScrollPosition(pos);
			basePage.setViewScrollPosition(pos);
		} else if (animator == null || !animator.isRunning()) {
			setState(getState() == State.PAGE1 ? State.PAGE2 : State.PAGE1);

			// Bringing the new current page to the front also turns off layout, through the
			// override below.
			bringChildToFront(currentPage);
			animator = ValueAnimator.ofFloat(0f, containerWidth);
			animator.addUpdateListener(new TranslationUpdateListener(this));
			animator.addListener(new SwitchAnimListener(this, pos));
			animator.setDuration(ANIMATION_DURATION).start();
		}
	}

	/**
	 * While false, onLayout positions nothing and containerWidth keeps its last value.
	 */
	boolean layoutEnabled = true;

	@Override
	public void bringChildToFront(View child) {
		// stops onLayout from repositioning the pages
		layoutEnabled = false;
		super.bringChildToFront(child);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (layoutEnabled) {
			final int childCount = getChildCount();
			// l, t, r and b are in parent coordinates, so the width is r - l and the height b - t.
			containerWidth = r - l;
			// Example: width 720 in PAGE1: page1 spans 0..720 and page2 spans 720..1440, just off
			// the right edge; in PAGE2 the two swap places.
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child == basePage) {
					child.layout(0, 0, containerWidth, b - t);
				}
				if (state == State.PAGE1) {

					if (child == page1) {
						child.layout(0, 0, containerWidth, b - t);
					} else if (child == page2) {
						child.layout(containerWidth, 0, containerWidth * 2, b - t);
					}
				} else {

					if (child == page1) {
						child.layout(containerWidth, 0, containerWidth * 2, b - t);

					} else if (child == page2) {
						child.layout(0, 0, containerWidth, b - t);
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));

		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			child.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
		}

		// FrameLayout's measure pass runs last and sets this view's final measured size and the
		// children's sizes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public State getState() {
		return state;
	}

	/**
	 * BASEPAGE leaves the current and other pages unchanged but is still stored, and onLayout then
	 * places them as in PAGE2.
	 */
	public void setState(State state) {
		switch (state) {
		case PAGE1:
			this.currentPage = page1;
			this.otherPage = page2;
			break;
		case PAGE2:
			this.currentPage = page2;
			this.otherPage = page1;
			break;
		}
		this.state = state;
	}

}
