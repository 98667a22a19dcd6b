/*
 * Shows the user's orders as four ViewPager pages, with a RadioGroup of tabs driving the pager.
 * The EXTRA_INIT_TYPE extra picks the first tab, and an "orderId" extra, at creation or in a new
 * intent, opens that order's detail on top. Results from the detail screen go to the fragment on
 * the current page. A RESULT_OK result from the pay screen either changes the order's payment, for
 * PAY_HUODAOFUKUAN, or calls payOrder. Page "14" tracking starts in onResume and ends in onPause.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.calmebex.market.unused.widget.LoadingDialog;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.base.helper.BaseHelper;
import com.wellavia.common.StringUtil;
import com.wellavia.datamodel.valuebean.bean.Payment;
import com.wellavia.datamodel.valuebean.type.pay.PayType;
import com.rt.market.R;

/**
 * 我的订单页
 */

public class OrderListActivity extends BaseTitleActivity2 implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Request codes that let onActivityResult tell the detail screen's results from the pay
	 * screen's.
	 */
	public static final int REQUEST_ORDER_DETAIL = 99;
	public static final int REQUEST_PAY = 100;

	public static final String EXTRA_INIT_TYPE = "init_type";
	/** 全部的tab */
	public static final int TAB_ALL = 0;
	/** 待付款的tab */
	public static final int TAB_NEED_PAY = 1;
	/** 待发货的tab */
	public static final int TAB_WAIT_FOR_SEND = 2;
	/** 待收货的tab */
	public static final int TAB_WAIT_FOR_TAKE = 3;

	RadioGroup tabGroup;
	private ViewPager viewPager;
	private OrderListPagerAdapter pagerAdapter;
	int initType = TAB_ALL;
	boolean finishOnResume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//获取要显示的Tab
		setContentView(R.layout.activity_order_list);

		// A missing extra gives 0 (TAB_ALL), and any value outside 0..3 also falls back to the all
		// tab in setupTabs.
		initType = getIntent().getIntExtra(EXTRA_INIT_TYPE, 0);
		LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.root), this);


		// The pager must exist before setupTabs, because checking a tab there fires
		// onCheckedChanged, which moves viewPager.
		initTitleBar();
		initViewPager();
		setupTabs();

		// Uses startActivity, not startActivityForResult, so a detail screen opened from this
		// extra sends no REQUEST_ORDER_DETAIL result back here.
		String orderId = getIntent().getStringExtra("orderId");
		if (orderId != null) {
			Intent i = new Intent(this, OrderDetailActivity.class);
			i.putExtra("orderId", orderId);
			startActivity(i);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String orderId = intent.getStringExtra("orderId");
		if (orderId != null) {
			Intent i = new Intent(this, OrderDetailActivity.class);
			i.putExtra("orderId", orderId);
			startActivity(i);
		}
	}

	private void setupTabs() {
		tabGroup = (RadioGroup) findViewById(R.id.my_order_tab);
		// The listener is set before the first check so that the initial tab also moves the pager
		// to its page.
		tabGroup.setOnCheckedChangeListener(this);
		switch (initType) {
		case OrderListActivity.TAB_ALL:
			tabGroup.check(R.id.tab_order_all);
			break;
		case OrderListActivity.TAB_NEED_PAY:
			tabGroup.check(R.id.tab_order_need_pay);
			break;
		case OrderListActivity.TAB_WAIT_FOR_SEND:
			tabGroup.check(R.id.tab_order_wait_for_send);
			break;
		case OrderListActivity.TAB_WAIT_FOR_TAKE:
			tabGroup.check(R.id.tab_order_wait_for_take);
			break;
		default:
			tabGroup.check(R.id.tab_order_all);
			break;
		}
	}

	private void initTitleBar() {
		setTitleText(getString(R.string.query_my_order));
		getTitleBar().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
		getBackButton().setOnClickListener(
		        new BackClickListener(this));
		getRightButton().setVisibility(View.GONE);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		// A limit of 4 keeps all four pages alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(4);
		// The 4 is the page count and matches the tab indexes 0..3 used in onCheckedChanged.
		pagerAdapter = new OrderListPagerAdapter(this, j(), 4);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
	}

	/**
	 * The pay screen's answer comes back through onActivityResult under REQUEST_PAY.
	 */
	public void startPayActivity(String order_id, String merchandise_total,
			int payment) {
		Intent it = new Intent(this, PayListForModifyOrderActivity.class);
		it.putExtra("order_id", order_id);
		it.putExtra("cart_total", merchandise_total);
		it.putExtra("paymentCode", payment);
		startActivityForResult(it, REQUEST_PAY);
	}

	public void openOrderDetail(String orderId) {
		Intent i = new Intent(OrderListActivity.this, OrderDetailActivity.class);
		i.putExtra("orderId", "" + orderId);
		startActivityForResult(i, REQUEST_ORDER_DETAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Detail results are forwarded whatever their resultCode, and on this path
		// super.onActivityResult is not called. The cast expects each page to be an
		// OrderListFragment.
		if(requestCode == REQUEST_ORDER_DETAIL) {

			OrderListFragment frag = (OrderListFragment) pagerAdapter.getFragment(viewPager.getCurrentItem());
			frag.handleActivityResult(requestCode, resultCode, data);

		} else if (resultCode == RESULT_OK) {

			// Only non-detail results with RESULT_OK reach the base class.
			super.onActivityResult(requestCode, resultCode, data);

			if (requestCode == REQUEST_PAY && data != null) {
				Payment payment = (Payment) data.getSerializableExtra("Payment");
				String orderId = data.getStringExtra("order_id");
				// Nothing happens unless both a Payment and a non-empty order id came back.
				if (payment != null && StringUtil.isNotEmpty(orderId)) {
					if (payment.getPay_code() == PayType.PAY_HUODAOFUKUAN.getCode()) {// 货到付款
						LoadingDialog.show(this, false);
						// For PAY_HUODAOFUKUAN the order's payment is changed first, and
						// PaymentCallback receives the outcome along with the payment and order
						// id.
						changePayment(orderId, payment.getPay_code(), new PaymentCallback(this, payment, orderId));
					} else {
						payOrder(payment.getPay_code(), orderId, null);
					}
				}

			}
		}
	}

	@Override
	protected BaseHelper createHelper() {
		return new OrderListHelper(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the flag is set the screen closes as soon as it returns to the foreground, but page
		// tracking below still starts.
		if (finishOnResume) {
			finish();
		}

		TrackingUtils.onPageStart(this, "14");
	}

	@Override
	public void onPause() {
		super.onPause();

		TrackingUtils.onPageEnd("14");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab ids map to page indexes 0..3 in the same order as the TAB_ constants. Unknown ids
		// leave the pager where it is.
		switch (checkedId) {
		case R.id.tab_order_all:
			viewPager.a(0, true);
			break;
		case R.id.tab_order_need_pay:
			viewPager.a(1, true);
			break;
		case R.id.tab_order_wait_for_send:
			viewPager.a(2, true);
			break;
		case R.id.tab_order_wait_for_take:
			viewPager.a(3, true);
			break;
		default:
			break;
		}
	}
}
