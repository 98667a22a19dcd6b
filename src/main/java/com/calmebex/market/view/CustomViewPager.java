/*
 * Stops the pager from taking horizontal drags over a DeSlideHorizontalListView by reporting that
 * child as always scrollable, which makes ViewPager leave the gesture to it; other views get the
 * default check.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewPager(Context context) {
		super(context);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof DeSlideHorizontalListView) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
