/*
 * Turns an integer payment code and a parameter map into a configured PaymentMode. The code is
 * resolved to a PaymentCode, the matching factory method builds the mode, and bindParams copies
 * the PaymentCode and every caller entry into the mode's map. Both public entry points build a new
 * mode on each call, so isAsyncPayment builds one only to read its flag.
 */
package com.calmebex.payment.mode;

import android.util.Log;

import com.calmebex.payment.constant.PaymentCode;
import com.calmebex.payment.mode.PaymentMode.PaymentModeListener;

import java.util.Map;

public final class PaymentModeUtil {

	private static final boolean DEBUG = false;
	private static final String TAG = "PaymentModeUtil";

	private static final PaymentModeFactory factory = ConcretePaymentModeFactory
			.getInstance();

	/**
	 * Created on first use by getInstance, under a lock on the class.
	 */
	private static PaymentModeUtil instance;

	public static PaymentMode createPaymentMode(int paymentCode,
			Map<String, Object> params, PaymentModeListener listener) {
		// getSelf returns the mode itself, so this hands back the newly configured mode.
		return getInstance().createMode(paymentCode, params, listener)
				.getSelf();
	}

	public static boolean isAsyncPayment(int paymentCode,
			Map<String, Object> params, PaymentModeListener listener) {
		return getInstance().createMode(paymentCode, params, listener)
				.isAsyncMode();
	}

	private static PaymentModeUtil getInstance() {
		if (instance == null) {
			synchronized (PaymentModeUtil.class) {
				if (instance == null) {
					instance = new PaymentModeUtil();
				}
			}
		}
		return instance;
	}

	private PaymentModeUtil() {
		super();
	}

	private PaymentMode createMode(int paymentCode,
			Map<String, Object> params, PaymentModeListener listener) {
		PaymentCode pc = PaymentCode.fromCode(paymentCode);

		PaymentMode mode = null;
		// UNKNOWN, and any code without its own case such as PAY_CASHCARD (14), falls through to
		// the default mode. Codes 200 and 27 both build the weixin mode.
		switch (pc) {
		case PAY_ALIPAY:
			mode = factory.createAlipayMode(listener);
			break;
		case PAY_ALIPAY_INTERNATIONAL:
			mode = factory.createAlipayInternationalMode(listener);
			break;
		case PAY_UNIONPAY:
			mode = factory.createUnionPayMode(listener);
			break;
		case PAY_WEIXINPAY:
		case PAY_RT_WEIXINPAY:
			mode = factory.createWeixinPayMode(listener);
			break;
		case PAY_WEIXINPAY_INTERNATIONAL:
			mode = factory.createWeixinPayInternationalMode(listener);
			break;
		case PAY_BESTPAY:
			mode = factory.createBestPayMode(listener);
			break;
		case PAY_BAIDUWALLETPAY:
			mode = factory.createBaiduPayMode(listener);
			break;
		default:
			mode = factory.createDefaultPayMode(listener);
			break;
		}
		return bindParams(mode, pc, params);
	}

	private PaymentMode bindParams(PaymentMode mode, PaymentCode paymentCode,
			Map<String, Object> params) {
		if (mode != null) {
			// The code is stored before the caller's entries, so a caller entry under the key
			// payment_code replaces it.
			mode.put(PaymentMode.PAYMENT_CODE_KEY, paymentCode);
			// With a null map, the mode holds only the payment code.
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					mode.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return mode;
	}

	private static void logDebug(boolean condition, String tag, String msg) {
		if (condition) {
			Log.d(tag, msg);
		}
	}
}
