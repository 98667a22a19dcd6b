/*
 * A slide-down listener that ignores both expand and collapse events; it stores the detail view
 * without using it.
 */
package com.calmebex.market.detail;

import com.calmebex.market.view.SlideDownView;

class SlideDownNoOpListener implements SlideDownView.SlideDownListener {
	final MerchandiseInfoView detailView;

	SlideDownNoOpListener(MerchandiseInfoView detailView) {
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
