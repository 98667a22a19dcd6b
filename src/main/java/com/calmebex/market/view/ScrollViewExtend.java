/*
 * Turns each vertical scroll change into a title-bar alpha and passes it on.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener an alpha for a title bar as it scrolls: 0 at the top,
 * 255 once scrolled 150dp, more beyond (the listener clamps it).
 */
public class ScrollViewExtend extends ScrollView {

	public interface ScrollChangeListener {
		void onScrollAlphaChanged(int alpha);
	}

	private ScrollChangeListener listener;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// 150dp in pixels: 450 at density 3.
			float full = 150 * getResources().getDisplayMetrics().density;
			// Scaled linearly and truncated. At density 3, 225 px scrolled gives 225 * 255 / 450 =
			// 127. Negative overscroll counts as 0.
			listener.onScrollAlphaChanged((int) (Math.max(0, t) * 255 / full));
		}
	}
}
