/*
 * Forwards any click to the detail view's prize slide-down view by calling its triggerArrowClick.
 */
package com.calmebex.market.detail;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
	final MerchandiseInfoView detailView;

	DetailActionClickListener(MerchandiseInfoView detailView) {
		this.detailView = detailView;

	}
		@Override
		public void onClick(View v) {
			detailView.prizeSlideDownView.triggerArrowClick();
			
		}
	}
