/*
 * Maps the integer payment codes callers pass in to enum constants. fromCode scans every constant
 * and falls back to UNKNOWN when none matches.
 */
package com.calmebex.payment.constant;

public enum PaymentCode {
	UNKNOWN(-1), PAY_HUODAOFUKUAN(6),

	PAY_ALIPAY(11), PAY_CASHCARD(14), PAY_GOUWUJIN(19), PAY_YOUHUIQUAN(20), PAY_UNIONPAY(
			23), PAY_RT_WEIXINPAY(27),

	PAY_ALIPAY_INTERNATIONAL(28), PAY_WEIXINPAY(200), PAY_WEIXINPAY_INTERNATIONAL(
			32), PAY_BESTPAY(33), PAY_BAIDUWALLETPAY(34);

	private int paymentCode;

	public static PaymentCode fromCode(int paymentCode) {
		// An unmatched code such as 99 returns UNKNOWN. All the codes are distinct, so the first
		// match found is the only one.
		PaymentCode code = UNKNOWN;
		for (PaymentCode pc : PaymentCode.values()) {
			if (paymentCode == pc.getCode()) {
				code = pc;
				break;
			}
		}
		return code;
	}

	private PaymentCode(int paymentCode) {
		this.paymentCode = paymentCode;
	}

	public int getCode() {
		return paymentCode;
	}
}
