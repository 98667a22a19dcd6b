/*
 * Declares one creation method for each payment mode. Each method takes the listener the new mode
 * will report to and returns the concrete mode type, so callers can use subclass methods without
 * casting.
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

/**
 * PaymentModeUtil maps payment codes to these methods. The two weixin codes share
 * createWeixinPayMode, and any code without its own method goes to createDefaultPayMode.
 */
public interface PaymentModeFactory {
	/**
	 * 创建支付宝支付方式；
	 */
	AlipayPayMode createAlipayMode(PaymentModeListener listener);

	/**
	 * 创建支付宝国际支付支付方式；
	 */
	AlipayInternationalPayMode createAlipayInternationalMode(
			PaymentModeListener listener);

	/**
	 * 创建银联支付方式；
	 */
	UnionPayPayment createUnionPayMode(PaymentModeListener listener);

	/**
	 * 创建微信支付方式；
	 */
	WeiXinPayment createWeixinPayMode(PaymentModeListener listener);

	/**
	 * 创建微信国际支付方式；
	 */
	WeiXinCrossBorderPayment createWeixinPayInternationalMode(
			PaymentModeListener listener);

	/**
	 * 创建翼支付支付方式；
	 */
	BestPayMode createBestPayMode(PaymentModeListener listener);

	/**
	 * 创建百度钱包支付；
	 */
	BaiduPayMode createBaiduPayMode(PaymentModeListener listener);

	/**
	 * 创建默认支付方式；
	 */
	DefaultPayMode createDefaultPayMode(PaymentModeListener listener);
}
