/*
 * Inherits all of the parent pay mode except two hooks: it adds no parameters of its own and
 * reports its own mode name.
 */
package com.calmebex.payment.alipaydomestic;

import android.support.v4.util.ArrayMap;

import com.calmebex.payment.alipay.AlipayInternationalPayMode;

/**
 * Domestic Alipay: the same SDK call as the international mode, without its safe-pay flag.
 */
public class AlipayPayMode extends AlipayInternationalPayMode {

	public AlipayPayMode(PaymentModeListener listener) {
		super(listener);
	}

	@Override
	protected void addParams(ArrayMap<String, Object> params) {
	}

	@Override
	protected String getModeName() {
		return "支付宝";
	}
}
