/*
 * Refills the detail view's title for every message it receives, ignoring the message's what and
 * payload.
 */
package com.calmebex.market.detail;

import android.os.Handler;
import android.os.Message;

class DetailRefreshHandler extends Handler {

	final MerchandiseInfoView detailView;

	DetailRefreshHandler(MerchandiseInfoView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void handleMessage(Message msg) {

		detailView.fillTitle();

	};
}
