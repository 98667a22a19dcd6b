/*
 * A PaymentModeFactory exposed as one static instance that is created when the class loads. The
 * private constructor means no other instance can be made. Each create method builds a new mode
 * around the given listener and sets nothing else. PaymentModeUtil then stores the payment code
 * and the caller's parameters on the mode.
 */
package com.calmebex.payment.mode;

import com.calmebex.payment.alipay.AlipayInternationalPayMode;
import com.calmebex.payment.alipaydomestic.AlipayPayMode;
import com.calmebex.payment.baidu.BaiduPayMode;
import com.calmebex.payment.bestpay.BestPayMode;
import com.calmebex.payment.crossborderpay.WeiXinCrossBorderPayment;
import com.calmebex.payment.defaultpay.DefaultPayMode;
import com.calmebex.payment.mode.PaymentMode.PaymentModeListener;
import com.calmebex.payment.unionpay.UnionPayPayment;
import com.calmebex.payment.weixinpay.WeiXinPayment;

public final class ConcretePaymentModeFactory implements PaymentModeFactory {

	private static final boolean DEBUG = false;
	private static final String TAG = "ConcretePaymentModeFactory";

	/**
	 * Built eagerly when the class loads, so getInstance needs no locking or null check.
	 */
	private static final PaymentModeFactory INSTANCE = new ConcretePaymentModeFactory();

	/**
	 * Every call returns the same object. The factory has no instance fields, so the object
	 * carries no state between calls.
	 */
	public static PaymentModeFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Each create method returns a new object, so two payments never share one mode's result flags
	 * or parameter map.
	 */
	@Override
	public AlipayPayMode createAlipayMode(PaymentModeListener listener) {
		return new AlipayPayMode(listener);
	}

	@Override
	public AlipayInternationalPayMode createAlipayInternationalMode(
			PaymentModeListener listener) {
		return new AlipayInternationalPayMode(listener);
	}

	@Override
	public UnionPayPayment createUnionPayMode(PaymentModeListener listener) {
		return new UnionPayPayment(listener);
	}

	@Override
	public WeiXinPayment createWeixinPayMode(PaymentModeListener listener) {
		return new WeiXinPayment(listener);
	}

	@Override
	public WeiXinCrossBorderPayment createWeixinPayInternationalMode(
			PaymentModeListener listener) {
		return new WeiXinCrossBorderPayment(listener);
	}

	@Override
	public BestPayMode createBestPayMode(PaymentModeListener listener) {
		return new BestPayMode(listener);
	}

	@Override
	public BaiduPayMode createBaiduPayMode(PaymentModeListener listener) {
		return new BaiduPayMode(listener);
	}

	@Override
	public DefaultPayMode createDefaultPayMode(PaymentModeListener listener) {
		return new DefaultPayMode(listener);
	}

	private ConcretePaymentModeFactory() {}
}
