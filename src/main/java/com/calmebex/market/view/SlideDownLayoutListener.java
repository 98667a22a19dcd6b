/*
 * Waits for the slide-down label to be measured after layout and reports its width to the offset
 * callback once, then unregisters itself. Empty text unregisters at once without a callback.
 */
package com.calmebex.market.view;

import android.view.ViewTreeObserver;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.utils.Utils;

class SlideDownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final SlideDownView slideDownView;

	private final String text;

	private final SlideDownView.SlideDownOffsetListener callback;

	SlideDownLayoutListener(SlideDownView slideDownView, String text, SlideDownView.SlideDownOffsetListener callback) {
		this.slideDownView = slideDownView;
		this.text = text;
		this.callback = callback;
	}

	@Override
	public void onGlobalLayout() {
		// pendingIndex lives on the view, not this listener, so it counts layout passes for that
		// view; once it reaches 5 with the width still 0, the listener gives up without reporting.
		slideDownView.pendingIndex++;
		if (StringUtils.isEmpty(text)) {
			Utils.removeGlobalLayoutListener(slideDownView.labelView.getViewTreeObserver(), this);
		} else if (slideDownView.labelView.getMeasuredWidth() != 0) {
			callback.onPositionChanged(slideDownView.labelView.getMeasuredWidth());
			Utils.removeGlobalLayoutListener(slideDownView.labelView.getViewTreeObserver(), this);
		} else if (slideDownView.pendingIndex >= 5) {
			try {
				Utils.removeGlobalLayoutListener(slideDownView.labelView.getViewTreeObserver(), this);
			} catch (Exception e) {
				
			}
		}
	}
}
