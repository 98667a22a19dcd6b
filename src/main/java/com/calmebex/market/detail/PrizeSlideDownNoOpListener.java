/*
 * A slide-down listener that ignores both expand and collapse events; it holds the detail view but
 * never uses it.
 */
package com.calmebex.market.detail;

import com.calmebex.market.view.SlideDownView;

class PrizeSlideDownNoOpListener implements SlideDownView.SlideDownListener {
	final MerchandiseInfoView detailView;

	PrizeSlideDownNoOpListener(MerchandiseInfoView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onExpanded(int doWhat) {
		//do nothing
	}

	@Override
	public void onCollapsed() {
		// do nothing
	}
}
