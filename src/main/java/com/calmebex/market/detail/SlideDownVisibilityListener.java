/*
 * Hides the detail view's promotion labels while the slide-down view is expanded and shows them
 * again when it collapses; the expand offset is ignored.
 */
package com.calmebex.market.detail;

import android.view.View;

import com.calmebex.market.view.SlideDownView;

class SlideDownVisibilityListener implements SlideDownView.SlideDownListener {
	final MerchandiseInfoView detailView;

	SlideDownVisibilityListener(MerchandiseInfoView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onExpanded(int offset) {
		detailView.promotionLabels.setVisibility(View.GONE);
	}

	@Override
	public void onCollapsed() {
		detailView.promotionLabels.setVisibility(View.VISIBLE);
	}
}
