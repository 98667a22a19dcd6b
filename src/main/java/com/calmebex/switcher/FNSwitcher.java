/*
 * Switcher preset that loads four fixed drawables, insets the thumb 4dp left and right and the
 * background 8dp on every side, and sets a 200 ms full-length slide.
 */
package com.calmebex.switcher;

import android.content.Context;
import android.util.AttributeSet;

import com.calmebex.market.R;

public class FNSwitcher extends Switcher{
	public FNSwitcher(Context context) {
		super(context);
		init();
	}

	public FNSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		setDrawableResources(R.drawable.ic_fnswitcher_off_back, R.drawable.ic_fnswitcher_on_back, R.drawable.ic_fnswitcher_off_btn, R.drawable.ic_fnswitcher_on_btn);
		setThumbInsets(dpToPx(4), 0, dpToPx(4), 0);
		setBackInsets( dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
		setDuration(200);
	}

	private int dpToPx(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 4dp at density 2.0 gives 8.5, which truncates to 8.
		return (int) (dpValue * scale + 0.5f);
	}
}
