/*
 * Relays each page change from the auto-scrolling pager to the detail view's handler as message 0,
 * with the new position in arg1 and the result of getSmPicUrls() in obj.
 */
package com.calmebex.market.detail;

import android.os.Message;

import com.calmebex.market.view.AutoScrollViewPager;

class PageChangeMessenger implements AutoScrollViewPager.PageChangeListener {

	final MerchandiseInfoView detailView;

	PageChangeMessenger(MerchandiseInfoView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onPageChanged(int position) {
		Message msg = detailView.mHandler.obtainMessage();
		msg.what = 0;
		msg.arg1 = position;
		msg.obj = detailView.getSmPicUrls();
		detailView.mHandler.sendMessage(msg);

	}

}
