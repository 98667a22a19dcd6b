/*
 * Payment-choice screen used while submitting a new order. The chosen pay code is written into the
 * SubmitOrderData from the intent before submitOrder sends it with "30".
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.view.View;

import com.rt.market.R;

public class PayListForSubmitOrderActivity extends PayListBaseActivity {

	private SubmitOrderData submitOrderData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the field is already set while the base class sets itself
		// up.
		submitOrderData = (SubmitOrderData) getIntent().getSerializableExtra("submit_order_data");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_now_button:
		case R.id.right:
			if (submitOrderData != null && selectedPayment != null) {
				submitOrderData.payCode = selectedPayment.getPay_code();
			}
			// Runs even without a selection or data, and in that case payCode keeps its earlier
			// value.
			submitOrder("30", submitOrderData);
			break;
		}
	}



}
