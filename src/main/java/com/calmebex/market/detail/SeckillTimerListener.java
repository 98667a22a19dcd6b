/*
 * Ignores timer ticks; when the timer finishes, sends the detail view's handler a message with
 * what 7 and arg1 417.
 */
package com.calmebex.market.detail;

import android.os.Message;

import com.calmebex.market.detail.view.timerview.TimerView;

class SeckillTimerListener implements TimerView.TimerListener {
	final MerchandiseInfoView detailView;
	SeckillTimerListener(MerchandiseInfoView detailView) {
		this.detailView = detailView;
	}
	@Override
	public void onTimerTick() {

	}

	@Override
	public void onTimerFinish() {

		Message msg = detailView.mHandler.obtainMessage();
		msg.what = 7;
		msg.arg1 = 417;
		detailView.mHandler.sendMessage(msg);

	}
}
