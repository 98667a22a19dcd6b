/*
 * Shows the confirmation screen after an order is submitted with cash on delivery. onCreate
 * inflates the layout, reads the serialized order info from the launching intent, and then fills
 * the title bar and the detail views from it. onResume and onPause bracket the page-tracking
 * calls. If no order info arrived, the go-shopping button is disabled and the detail views keep
 * their layout defaults.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmebex.market.unused.base.BaseActivity;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.datamodel.valuebean.bean.OrderResoponIfno;
import com.wellavia.datamodel.valuebean.type.pay.PayType;
import com.rt.market.R;

public class OrderCashOnDeliveryActivity extends BaseActivity {

	/**
	 * Set once in onCreate from the "OrderResoponIfno" intent extra. It is null when that extra is
	 * missing, and initViews branches on that.
	 */
	OrderResoponIfno orderInfo;
	private Button goShoppingButton;
	private FrameLayout orderDetailLayout;
	private TextView orderIdText;
	private TextView commodityCountText;
	private TextView consumeTotalText;
	private TextView huntPointText;
	private TextView paymentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_ondeliver_submit_ok);

		FrameLayout fl = (FrameLayout) this.findViewById(R.id.fl_root);
		LayoutUtil.setupRootLayout(fl, this);

		// The order must be read before initViews runs, because initViews decides everything from
		// orderInfo.
		Intent intent = getIntent();
		orderInfo = (OrderResoponIfno) intent
				.getSerializableExtra("OrderResoponIfno");

		initTitleBar();
		initViews();

		// Reports the page view under the same page id that onResume and onPause pass to the start
		// and end calls.
		TrackingUtils.trackPageEvent(this, null, null, null, null, null, null, null,
				"62");
	}

	private void initTitleBar() {
		super.setTitleText(getString(R.string.order_submit_success));
		super.getTitleBar().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
	}

	private void initViews() {
		goShoppingButton = ((Button) findViewById(R.id.go_shopping));
		orderDetailLayout = ((FrameLayout) findViewById(R.id.fl_order_detail));

		orderIdText = ((TextView) findViewById(R.id.order_id));
		commodityCountText = ((TextView) findViewById(R.id.commodity_count));
		consumeTotalText = ((TextView) findViewById(R.id.consume_total));
		huntPointText = ((TextView) findViewById(R.id.hunt_point));

		paymentText = ((TextView) findViewById(R.id.payment));

		if (orderInfo == null) {
			goShoppingButton.setEnabled(false);
		} else {
			goShoppingButton.setEnabled(true);
			// Gives the detail area a click listener that does nothing, so taps on it are consumed
			// without effect.
			orderDetailLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			goShoppingButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(
							OrderCashOnDeliveryActivity.this,
							MainActivity.class);
					// Launches MainActivity with a boolean goHome extra set to true.
					intent.putExtra("goHome", true);
					startActivity(intent);
				}
			});

			orderIdText.setText(orderInfo.getOrderId());

			// The count fills the format placeholder, and Html.fromHtml renders any markup in the
			// resource string.
			commodityCountText.setText(Html.fromHtml(String.format(
					getString(R.string.order_on_delivery_commodity_count),
					orderInfo.getCount())));

			// The format takes two arguments in order: the total to pay, then the shipping fee.
			consumeTotalText
					.setText(Html.fromHtml(String.format(
							getString(R.string.order_on_delivery_consume_total),
							orderInfo.getTotal_pay(), orderInfo.getShipFree())));

			// The whole score row is hidden when the score is null, "" or exactly "0". The test
			// compares strings, so a value such as "0.0" still shows the row.
			if (null == orderInfo.getGain_score()
					|| "".equals(orderInfo.getGain_score())
					|| "0".equals(orderInfo.getGain_score())) {
				findViewById(R.id.ll_hunt_point).setVisibility(View.GONE);
			} else {
				huntPointText
						.setText(Html.fromHtml(String.format(
								getString(R.string.order_on_delivery_hunt_point),
								orderInfo.getGain_score())));
			}

			// The pay code is compared with each known PayType code in turn, and the first match
			// picks the label.
			if (orderInfo.getPay_code() == PayType.PAY_HUODAOFUKUAN
					.getCode()) {
				paymentText.setText(R.string.balance_cash_on_delivery);
			} else if (orderInfo.getPay_code() == PayType.PAY_ALIPAY
					.getCode()) {
				paymentText.setText(R.string.alipay);
			} else if (orderInfo.getPay_code() == PayType.PAY_CASHCARD
					.getCode()) {
				paymentText.setText(R.string.pay_by_cashcard);
			} else if (orderInfo.getPay_code() == PayType.PAY_GOUWUJIN
					.getCode()) {
				paymentText.setText(R.string.pay_by_gouwujin);
			} else if (orderInfo.getPay_code() == PayType.PAY_YOUHUIQUAN
					.getCode()) {
				paymentText.setText(R.string.pay_by_youhuiquan);
			} else {
				// An unmatched code falls back on the amount. For example, a total of "0.00"
				// parses to 0.0, which is below 0.01, so the label reads as nothing to pay; any
				// larger total is labelled unsupported.
				if (NumberFormatUtil.parseDouble(orderInfo.getTotal_pay()) < 0.01) {
					paymentText.setText(R.string.pay_nothing);
				} else {
					paymentText.setText(R.string.unsupport_pay_type);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page timing opened in onResume under the same id.
		TrackingUtils
                .onPageEnd("62");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts page timing; it pairs with onPageEnd in onPause.
		TrackingUtils
                .onPageStart(this, "62");
	}

}
