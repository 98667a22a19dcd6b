/*
 * Shows delivery details for an order's packages, one ShipDetailFragment per package in a pager. A
 * horizontally scrolling radio tab strip appears only when there are two or more packages.
 * loadDetails reads the order id, suborder id, dsNo and waybill number from the intent, shows a
 * loading dialog, and requests details through OrderActionApi with callback objects that hold this
 * activity. Each tab's id equals its page index, so onCheckedChanged and onPageSelected keep tab
 * and page in step.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.ShipDetails;
import com.wellavia.datamodel.valuebean.bean.ShipDsLink;
import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.order.api.OrderActionApi;
import com.calmebex.market.order.fragment.ShipDetailFragment;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;

/*--------包裹- 订单详情--------*/
public class PackageDeliveryActivity extends CalmebexActivityWithBack implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Intent keys read by loadDetails; open writes the same literal strings.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_SUBORDER_ID = "suborderId";
    public static final String EXTRA_WAYBILL_NUMBER = "waybillNumber";
    public static final String EXTRA_DS_NO = "dsNo";
    RadioGroup tabBar;
    DetailFragmentAdapter pagerAdapter;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private HorizontalScrollView scrollView;
    private ViewPager viewPager;
    /**
     * Replaced in initViews by a quarter of the screen width, so four tabs fill the visible strip.
     */
    private int tabWidth = 80;

    public static void open(Activity activity, String orderId, String suborderId, int dsNo) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("suborderId", suborderId);
        // The waybill number is always sent empty from here.
        bundle.putString("waybillNumber", "");
        bundle.putInt("dsNo", dsNo);
        ActivityNavigator.getInstance().start(activity, PackageDeliveryActivity.class, bundle);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_package_delivery;
    }

    @Override
    public NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new PackageDeliveryRefreshCallback(this);
    }

    @Override
    protected void exInitView() {
        // initViews must run first, because loadDetails hides tabBar and starts a request whose
        // results fill the adapter.
        pageId = "42";
        initViews();
        loadDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        showFNNavigationBar();
        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
        setTitle(getString(R.string.delivery_title));
    }

    private void initViews() {
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        tabBar = (RadioGroup) findViewById(R.id.tabBar);
        viewPager = (ViewPager) findViewById(R.id.pager);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
        pagerAdapter = new DetailFragmentAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabBar.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen gives tabs 270 px wide.
        tabWidth = dm.widthPixels / 4;
    }

    private void loadDetails() {
        // Tabs stay hidden until buildTabs finds at least two packages.
        hideTabs();
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        String suborderId = getIntent().getStringExtra(EXTRA_SUBORDER_ID);
        int dsNo = getIntent().getIntExtra(EXTRA_DS_NO, 0);
        String waybillNumber = getIntent().getStringExtra(EXTRA_WAYBILL_NUMBER);
        LoadingDialog.show(this);
        requestDeliveryDetail(orderId, suborderId, dsNo, waybillNumber, new ShipDetailsCallback(this));
    }

    final void buildTabs(ShipDetails details) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(tabWidth, RadioGroup.LayoutParams.MATCH_PARENT);
        // 只有一个包裹的时候不显示
        if (!StringHelper.getInstance().isEmpty(details.getShipDsLink())) {
            int num = details.getShipDsLink().size();
            // A single package returns early, so the strip stays hidden and the one page shows on
            // its own.
            if (num == 1) {
                return;
            }
            for (int i = 0; i < num; i++) {
                ShipDsLink ship = details.getShipDsLink().get(i);
                RadioButton btn = (RadioButton) getLayoutInflater().inflate(R.layout.package_tab_button, null);
                // The id is the package index, so a checked id can be used directly as a pager
                // position.
                int id = i;
                btn.setId(id);
                // Labels count from 1: index 0 reads as package 1.
                btn.setText(getString(R.string.my_order_detail_package_num, i + 1));
                tabBar.addView(btn, params);
            }

            showTabs();
        }
    }

    private void hideTabs() {
        tabBar.setVisibility(View.GONE);
    }

    private void showTabs() {
        tabBar.setVisibility(View.VISIBLE);
    }

    public void requestDeliveryDetail(String orderId, String suborderId, int dsNo, String waybillNumber, DeliveryCallback callback) {
        // Returns without calling the callback when either id is empty or dsNo is 0.
        if (StringUtils.isEmpty(orderId) || StringUtils.isEmpty(suborderId) || dsNo == 0) {
            return;
        }
        OrderActionApi.getInstance().fetchShipDetail(orderId, suborderId, dsNo, waybillNumber, new ShipDetailsRequestCallback(this, callback));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.check(checkedId);
        // Works because button ids were set to page indexes in buildTabs.
        viewPager.setCurrentItem(checkedId);
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is removed while the page drives the tab, so onCheckedChanged does not set
        // the page again.
        tabBar.setOnCheckedChangeListener(null);
        tabBar.check(position);
        tabBar.setOnCheckedChangeListener(this);
        ((ShipDetailFragment) pagerAdapter.getItem(position)).show();
        scrollTabIntoView(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void scrollTabIntoView(int position) {
        // Example with tabWidth 270: position 5 gives left 1350. At scrollX 0, 1350 is at least 0
        // + 1080, so the strip scrolls to 540 and the tab becomes the fourth visible. A tab left
        // of scrollX is scrolled to the left edge.
        int left = position * tabWidth;
        int curX = scrollView.getScrollX();
        if (left < curX) {
            scrollView.smoothScrollTo(left, 0);
        } else if (left >= curX + tabWidth * 4) {
            scrollView.smoothScrollTo(left - tabWidth * 3, 0);
        }
    }

    /**
     * Holds one fragment per package, in the order the packages arrive.
     */
    class DetailFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private ArrayList<ShipDetailFragment> fragments = new ArrayList<ShipDetailFragment>();

        public DetailFragmentAdapter() {
            super(getSupportFragmentManager());
        }

        public void setDetails(boolean isReload, ShipDetails details) {
            // An offscreen limit equal to the package count keeps every package page alive.
            viewPager.setOffscreenPageLimit(details.getShipDsLink().size());
            int index = 0;
            ShipDetailFragment fragment;
            for (ShipDsLink link : details.getShipDsLink()) {
                fragment = new ShipDetailFragment();
                // Only the first package's fragment gets the already fetched details; the others
                // get just their package's identifiers.
                if (index == 0) {
                    fragment.setShipInfo(isReload, false, details, link);
                } else {
                    fragment.setShipParams(link.getOrderId(), link.getSubOrdersId(), link.getDsNo(), link.getWaybillNumber());
                }
                // Each call appends to the existing list instead of replacing it.
                fragments.add(fragment);
                index++;
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Type of the callback passed to requestDeliveryDetail, covering a first load, an update and
     * an error message.
     */
    public interface DeliveryCallback {
        void onDetailsLoaded(ShipDetails details);

        void onDetailsUpdated(ShipDetails details);

        void onError(String msg);
    }
}
