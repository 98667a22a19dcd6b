/*
 * Polls the tab layout's horizontal scroll offset: if it is unchanged since the last check the
 * layout is reported IDLE and polling stops, otherwise it is reported FLING, the offset is saved
 * and the check is posted again after scrollIdleDelay.
 */
package com.calmebex.market.view;

class ScrollStateChecker implements Runnable {

	final ScrollListenerTabLayout layout;

	ScrollStateChecker(ScrollListenerTabLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		int newPosition = layout.getScrollX();
		// Example: offsets 120 then 180 report FLING; a following 180 reports IDLE.
		if (layout.lastScrollY == newPosition) {
			layout.scrollType = ScrollListenerTabLayout.ScrollType.IDLE; // 整个控件处于idle状态.
			if (layout.scrollStateListener != null) {
				layout.scrollStateListener.onScrollStateChanged(layout.scrollType);
			}
			layout.mHandler.removeCallbacks(this);
		} else {
			layout.scrollType = ScrollListenerTabLayout.ScrollType.FLING; // 整个控件处于fling状态.
			if (layout.scrollStateListener != null) {
				layout.scrollStateListener.onScrollStateChanged(layout.scrollType);
			}
			layout.lastScrollY = layout.getScrollX();
			layout.mHandler.postDelayed(this, layout.scrollIdleDelay);
		}
	}

}
