/*
 * Shows delivery details for the packages of a sub-order. The order id, sub-order id and dsNo
 * extras drive a network request, and the tab bar stays hidden until the answer arrives.
 * PackageDetailCallback then reaches addPackageTabs through access$700, adding one radio tab per
 * package. Tabs and pager pages stay in step both ways: checking a tab sets the current page, and
 * a(int) checks the matching tab, calls onShown on that page's fragment and scrolls the tab strip.
 * Page "42" tracking is paired in onResume and onPause.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import com.calmebex.market.unused.base.TitleBarActivity;
import com.calmebex.market.unused.widget.LoadingDialog;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.common.NetworkClient;
import com.wellavia.datamodel.valuebean.bean.ShipDetails;
import com.wellavia.datamodel.valuebean.bean.ShipDsLink;
import com.wellavia.datamodel.valuebean.request.ship.ShipDetailsRequest;
import com.rt.market.R;
import com.vendor.android.common.util.StringChecker;

public class PackageDeliveryActivity extends TitleBarActivity implements android.support.v4.view.ec,
		RadioGroup.OnCheckedChangeListener {

	public static final String EXTRA_ORDER_ID = "orderId";
	public static final String EXTRA_SUBORDER_ID = "suborderId";
	public static final String EXTRA_DS_NO = "dsNo";

	RadioGroup tabBar;
	private HorizontalScrollView tabScrollView;
	ViewPager viewPager;
	ShipPagerAdapter pagerAdapter;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * The 80 only holds until initViews sets a quarter of the screen width.
	 */
	private int tabWidth = 80;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_package_delivery);
		initTitleBar();
		initViews();
		loadData();
	}

	private void initTitleBar() {
		getTitleBar().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
		setTitleText(getString(R.string.delivery_title));
		getBackButton().setOnClickListener(
		        new BackClickListener2(this));
	}

	private void initViews() {
		LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.root), this);
		tabBar = (RadioGroup) findViewById(R.id.tabBar);
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabScrollView = (HorizontalScrollView) findViewById(R.id.scroll);

		pagerAdapter = new ShipPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		tabBar.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sized so four tabs fill the screen width. For example, 1080 px gives 270 px per tab.
		tabWidth = dm.widthPixels / 4;
	}

	private void loadData() {
		hideTabBar();
		String order_id = getIntent().getStringExtra(EXTRA_ORDER_ID);
		String sub_order_id = getIntent().getStringExtra(EXTRA_SUBORDER_ID);
		// A missing dsNo gives 0, which makes requestPackageDetails return without sending
		// anything.
		int ds_no = getIntent().getIntExtra(EXTRA_DS_NO, 0);
		LoadingDialog.show(this, true);
		requestPackageDetails(order_id, sub_order_id, ds_no, new PackageDetailCallback(this, ds_no));
	}

	private void hideTabBar() {
		tabBar.setVisibility(View.GONE);
	}

	private void showTabBar() {
		tabBar.setVisibility(View.VISIBLE);
	}

	// Lets the details callback add the package tabs.
	static void access$700(PackageDeliveryActivity activity, ShipDetails details) {
		activity.addPackageTabs(details);
	}

	private void addPackageTabs(ShipDetails result) {
		int h = ViewGroup.LayoutParams.MATCH_PARENT;
		// One LayoutParams object is shared by every tab: tabWidth wide and the full bar height.
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(tabWidth, h);

		List<ShipDsLink> packages = result.getShipDsLink();
		for (ShipDsLink pkg : packages) {
			RadioButton b = (RadioButton) getLayoutInflater().inflate(R.layout.package_tab_button, null);
			b.setText(getString(R.string.my_order_detail_package_num, (pkg.getDsNo())));
			// The button id is the package's dsNo, so checkedId in onCheckedChanged is a dsNo that
			// pagerAdapter.getTabPosition turns into a page.
			b.setId(pkg.getDsNo());
			tabBar.addView(b, lp);
		}

		showTabBar();
	}

	public void requestPackageDetails(String order_id, String sub_order_id, int ds_no, ShipDetailsCallback callback) {
		// If an id is empty or ds_no is 0, nothing is sent and the callback never runs.
		if (StringChecker.isEmpty(order_id) || StringChecker.isEmpty(sub_order_id) || ds_no == 0){
			return;
		}
		ShipDetailsRequest request = new ShipDetailsRequest(order_id, sub_order_id, ds_no);
		// The response goes to ShipDsLinkCallback, which wraps the caller's callback.
		NetworkClient.getInstance().send(request, new ShipDsLinkCallback(this, callback));
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void a(int position) {
		// The listener is detached while checking, so onCheckedChanged does not fire again and
		// reset the pager.
		tabBar.setOnCheckedChangeListener(null);
		tabBar.check(pagerAdapter.getTabId(position));
		tabBar.setOnCheckedChangeListener(this);

		PackageFragment f = (PackageFragment) pagerAdapter.getFragment(position);
		f.onShown();

		scrollTabTo(position);
	}

	public void scrollTabTo(int position) {
		// Four tabs fit in the visible strip. With tabWidth 270 and scrollX 0, position 5 gives
		// toX 1350, which is at least 0+1080, so the strip scrolls to 1350−810=540 and the tab
		// shows as the fourth one visible. Position 1, at toX 270, is already visible and does not
		// scroll.
		int toX = position * tabWidth; // left edge of the selected tab
		int left = tabScrollView.getScrollX();
		if (toX < left) {
			// A tab left of the visible area is brought in by aligning it with the left edge.
			tabScrollView.smoothScrollTo(toX, 0);
		} else if (toX >= left + tabWidth * 4) {
			tabScrollView.smoothScrollTo(toX - tabWidth * 3, 0);
		}
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		group.check(checkedId);

		// Maps the tab's dsNo id back to its pager position.
		int pos = pagerAdapter.getTabPosition(checkedId);
		viewPager.setCurrentItem(pos);
	}

	@Override
	public void onPause() {
		super.onPause();

		TrackingUtils.onPageEnd("42");
	}

	@Override
	protected void onResume() {
		super.onResume();

		TrackingUtils.onPageStart(this, "42");
	}

}
