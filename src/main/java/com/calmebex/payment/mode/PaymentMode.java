/*
 * Base class for payment modes. It holds the listener, the result state (message, success,
 * cancelled and hide-loading) and a parameter map filled through put. Subclasses supply a name and
 * extra request parameters, and they either start their own SDK work or keep the default
 * startPayment. Every result reaches the listener as a MSG_PAYMENT_RESULT message posted to a
 * Handler, which calls onPayModeResult with this mode and the parameter map. The flags must
 * therefore be set before the message is posted, and the callback runs on the looper of the thread
 * that created the mode.
 */
package com.calmebex.payment.mode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.calmebex.payment.constant.PaymentCode;
import com.calmebex.payment.weixinpay.AsyncWeiXinTask;

import java.util.HashMap;
import java.util.Map;

public abstract class PaymentMode {

	private static final boolean DEBUG = false;
	private static final String TAG = "PaymentMode";

	/**
	 * This is the only message code MessageHandler acts on; it ignores messages with any other
	 * code.
	 */
	public static final int MSG_PAYMENT_RESULT = 32768;

	public static final String PAYMENT_CODE_KEY = "payment_code";
	public static final String ORDER_ID = "order_id";
	public static final String ORDER_ADMIN_INFO_KEY = "order_admin_info";
	public static final String PAYMENT_DATA_INFO_KEY = "payment_data_info";
	public static final String PRE_SALE_TYPE_KEY = "pre_sale_type";
	public static final String ACTIVITY_KEY = "activity";

	private final PaymentModeListener listener;

	/**
	 * Written by subclasses or their worker threads and read by the listener once the result
	 * message arrives. The message starts empty and all three flags start false.
	 */
	private String message = "";
	private boolean paymentSuccess;
	private boolean cancelled;
	private boolean hideLoading;// 是否掩藏LoadingDialog

	/**
	 * This same map object is given to the handler as its cache, so the listener receives the
	 * entries stored through put.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * The handler is created while the mode is constructed, so it binds to that thread's Looper.
	 * Constructing a mode on a thread with no Looper makes the Handler constructor throw.
	 */
	private final Handler mHandler = new MessageHandler(this, params);
	private final Bundle bundle = new Bundle();

	public PaymentMode(PaymentModeListener listener) {
		super();
		this.listener = listener;
	}

	public PaymentCode getPaymentCode() {
		return (PaymentCode) params.get(PAYMENT_CODE_KEY);
	}

	protected abstract String getModeName();

	public PaymentModeListener getListener() {
		return listener;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * Builds a new request map, separate from the mode's own params, with an empty token, the
	 * order id and the pay code, and then lets the subclass add entries. For example,
	 * AlipayInternationalPayMode adds is_zhifubaosafe = 1.
	 */
	public Map<String, Object> buildBaseParams(int payCode, String orderId) {
		ArrayMap<String, Object> pms = new ArrayMap<String, Object>();
		pms.put("token", "");
		pms.put("orderId", orderId);
		pms.put("pay_code", payCode);
		addParams(pms);
		return pms;
	}

	/**
	 * Optional strings are added only when they are non-null and non-empty; for example, a payPwd
	 * of "" adds no pay_pwd key. The pre-sale type is always added.
	 */
	public Map<String, Object> buildParams(int payCode, String orderId,
			int preSaleType, String payPwd, String accountBalanceUsed,
			String cardUsed) {
		Map<String, Object> params = buildBaseParams(payCode, orderId);
		if (payPwd != null && payPwd.length() > 0) {
			params.put("pay_pwd", payPwd);
		}
		if (accountBalanceUsed != null && accountBalanceUsed.length() > 0) {
			params.put("account_balance_used", accountBalanceUsed);
		}
		if (cardUsed != null && cardUsed.length() > 0) {
			params.put("card_used", cardUsed);
		}
		params.put(PRE_SALE_TYPE_KEY, preSaleType);
		return params;
	}

	protected abstract void addParams(ArrayMap<String, Object> params);

	/**
	 * The default start does no payment work and only posts the current result state. Subclasses
	 * override it to launch their SDK, then report through super.startPayment or notifyResult.
	 */
	public void startPayment() {
		// The listener travels as the message object. MessageHandler skips any message whose
		// object is not a listener, so a null listener means no callback.
		Message.obtain(mHandler, MSG_PAYMENT_RESULT, listener).sendToTarget();
	}

	/**
	 * This calls startPayment through normal dispatch, so a subclass retries with its own
	 * override.
	 */
	public void retry() {
		startPayment();
	}

	public void notifyResult() {
		Message.obtain(mHandler, MSG_PAYMENT_RESULT, listener).sendToTarget();
	}

	/**
	 * Records a user cancel and posts it. The flag passed in is stored as hideLoading for the
	 * listener to read from the mode.
	 */
	public void cancelPayment(boolean scheduleHideLoadingDialog) {
		setCancelled(true);
		setPaymentSuccess(false);
		setMessage("用户取消");
		setHideLoading(scheduleHideLoadingDialog);
		notifyResult();
	}

	/**
	 * The pay screen is back in view while this mode's payment was pending. When no result came
	 * back from the pay app, the payment is reported as not done (left by the user).
	 */
	public void update(boolean resultReturned) {
		if (!resultReturned) {
			cancelPayment(true);
		}
	}

	public void onNewIntent(Intent intent) {}

	public void onReset() {}

	public PaymentMode getSelf() {
		return this;
	}

	public interface PaymentModeListener {
		/**
		 * 开始实现支付时被回调；
		 */
		void onPayRequested(Activity context, boolean hideLoadingDialog);

		/**
		 * 支付模式创建完成时被回调；
		 */
		void onModeCreated(PaymentMode mode);

		/**
		 * 实现支付的回调；
		 */
		void onPayExecuted(PaymentMode mode, Map<String, Object> params,
				String extra);

		/**
		 * 支付完成后的回调。
		 */
		void onPayFinished(PaymentMode mode, Map<String, Object> params);

		/**
		 * 支付模式执行完毕后的回调；
		 */
		void onPayModeResult(PaymentMode mode, Map<String, Object> params);

		/**
		 * 微信支付结果回调
		 */
		void onWeixinResult(PaymentMode mode, AsyncWeiXinTask.Result result);

		String translate(String str);
	}

	@Override
	public String toString() {
		// Uses the subclass's mode name, so a DefaultPayMode prints as an empty string.
		return getModeName();
	}

	protected String getExtraInfo() {
		return "";
	}

	/**
	 * PaymentModeUtil.isAsyncPayment reads this from a newly created mode. None of the modes here
	 * override it.
	 */
	protected boolean isAsyncMode() {
		return false;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isPaymentSuccess() {
		return paymentSuccess;
	}

	public void setPaymentSuccess(boolean paymentSuccess) {
		this.paymentSuccess = paymentSuccess;
	}

	public boolean isHideLoading() {
		return hideLoading;
	}

	public void setHideLoading(boolean hideLoading) {
		this.hideLoading = hideLoading;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public Object get(String key) {
		return params.get(key);
	}

	/**
	 * Each call starts a new thread. Results reach the listener's thread only through the handler
	 * message that notifyResult or startPayment posts.
	 */
	protected void runAsync(Runnable run) {
		new Thread(run).start();
	}

	protected void logDebug(boolean condition, String tag, String msg) {
		if (condition) {
			Log.d(tag, msg);
		}
	}

	/**
	 * PaymentResultCallback below declares the same three methods, and BestPayMode implements that
	 * one.
	 */
	public interface PaymentResultListener {
		void onFailure();

		void onCancel();

		void onSuccess();
	}

	public interface PaymentResultCallback {
		void onFailure();

		void onCancel();

		void onSuccess();
	}

	/**
	 * Dispatches a result message to the listener carried in it, passing the owning mode and the
	 * parameter map it was given at construction.
	 */
	private static final class MessageHandler extends Handler {

		private final PaymentMode owner;
		private final Map<String, Object> cache;

		public MessageHandler(PaymentMode owner, Map<String, Object> cache) {
			super();
			this.owner = owner;
			this.cache = cache;
		}

		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			switch (msg.what) {
			case MSG_PAYMENT_RESULT:
				// A null or non-listener object is skipped, so no callback happens for it.
				if (obj instanceof PaymentModeListener) {
					((PaymentModeListener) obj).onPayModeResult(owner, cache);
				}
				break;
			default:
				break;
			}
		}

	}
}
