/*
 * Confirmation screen after a payment. It formats the order id, item count and total from intent
 * extras into string resources and renders the total as HTML. It also logs event "4011" with the
 * order id. The go-home button and the back key both return to MainActivity with flag 2, clearing
 * the activities above it. While alive it is the default uncaught-exception handler and chains to
 * the previous one.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.rt.market.R;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, Thread.UncaughtExceptionHandler {
	private TextView titleView;
	private TextView goHomeView;
	private TextView orderIdView;
	private TextView numView;
	private TextView totalView;  

	private Thread.UncaughtExceptionHandler previousHandler;
	

	
	@Override
	public void onBackPressed() {	
		// super finishes this screen first, then MainActivity is brought up.
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("flag", 2);
		// CLEAR_TOP removes any activities above an existing MainActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_home:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("flag", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Replaces the process-wide default handler for every thread before any setup. Any
		// uncaught crash then goes to AppUtils.handleCrash and on to the handler installed before.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_layout);
		LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.root), this);
		
		  
		// With the title back button hidden, only go-home or the system back key leave this
		// screen.
		findViewById(R.id.back).setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.pay_success);
		
		goHomeView=(TextView) findViewById(R.id.go_home);
		goHomeView.setOnClickListener(this);
		
		orderIdView=(TextView)findViewById(R.id.pay_success_orderid);
		numView=(TextView)findViewById(R.id.pay_success_num);
		totalView=(TextView)findViewById(R.id.pay_success_total);
		
		if(getIntent()!=null){
			String oid=getIntent().getStringExtra("order_id");
			// A missing extra is formatted as the text "null".
			String id=String.format(getResources().getString(R.string.order_id), oid);
			orderIdView.setText(id);
			
			String num=getIntent().getStringExtra("merchandise_num");
			String string_num=String.format(getResources().getString(R.string.merchandise_num), num);
			numView.setText(string_num);
			
			String merchandise_total=getIntent().getStringExtra("merchandise_total");
			// The currency sign is added here, before the amount goes into the total_pay format.
			merchandise_total="￥"+merchandise_total;
			String pay=String.format(getResources().getString(R.string.total_pay), merchandise_total);

			

			// fromHtml renders any markup in the total_pay string instead of showing it as text.
			totalView.setText(Html.fromHtml(pay));
			
			
			TrackingUtils.trackEvent(this, "4011", null, oid, null, null, null, null,
					"32");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		TrackingUtils.onPageEnd("32");
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		TrackingUtils.onPageStart(this, "32");
	}

	@Override
	protected void onDestroy() {
		// Restores the earlier handler only if this one is still installed, so a handler set later
		// by other code is not replaced.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The crash is handled here first, and then it is passed to the earlier handler if there
		// was one.
		AppUtils.handleCrash(this, ex);		
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
