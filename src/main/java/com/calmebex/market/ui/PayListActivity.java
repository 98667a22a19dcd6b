/*
 * Lists payment methods fetched from GetPaymentList and returns the chosen Payment to the caller
 * through setResult, under the "Payment" extra. onCreate reads the order id, builds the list view
 * around paymentList, which the adapter shows, and posts the request that PaymentListCallback
 * handles. Tapping a row records selectedIndex and marks it in the adapter. Confirm returns the
 * selected entry, the back view returns null, and the system back key returns the entry whose pay
 * code equals the "paymentCode" extra.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.a.LayoutUtil;
import com.calmebex.market.a.PaymentAdapter;
import com.calmebex.market.bean.Payment;
import com.calmebex.market.bean.PaymentEntity;
import com.calmebex.market.e.HttpRequest;
import com.calmebex.market.e.RequestExecutor;
import com.calmebex.market.e.RequestParams;
import com.calmebex.market.h.JsonResponseParser;
import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.utils.AppUtil;
import com.calmebex.market.utils.CrashReporter;
import com.calmebex.market.view.LoadingDialog;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PayListActivity extends BaseActivity2 implements View.OnClickListener,
		AdapterView.OnItemClickListener, Thread.UncaughtExceptionHandler {

	private ListView listView;

	/**
	 * -1 means no row is chosen; getSelectedPayment uses any other value as an index into
	 * paymentList.
	 */
	int selectedIndex = -1;

	private String orderId;
	PaymentAdapter adapter;
	/**
	 * The adapter built in initViews is given this same list instance.
	 */
	ArrayList<Payment> paymentList = new ArrayList<Payment>();
	LoadingDialog loadingDialog;

	private TextView titleView;
	private TextView backView;
	private TextView actionView;

	private Thread.UncaughtExceptionHandler previousHandler;

	/**
	 * When the "paymentCode" extra is 0 or appears in FilterList, the adapter selection is cleared
	 * with a(-1). Otherwise the first row with that pay code is selected. For example, FilterList
	 * {6} with paymentCode 14 and rows coded [6, 14] selects row 1 and sets selectedIndex to 1. If
	 * no row matches, the selection is left unchanged.
	 */
	private void selectFilteredPayment (PaymentAdapter theAdapter, ArrayList<Payment> list) {
		final int[] FilterList = getIntent().getIntArrayExtra("FilterList");
		final int paymentCode = getIntent().getIntExtra("paymentCode", 0);

		boolean needSelect = false;
		for (int i : FilterList) {
			if (paymentCode == i) {
				needSelect = true;
				break;
			}
		}

		if (!needSelect && paymentCode != 0) {
			int size = list.size();
			for (int i = 0; i < size; ++i) {
				Payment p = list.get (i);
				if (paymentCode == p.getPay_code()) {					
					theAdapter.a(i);
					selectedIndex = i;
					return;
				}
			}
		} else {
			theAdapter.a(-1);
		}
	}
	
	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(R.string.select_payment);

		backView = (TextView) this.findViewById(R.id.back);
		backView.setOnClickListener(this);

		actionView = (TextView) this.findViewById(R.id.action);
		actionView.setText(R.string.confirm);
		actionView.setOnClickListener(this);

		listView = (ListView) this.findViewById(R.id.pay_listview);
		listView.setOnItemClickListener(this);
		adapter = new PaymentAdapter(this, paymentList);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Prefixes each logo with the entity's base string, so base "B" and logo "L" become "BL".
	 * Returns null when the entity or its list is null.
	 */
	private static ArrayList<Payment> buildPaymentList (PaymentEntity entity) {
		ArrayList<Payment> list = null;
		if (entity != null) {
			list = entity.getPaymentList ();
			if (list != null) {
				for (Payment p : list) {
					// 支付列表附加地址
					p.setLogo(String.format("%s%s", entity.getLogoUrlBase(), p.getLogo()));
				}				
			}
		}
		
		return list;
	}
	
	@SuppressWarnings("unused")

	private Object[] getSelectedPayment () {
		boolean hasPaymentSelected = false;
		Payment payment = null;
		
		final int paymentCode = getIntent().getIntExtra("paymentCode", 0);		
		if (selectedIndex >= 0) {
			hasPaymentSelected = true;
			payment = paymentList.get(selectedIndex);
		} else {
			Toast.makeText (this, R.string.select_pay_type, android.widget.Toast.LENGTH_SHORT).show();			
		}
		
		return new Object[] {payment, hasPaymentSelected};
	}
	
	/**
	 * Returns the first entry whose pay code equals the "paymentCode" extra; returns null when
	 * none matches or when any exception is thrown.
	 */
	private Payment findPaymentByCode () {
		try {
			int code = getIntent().getIntExtra("paymentCode", 0);
			for (Payment p: paymentList) {
				if (code == p.getPay_code())
					return p;
			}
			
			return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	private void loadPaymentList () {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("token", AppUtil.getToken((Context) this));
		param.put("orderId", orderId);
		// Action 2 is sent when there is a non-empty order id, and action 1 otherwise.
		if (orderId != null && orderId.length() > 0) {
		    param.put("action", 2);
		} else {
		    param.put("action", 1);
		}
		
		HttpRequest hr = new HttpRequest(this,
				"https://api.shop.example/order/GetPaymentList", RequestParams
						.a(this, param), new JsonResponseParser(
						PaymentEntity.class));

		new RequestExecutor().a(PayListActivity.this, false, hr,
				new PaymentListCallback(this));
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		setContentView(R.layout.activity_pay_list);
		LayoutUtil.a(((ViewGroup) (this.findViewById(R.id.root))), this);
		orderId = getIntent().getStringExtra("id");
		initViews();
		loadPaymentList();
		AnalyticsTracker.trackPageStartOrEvent(this, null, null, null, null, null, null, null, "30");
	}

	/**
	 * Reports the crash, then forwards it only when an earlier handler exists.
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		CrashReporter.report (this, ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
	
	public void onClick(View v) {
		Payment payment = null;
		switch (v.getId()) {
		case R.id.back:
			e ();
			break;
			
		// With nothing chosen it returns before setResult, so the screen stays open; a confirmed
		// choice falls through to the result code below.
		case R.id.action:
			Object[] r = getSelectedPayment();
			payment = (Payment) r[0];	
			boolean hasPaymentSelected = (Boolean) r[1];
			if (!hasPaymentSelected)
				return;
			else
				break;
		default:
			payment = null;
			break;
		}

		// The back view and a confirmed choice both end here with RESULT_OK, the back view with a
		// null Payment, which the order screen's result handler skips.
		Intent intent = new Intent();
		intent.putExtra("Payment", payment);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * The result is set before super.onBackPressed finishes the activity, so the caller receives
	 * it.
	 */
	public void onBackPressed() {
		Intent intent = new Intent();		
		intent.putExtra("Payment", findPaymentByCode());
		setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is stored as is and used later as the index into paymentList.
		selectedIndex = position;
		adapter.a(selectedIndex);
	}
	
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackPageStartOrEvent(this, "30");
    }

    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("30");
    }

    public void onDestroy() {
        // Restores the handler only while this activity is still the default one.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        super.onDestroy();
    }
}
