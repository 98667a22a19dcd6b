/*
 * Turns every click into an empty message with what 15 on the detail view's handler; that handler
 * decides the response.
 */
package com.calmebex.market.detail;

import android.os.Message;
import android.view.View;

class MessageClickListener implements View.OnClickListener {

	final MerchandiseInfoView detailView;

	MessageClickListener(MerchandiseInfoView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onClick(View v) {
		Message msg = detailView.mHandler.obtainMessage();
		msg.what = 15;
		detailView.mHandler.sendMessage(msg);
	}

}
