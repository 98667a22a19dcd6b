/*
 * Keeps the promotion labels beside the sliding view by setting their left padding to 10dp,
 * converted with Utils.dip2px, plus the reported offset; the other padding sides are set to zero.
 */
package com.calmebex.market.detail;

import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.SlideDownView;

class SlideDownPaddingListener implements SlideDownView.SlideDownOffsetListener {
	final MerchandiseInfoView detailView;

	SlideDownPaddingListener(MerchandiseInfoView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onPositionChanged(int offset) {
		detailView.promotionLabels.setPadding(Utils.dip2px(detailView.getContext(), 10) + offset, 0, 0, 0);
	}

}
