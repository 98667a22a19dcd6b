/*
 * Draws a row of banner dots with no child views. init reads sizes, alignment and the two dot
 * drawables from XML, with defaults for each. setCount sizes the selection flags and
 * setSelectedIndex marks one of them. onLayout caches the view size that drawDots uses to place
 * each dot.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.calmebex.market.R;

import java.util.Arrays;

public class HomeBannerIndicatorView extends View {
	/**
	 * 原点总数
	 * */
	private int mCount;
	/**
	 * Holds one flag per dot and is null until setCount. setSelectedIndex needs a prior setCount
	 * and an index from 0 to count-1, or the array access throws.
	 */
	private boolean[] selectedFlags;
	/**
	 * Index 0 holds the normal dot and index 1 the selected dot, which matches the
	 * boolean-to-index lookup in drawDots.
	 */
	private final Drawable[] dotDrawables = new Drawable[2];
	/**
	 * 原点大小
	 * */
	private float dotSize;
	/**
	 * 原点之间的间隔
	 * */
	private float dotPadding;

	private float viewWidth;
	private float viewHeight;
	private float paddingStart;
	private float paddingEnd;
	private int alignment;

	public HomeBannerIndicatorView(Context context) {
		this(context, null);
	}

	public HomeBannerIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeBannerIndicatorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * 指示器初始化
	 * 
	 * @param context
	 * @param attr
	 */
	public void init(Context context, AttributeSet attr) {
		// The attributes are read by position, 0 to 6, so their order in the styleable declaration
		// must not change.
		TypedArray array = context.obtainStyledAttributes(attr,
				R.styleable.HomeBannerIndicatorView);
		dotSize = array.getDimension(0,
				dpToPixels(context, 28.0f));
		dotPadding = array.getDimension(1,
				dpToPixels(context, 10.0f));
		paddingStart = array.getDimension(2,
				dpToPixels(context, 2.0f));
		paddingEnd = array.getDimension(3,
				dpToPixels(context, 2.0f));
		// Alignment 1 is start and 3 is end; 2, the default, and any other value center the dots.
		alignment = array.getInt(4,
				2);

		Drawable drawableNormal = array
				.getDrawable(5);
		Drawable drawableFocused = array
				.getDrawable(6);
		dotDrawables[0] = drawableNormal == null ? context.getResources()
				.getDrawable(R.drawable.dot_normal) : drawableNormal;
		dotDrawables[1] = drawableFocused == null ? context.getResources()
				.getDrawable(R.drawable.dot_banner_focused) : drawableFocused;
		// Recycled only after every value has been read, since a TypedArray cannot be used after
		// recycle().
		array.recycle();
	}

	/**
	 * 改变指示器点的个数
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		mCount = count;
		selectedFlags = new boolean[count];
		Arrays.fill(selectedFlags, false);
		postInvalidate();
	}

	/**
	 * 设置第几个点处于选中状态
	 * 
	 * @param selectedIdx
	 */
	public void setSelectedIndex(int selectedIdx) {
		Arrays.fill(selectedFlags, false);
		selectedFlags[selectedIdx] = true;
		postInvalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = getWidth();
		// Cached here for drawDots; both stay 0 until the first layout.
		viewHeight = getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawDots(canvas);
	}

	private void drawDots(Canvas canvas) {
		float beginX = 0.0f;
		if (alignment == 1) {
			beginX = paddingStart;
		} else if (alignment == 3) {
			// Right-aligned: the whole row of mCount cells, each dotSize wide, ends paddingEnd
			// from the right edge.
			beginX = viewWidth - mCount * dotSize - paddingEnd;
		} else {
			beginX = ((viewWidth - mCount * dotSize) * 0.5f);
		}
		float beginY = (viewHeight - dotSize) * 0.5f;
		// Each dot sits inside a dotSize cell inset by dotPadding on both sides. With the defaults
		// at density 1 that is 28 - 20 = 8px.
		float dim = dotSize - 2.0f * dotPadding;
		if (selectedFlags != null) {
			int count = selectedFlags.length;
			for (int i = 0; i < count; i++) {
				// Adding 0.5f before the int cast rounds positive values to nearest. Example:
				// width 200, 5 dots, centered: beginX = (200-140)/2 = 30, so dot 0 spans 40 to 48
				// and dot 1 spans 68 to 76.
				int left = (int) (beginX + dotSize * i + dotPadding + 0.5f);
				int top = (int) (beginY + dotPadding + 0.5f);
				int right = (int) (left + dim + 0.5f);
				int bottom = (int) (top + dim + 0.5f);
				dotDrawables[0].setBounds(left, top, right, bottom);
				// Both drawables get the same bounds, so whichever the flag selects draws in the
				// right place.
				dotDrawables[1].setBounds(left, top, right, bottom);
				Drawable drawable = dotDrawables[selectedFlags[i] ? 1 : 0];
				drawable.draw(canvas);
			}
		}
	}

	private float dpToPixels(Context context, float value) {
		return TypedValue.applyDimension(1, value, context.getResources()
				.getDisplayMetrics());
	}
}
