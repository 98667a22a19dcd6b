/*
 * A payment mode that calls the SDK's PaymentTask directly on the calling thread and also serves
 * as the result callback. Each callback sets the success and cancel flags and then posts the
 * result to the listener through the base startPayment. This class overrides startPayment to
 * launch the payment.
 */
package com.calmebex.payment.bestpay;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.bestpay.app.PaymentTask;
import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.mode.PaymentMode;
import com.calmebex.payment.mode.PaymentMode.PaymentResultCallback;

import java.util.Hashtable;

public class BestPayMode extends PaymentMode implements PaymentResultCallback {

	private Hashtable<String, String> pendingParams = new Hashtable<String, String>();

	@Override
	protected void addParams(ArrayMap<String, Object> params) {
	}

	@Override
	protected String getModeName() {
		return "翼支付";
	}

	@Override
	public void startPayment() {
		pendingParams.clear();
		PaymentDataInfo paymentInfo = (PaymentDataInfo) get(PAYMENT_DATA_INFO_KEY);
		String paydata = paymentInfo.getPaydata();
		Activity activity = (Activity) get(ACTIVITY_KEY);
		// If the activity is null or paydata is null or empty, the SDK is skipped and onFailure
		// reports the failure at once.
		if (activity != null && paydata != null && !paydata.isEmpty()) {
			PaymentTask task = new PaymentTask(activity);
			task.pay(paydata);
		} else {
			onFailure();
		}
	}

	@Override
	public void onSuccess() {
		this.setPaymentSuccess(true);
		// This must be super.startPayment, the base method that posts the result. This class's own
		// startPayment would start a new payment instead.
		super.startPayment();
	}

	@Override
	public void onFailure() {
		this.setPaymentSuccess(false);
		super.startPayment();
	}

	@Override
	public void onCancel() {
		this.setCancelled(true);
		this.setPaymentSuccess(false);
		super.startPayment();
	}

	public BestPayMode(PaymentModeListener listener) {
		super(listener);
	}
}
