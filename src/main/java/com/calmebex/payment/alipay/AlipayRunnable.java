/*
 * Runs one payment on a worker thread. It reads the order data and the activity from the owning
 * mode's parameter map and passes the paydata to the SDK's PayTask. It then records success,
 * message and cancellation on the mode and ends with notifyResult.
 */
package com.calmebex.payment.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.calmebex.payment.R;
import com.calmebex.payment.alipaydomestic.PayResult;
import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.mode.PaymentMode;

class AlipayRunnable implements Runnable {
	final AlipayInternationalPayMode mode;

	AlipayRunnable(AlipayInternationalPayMode mode) {
		super();
		this.mode = mode;
	}

	@Override
	public void run() {
		PaymentDataInfo info = (PaymentDataInfo) mode
				.get(PaymentMode.PAYMENT_DATA_INFO_KEY);
		Activity activity = (Activity) mode.get(PaymentMode.ACTIVITY_KEY);
		try {
			String orderInfo = info.getPaydata();
			PayTask task = new PayTask(activity);
			String result = task.pay(orderInfo);
			PayResult payResult = new PayResult(result);
			// 判断resultStatus 为“9000”则代表支付成功
			boolean success = payResult.getResultStatus().equals("9000");
			mode.setPaymentSuccess(success);
			if (success) {
				mode.setMessage("订单支付成功");
			} else {
				mode.setMessage(payResult.getResult());
				// Every status other than 9000 leaves success false, and only 6001 also sets the
				// cancelled flag, so the listener can tell a cancel from a plain failure.
				mode.setCancelled("6001".equals(payResult.getResultStatus()));
			}
		} catch (Exception e) {
			mode.setPaymentSuccess(false);
			mode.setMessage(activity.getString(R.string.remote_call_failed));
		}
		// This runs after both the normal path and the exception path, so the listener is notified
		// once per run.
		mode.notifyResult();
	}
}
