/*
 * A fallback payment mode. It adds no request parameters, has an empty name, and keeps the base
 * startPayment, which only posts the current result state to the listener.
 */
package com.calmebex.payment.defaultpay;

import android.support.v4.util.ArrayMap;

import com.calmebex.payment.mode.PaymentMode;

public class DefaultPayMode extends PaymentMode {

	public static final boolean DEBUG = false;
	public static final String TAG = "DefaultPay";

	public DefaultPayMode(PaymentModeListener listener) {
		super(listener);
	}

	@Override
	protected void addParams(ArrayMap<String, Object> params) {}

	@Override
	protected String getModeName() {
		return "";
	}
}
