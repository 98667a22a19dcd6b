/*
 * A payment mode that adds one extra request parameter and does its payment work on a new
 * background thread through AlipayRunnable, which writes the outcome back onto this mode and then
 * notifies the listener.
 */
package com.calmebex.payment.alipay;

import android.support.v4.util.ArrayMap;

import com.calmebex.payment.mode.PaymentMode;

public class AlipayInternationalPayMode extends PaymentMode {

	public static final boolean DEBUG = false;
	public static final String TAG = "AlipayInternational";

	public AlipayInternationalPayMode(PaymentModeListener listener) {
		super(listener);
	}

	@Override
	protected void addParams(ArrayMap<String, Object> params) {
		params.put("is_zhifubaosafe", 1);
	}

	@Override
	protected String getModeName() {
		return "支付宝国际支付";
	}

	@Override
	public void startPayment() {
		runAsync(new AlipayRunnable(this));
	}
}
