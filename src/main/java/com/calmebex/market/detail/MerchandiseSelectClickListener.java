/*
 * On click, marks its merchandise item as selected, then sends message 13 to the detail view's
 * handler with that item as obj, so the handler receives the item already selected.
 */
package com.calmebex.market.detail;

import android.os.Message;
import android.view.View;

import com.calmebex.market.detail.bean.detail.MerchandiseItem;

class MerchandiseSelectClickListener implements View.OnClickListener {

	final MerchandiseInfoView detailView;

	final MerchandiseItem merchandiseItem;

	MerchandiseSelectClickListener(MerchandiseInfoView detailView, MerchandiseItem merchandiseItem) {
		this.detailView = detailView;
		this.merchandiseItem = merchandiseItem;
	}

	@Override
	public void onClick(View v) {

		Message msg = detailView.mHandler.obtainMessage();
		msg.what = 13;
		merchandiseItem.select(true);
		msg.obj = merchandiseItem;
		detailView.mHandler.sendMessage(msg);
	}

}
