/*
 * Shows the order-submitted screen for an order paid online, and starts payment through a
 * PaymentProcessor picked by the order's pay code. onCreate reads the serialized order from the
 * launching intent and registers this activity with the processor. It also keeps the processor as
 * the callback, fills in the summary views and requests the order's sensitive data. The submit
 * button fetches pay data using parameters the processor builds, and payment results come back
 * through the a(...) overloads. Picking another method opens PayListActivity with request code 2,
 * and a changed pay code is posted to AdminOrder.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.a.LayoutUtil;
import com.calmebex.market.bean.EmptyEntity;
import com.calmebex.market.bean.OrderResoponIfno;
import com.calmebex.market.bean.OrderSensitive;
import com.calmebex.market.bean.PayData;
import com.calmebex.market.bean.Payment;
import com.calmebex.market.e.HttpRequest;
import com.calmebex.market.e.RequestExecutor;
import com.calmebex.market.e.RequestParams;
import com.calmebex.market.h.JsonResponseParser;
import com.calmebex.market.payment.c.PaymentFactory;
import com.calmebex.market.payment.c.PaymentProcessor;
import com.calmebex.market.payment.d.PaymentResult;
import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.utils.CrashReporter;
import com.calmebex.market.view.LoadingDialog;
import com.rt.market.R;

import java.util.HashMap;

public class OrderCashOnlineActivity extends BaseActivity2 implements
		View.OnClickListener, com.c.a.b.h.b_2, Thread.UncaughtExceptionHandler {

	private static String TAG = "OrderCashOnlineActivity";

	/**
	 * Holds the default handler found in onCreate; uncaughtException forwards to it and onDestroy
	 * puts it back.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	Handler handler = new MessageHandler(this);
	LoadingDialog loadingDialog;

	TextView balancePaymentView;

	/**
	 * Set once in onCreate from the "OrderResoponIfno" extra; the click handlers and request
	 * builders all read its order id and pay code.
	 */
	OrderResoponIfno order;
	PaymentProcessor paymentProcessor;
	/**
	 * Receives results forwarded from a(com.c.a.b.e.b_2); onCreate sets it to the payment
	 * processor itself.
	 */
	PaymentCallback callback;

	/**
	 * Any result other than RESULT_SEND_OK calls paymentProcessor.a(true), and two results also
	 * show a long toast. For example, RESULT_WXAPP_UNINSTALLED calls a(true) and then shows
	 * wx_app_uninstalled, while RESULT_SEND_OK does neither.
	 */
	public final void a(PaymentResult result) {
		if (result == PaymentResult.RESULT_SEND_OK) {
		} else {
			paymentProcessor.a(true);
		}

		if (result == PaymentResult.RESULT_WXAPP_UNINSTALLED) {
			Toast.makeText(this, R.string.wx_app_uninstalled, Toast.LENGTH_LONG)
					.show();
		} else if (result == PaymentResult.RESULT_WXAPP_UNSUPPORTED) {
			Toast.makeText(this, R.string.wx_app_unsupported,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Calls paymentProcessor.a(true) before forwarding, and forwards only when a callback is set.
	 */
	public final void a(com.c.a.b.e.b_2 result) {
		paymentProcessor.a(true);
		if (callback != null) {
			callback.a(result);
		}
	}

	public final void a() {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 matches the startActivityForResult call for PayListActivity in onClick.
		switch (requestCode) {
		case 2:
			if (data != null) {

				Payment payment = (Payment) data.getSerializableExtra("Payment");
				if (payment == null) {
					break;
				}

				// The same pay code as the order means the user kept the current method, so no
				// request is sent.
				if (order.getPay_code() == payment.getPay_code()) {
					break;
				}

				// Action 3 with the order id and the new pay_code is posted to AdminOrder;
				// PaymentChangeCallback is given the chosen Payment to use with the response.
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("token", "");
				param.put("action", 3);
				param.put("orderId", order.getOrderId());
				param.put("pay_code", payment.getPay_code());

				HttpRequest hr = new HttpRequest(this,
						"https://api.shop.example/order/AdminOrder", RequestParams
								.a(this, param), new JsonResponseParser(
								EmptyEntity.class));

				new RequestExecutor().a(OrderCashOnlineActivity.this, false, hr,
							new PaymentChangeCallback (this, payment));
				}

			break;
		}
	}

	/**
	 * Builds the same AdminOrder request as the request-code-2 branch, with the null check and the
	 * unchanged-code check folded into one condition.
	 */
	private void changePayment(Payment payment) {
		if (payment != null && order.getPay_code() != payment.getPay_code()) {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("token", "");
			param.put("action", 3);
			param.put("orderId", order.getOrderId());
			param.put("pay_code", payment.getPay_code());

			HttpRequest hr = new HttpRequest(this,
					"https://api.shop.example/order/AdminOrder", RequestParams
							.a(this, param), new JsonResponseParser(
							EmptyEntity.class));

			new RequestExecutor().a(OrderCashOnlineActivity.this, false, hr,
					new PaymentChangeCallback (this, payment));
		}
	}

	private void setCallback(PaymentCallback callback) {
		this.callback = callback;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured before being replaced, so crashes chain to the earlier handler and onDestroy
		// can restore it.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		setContentView(R.layout.activity_pay_online_order_submit_ok);
		 
		LayoutUtil.a((LinearLayout) findViewById(R.id.rootLL), this);

		TextView titleView = (TextView) this.findViewById(R.id.title_text);
		LinearLayout backView = (LinearLayout) this.findViewById(R.id.back);

		titleView.setText(R.string.order_success);
		backView.setOnClickListener(this);
		this.findViewById(R.id.balance_invoice).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.goto_order_detail))
				.setOnClickListener(this);

		order = (OrderResoponIfno) getIntent().getSerializableExtra("OrderResoponIfno");
		// The block below runs only when both the order and a matching processor exist; otherwise
		// the views stay unfilled and no request is made.
		paymentProcessor = PaymentFactory.a(order.getPay_code());
		if (order != null && paymentProcessor != null) {
			paymentProcessor.b(this);
			callback = paymentProcessor;

			((TextView) this.findViewById(R.id.order_id)).setText(order.getOrderId());
			((TextView) this.findViewById(R.id.merchandise_count)).setText(""
					+ order.getCount());
			((TextView) this.findViewById(R.id.total_cost)).setText("￥"
					+ order.getTotal_pay());
			
			balancePaymentView = (TextView) this.findViewById(R.id.balance_payment);
			// Pay codes 6, 14 and 19 show fixed strings; any other code shows the processor's
			// toString() text.
			if (order.getPay_code() == 6)
				balancePaymentView.setText(R.string.balance_cash_on_delivery);
			else if (order.getPay_code() == 14)
				balancePaymentView.setText(R.string.cash_card);
			else if (order.getPay_code() == 19)
				balancePaymentView.setText(R.string.gouwujin);
			else
				balancePaymentView.setText(paymentProcessor.toString());

			((Button) findViewById(R.id.submit)).setOnClickListener(this);
			
		    this.loadOrderSensitive(order.getOrderId());
		    AnalyticsTracker.trackPageStartOrEvent(this, null, null, null, null, null, null, null, "29");
		}
	}

	/**
	 * Reports the crash first, then delegates; when there was no earlier handler, the process is
	 * killed so it does not keep running after the error.
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		CrashReporter.report (this, ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * setIntent replaces the stored intent, so later getIntent reads (such as the "payback" flag
	 * in e()) see the new extras before the processor is notified through c(this).
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		paymentProcessor.c(this);
	}

	/**
	 * The hardware back key takes the same path as the on-screen back view.
	 */
	public void onBackPressed() {
		e();
	}

	private void loadOrderSensitive(String orderId) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("token", "");
		param.put("orderId", orderId);
		HttpRequest hr = new HttpRequest(this,
				"https://api.shop.example/order/GetOrderSensitive", RequestParams
						.a(this, param), new JsonResponseParser(
						OrderSensitive.class));

		new RequestExecutor().a(OrderCashOnlineActivity.this, false, hr,
				new OrderSensitiveCallback (this));
	}

	private void loadPayData (int payCode, String orderId) {
		AnalyticsTracker.trackPageStartOrEvent(this, "4010", null, "29", null, null,
				"https://api.shop.example/order/GetPayData", null);

		// The processor builds the request parameters from the pay code and order id; the reply is
		// parsed as PayData and handled by PayDataCallback.
		HashMap<String, Object> params = paymentProcessor.a(payCode, orderId);

		HttpRequest hr = new HttpRequest(this,
				"https://api.shop.example/order/GetPayData", RequestParams
						.a(this, params), new JsonResponseParser(PayData.class));

		new RequestExecutor().a(OrderCashOnlineActivity.this, false, hr,
				new PayDataCallback (OrderCashOnlineActivity.this));
	}

	public void onClick(View arg0) {

		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.back:
			e();
			break;

		case R.id.submit:
			int pay_code = order.getPay_code();
			String orderId = order.getOrderId();

			loadPayData(pay_code, orderId);
			break;

		case R.id.balance_invoice:
			intent = new Intent(this, PayListActivity.class);
			intent.putExtra("id", order.getOrderId());
			intent.putExtra("pay_code", order.getPay_code());
			// An empty FilterList makes the filter loop in PayListActivity match nothing.
			intent.putExtra("FilterList", new int[0]);
			startActivityForResult(intent, 2);
			break;

		case R.id.goto_order_detail:
			intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("id", order.getOrderId());
			startActivity(intent);
			break;
		}
	}

	public final void f() {
	}
	
	/**
	 * When the launching intent has "payback" true, the base class e() runs. Otherwise it sets
	 * AnalyticsTracker.backToHome and opens MainActivity with "flag" 2 and the given intent flags.
	 */
	public final void e() {		
		boolean payback = getIntent().getBooleanExtra("payback", false);
		if (payback) {
			super.e();
		} else {
			AnalyticsTracker.backToHome = true;
		
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("flag", 2);
			intent.setFlags(67108864);
			startActivity(intent);
		}
	}
	
	public void onDestroy() {
		// Restores the handler only if it is still this activity, so a handler set later by
		// another screen is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
		// Null check because onCreate leaves paymentProcessor null when no processor matches the
		// pay code.
		if (paymentProcessor != null) {
			paymentProcessor.e ();
		}
	}
	
    /**
     * Starts page "29" here; onPause ends the same page id.
     */
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackPageStartOrEvent(this, "29");
    }

    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("29");
    }
}
