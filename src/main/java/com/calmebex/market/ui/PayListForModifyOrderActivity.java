/*
 * Payment-choice screen for an existing order, built on PayListBaseActivity's selectedPayment and
 * orderId. Picking a payment only refreshes the views. The pay-now or right button changes the
 * order's payment for PAY_HUODAOFUKUAN, behind a loading dialog with ModifyOrderPayCallback, and
 * sends every other code to payOrder.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.view.View;

import com.calmebex.market.unused.widget.LoadingDialog;
import com.wellavia.datamodel.valuebean.bean.Payment;
import com.wellavia.datamodel.valuebean.type.pay.PayType;
import com.rt.market.R;

public class PayListForModifyOrderActivity extends PayListBaseActivity {

	@Override
	protected void onPaymentSelected(Payment payment) {
		refreshViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_now_button:
		case R.id.right:
			// With no payment selected, the button does nothing.
			if (selectedPayment != null) {

				int payCode = selectedPayment.getPay_code();
				if (payCode == PayType.PAY_HUODAOFUKUAN.getCode()) {// 货到付款
					LoadingDialog.show(this, false);
					changePayment(orderId, payCode, new ModifyOrderPayCallback(this, payCode));

				} else {
					payOrder(payCode, orderId, null);
				}
			}

			break;
		}
	}



}
