/*
 * Shows the user's orders in one of two modes chosen by the init_type extra. In list mode, four
 * status tabs drive a pager of order fragments. In pre-sale mode (TYPE_PRE_SALE), a single
 * fragment sits in a plain container and the tabs are hidden. An optional orderId extra opens
 * OrderDetailActivity over the list, both at start and on a new intent. startOrderDetailForResult
 * and startPayListForModify launch screens with request codes that onActivityResult later matches:
 * detail results go to the visible fragment, and payment results start payment.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.KeyboardUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.wellavia.datamodel.valuebean.bean.Payment;
import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;
import com.calmebex.market.order.type.OrderType;
import com.calmebex.market.order.type.PayCode;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.NoScrollViewPager;

public class OrderListActivity extends PaymentBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request code used by startPayListForModify; onActivityResult acts on it only with RESULT_OK
     * and non-null data.
     */
    public static final int REQUEST_PAYMENT = 100;
    /**
     * 全部订单
     */
    public static final int TYPE_ALL = 0;
    /**
     * 待付款
     */
    public static final int TYPE_NEED_PAY = 1;
    /**
     * 待发货
     */
    public static final int TYPE_WAIT_SEND = 2;
    /**
     * 待收货
     */
    public static final int TYPE_WAIT_TAKE = 3;
    /**
     * 预售订单
     */
    public static final int TYPE_PRE_SALE = 4;

    /**
     * Request code used by startOrderDetailForResult; its result is forwarded to a fragment
     * whatever the result code is.
     */
    public static final int REQUEST_ORDER_DETAIL = 99;
    /**
     * Int extra read into groupFlag, defaulting to 0 when absent.
     */
    public static final String IS_GROUP = "isGroup";
    /**
     * 根据外部传参 显示不同类型的tab{@link #TYPE_ALL}等
     */
    public static final String INIT_TYPE = "init_type";
    /**
     * In list mode the checked button's id selects the pager page in onCheckedChanged; in pre-sale
     * mode it is hidden.
     */
    RadioGroup tabGroup;
    /**
     * viewpager分页展示订单
     */
    OrderFragmentAdapter pagerAdapter;

    /**
     * Used only in list mode; pagerContent is used only in pre-sale mode, and initPager hides the
     * other one.
     */
    private NoScrollViewPager pager;
    private FrameLayout pagerContent;
    /**
     * Assigned only in pre-sale mode and null otherwise, so it is read only on the non-list branch
     * of onActivityResult.
     */
    private OrderListFragment orderFragment;
    /**
     * Stays TYPE_ALL without an init_type extra; TYPE_PRE_SALE switches to pre-sale mode, and any
     * other value reaches the tab switch in initTabs.
     */
    private int initType = TYPE_ALL;
    /**
     * 是否为拼团订单
     */
    private int groupFlag;
    /**
     * Set by DataListener.onCartClear; onResume then closes the screen once the user is logged in.
     */
    private boolean shouldBack;

    /**
     * No extras, so the screen opens in list mode on the All tab.
     */
    public static void open(Activity activity) {
        ActivityNavigator.getInstance().start(activity, OrderListActivity.class);
    }

    /**
     * 打开订单列表后跳转到指定订单详情
     */
    public static void openWithOrderId(Activity activity, String order_id) {
        // Keeps list mode; exInitAfter finds the orderId and opens the detail screen on top.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", order_id);
        ActivityNavigator.getInstance().start(activity, OrderListActivity.class, bundle);
    }

    /**
     * Pre-sale mode with no detail screen opened.
     */
    public static void openPreSale(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt(INIT_TYPE, TYPE_PRE_SALE);
        ActivityNavigator.getInstance().start(activity, OrderListActivity.class, bundle);
    }

    public static void openPreSaleWithOrderId(Activity activity, String order_id) {
        Bundle bundle = new Bundle();
        bundle.putInt(INIT_TYPE, TYPE_PRE_SALE);
        bundle.putString("orderId", order_id);
        ActivityNavigator.getInstance().start(activity, OrderListActivity.class, bundle);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        pageId = "40";
        // isOrderListMode depends on this value, so it must be read before initPager and initTabs
        // run.
        initType = getIntent().getIntExtra(INIT_TYPE, TYPE_ALL);
        groupFlag = getIntent().getIntExtra(IS_GROUP, 0);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        // initPager must run before initTabs, because checking a tab fires onCheckedChanged, which
        // moves the pager.
        initPager();
        initTabs();
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        showFNNavigationBar();
        // The title follows the mode: my orders in list mode, pre-sale orders otherwise.
        if (isOrderListMode()) {
            setTitle(getString(R.string.query_my_order));
        } else {
            setTitle(getString(R.string.query_my_prell_order));
        }
        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
        getRightImageButton().setVisibility(View.VISIBLE);
        getRightImageButton().setImageResource(R.drawable.view_black_icon_house);
        getRightImageButton().setOnClickListener(new OrderListHomeClickListener(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Started without a request code, so this detail screen's result is not routed back
        // through onActivityResult.
        String orderId = getIntent().getStringExtra("orderId");
        if (orderId != null) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the new intent's orderId is read; initType and the tabs keep the values from the
        // first intent.
        String orderId = intent.getStringExtra("orderId");
        if (orderId != null) {
            Intent intent1 = new Intent(this, OrderDetailActivity.class);
            intent1.putExtra("orderId", orderId);
            startActivity(intent1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: a cleared cart alone does not close the screen until the
        // user is logged in.
        if (StringHelper.getInstance().isLoggedIn(mContext) && shouldBack) {
            back();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pager != null) {
            // Detaches the page listener, which holds this activity, when the screen is destroyed.
            pager.setOnPageChangeListener(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ORDER_DETAIL) {
            // instantiateItem returns the fragment already attached for the current page, so the
            // result reaches the tab the user sees.
            if (isOrderListMode()) {
                ((android.support.v4.app.Fragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem()))
                        .onActivityResult(requestCode, resultCode, data);
            } else {
                orderFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAYMENT && data != null) {
            // The payment screen returns the chosen Payment and the order id under these keys; a
            // missing payment or invalid id ends handling here.
            Payment payment = (Payment) data.getSerializableExtra("Payment");
            String order_id = data.getStringExtra("order_id");

            if (payment != null && StringHelper.getInstance().isValidOrderId(order_id)) {
                // A PAY_HUODAOFUKUAN payment first updates the order's pay code behind a
                // non-cancelable loading dialog, and OrderListPaymentExecuteCallback continues from there.
                // Every other pay code starts payment directly.
                if (payment.getPay_code() == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    LoadingDialog.showDialog(this, false);
                    updatePayCode(order_id, payment.getPay_code(), new OrderListPaymentExecuteCallback(this, payment, order_id));
                } else {
                    // Payment starts right away for the chosen pay code, with null as the third
                    // argument.
                    startPaymentWithInfo(payment.getPay_code(), order_id, null);
                }
            }
        }
    }

    private void initPager() {
        pagerContent = (FrameLayout) findViewById(R.id.pager_content);
        pager = (NoScrollViewPager) findViewById(R.id.pager);

        if (!isOrderListMode()) {
            pagerContent.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);

            // Reuses a fragment the FragmentManager already restored into the container, so
            // recreation does not add a second copy.
            orderFragment = (OrderListFragment) getSupportFragmentManager().findFragmentById(R.id.pager_content);
            if (orderFragment == null) {
                orderFragment = new OrderListFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.pager_content, orderFragment)
                        .commitAllowingStateLoss();
            }
            // The pre-sale fragment always uses OrderType.ALL and order mode 1; pager fragments
            // use mode 0.
            orderFragment.setOrderType(OrderType.ALL);//根据不同页面显示不同类型订单
            orderFragment.setOrderMode(1);
            // Called directly here because this fragment is not paged and has no page-change event
            // to trigger loading.
            orderFragment.lazyLoad();
        } else {
            pager.setVisibility(View.VISIBLE);
            pagerContent.setVisibility(View.GONE);

            pager.setNoScroll(true);
            // A limit of 4 keeps all four status pages alive, so switching tabs does not rebuild
            // them.
            pager.setOffscreenPageLimit(4);
            // The count of 4 covers positions 0 to 3, matching TYPE_ALL through TYPE_WAIT_TAKE.
            pagerAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), 4);
            pager.setAdapter(pagerAdapter);

            // getItem creates and caches the first fragment, so this loads the All page that is
            // shown first.
            if (pagerAdapter.getItem(0) instanceof OrderListFragment) {
                ((OrderListFragment) pagerAdapter.getItem(0)).lazyLoad();
            }

            // Other pages load through this listener as they become current.
            pager.setOnPageChangeListener(new OrderPageChangeListener(this));
        }
    }

    /**
     * 初始化订单状态tab，预售模式下隐藏
     */
    private void initTabs() {
        // In list mode the listener is set before check, so the initial check already moves the
        // pager.
        tabGroup = (RadioGroup) findViewById(R.id.my_order_tab);

        if (!isOrderListMode()) {
            tabGroup.setVisibility(View.GONE);
        } else {
            tabGroup.setOnCheckedChangeListener(this);
            // Maps initType to a tab: for example TYPE_WAIT_SEND (2) checks the wait-for-send tab
            // and moves to page 2. An unknown value such as 7 falls back to All.
            switch (initType) {
                case TYPE_ALL:
                    tabGroup.check(R.id.tab_order_all);
                    break;
                case TYPE_NEED_PAY:
                    tabGroup.check(R.id.tab_order_need_pay);
                    break;
                case TYPE_WAIT_SEND:
                    tabGroup.check(R.id.tab_order_wait_for_send);
                    break;
                case TYPE_WAIT_TAKE:
                    tabGroup.check(R.id.tab_order_wait_for_take);
                    break;
                default:
                    tabGroup.check(R.id.tab_order_all);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hides the soft keyboard before each page switch.
        KeyboardUtils.getInstance().hideSoftInput(mActivity);
        // Page indexes 0 to 3 equal the TYPE_ constants, which getItem also uses to pick each
        // page's order type.
        switch (checkedId) {
            case R.id.tab_order_all:
                pager.setCurrentItem(0, true);
                break;
            case R.id.tab_order_need_pay:
                pager.setCurrentItem(1, true);
                break;
            case R.id.tab_order_wait_for_send:
                pager.setCurrentItem(2, true);
                break;
            case R.id.tab_order_wait_for_take:
                pager.setCurrentItem(3, true);
                break;
        }
    }

    /**
     * Creates each page's fragment once and caches it by position in an array sized by the count
     * passed in.
     */
    class OrderFragmentAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private OrderListFragment[] fragments;

        public OrderFragmentAdapter(FragmentManager fm, int count) {
            super(fm);
            fragments = new OrderListFragment[count];
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // A fragment is built only on first request; later calls return the cached instance
            // with its settings unchanged.
            if (fragments[position] == null) {
                switch (position) {
                    case TYPE_ALL:
                        fragments[position] = new OrderListFragment();
                        fragments[position].setOrderType(OrderType.ALL);
                        break;
                    case TYPE_NEED_PAY:
                        fragments[position] = new OrderListFragment();
                        fragments[position].setOrderType(OrderType.WAIT_FOR_PAY);
                        break;
                    case TYPE_WAIT_SEND:
                        fragments[position] = new OrderListFragment();
                        fragments[position].setOrderType(OrderType.WAIT_FOR_SEND);
                        break;
                    case TYPE_WAIT_TAKE:
                        fragments[position] = new OrderListFragment();
                        fragments[position].setOrderType(OrderType.WAIT_FOR_TAKE);
                        break;
                    case TYPE_PRE_SALE:
                        fragments[position] = new OrderListFragment();
                        fragments[position].setOrderType(OrderType.WAIT_FOR_TAKE);
                        break;
                }
                // Every new pager fragment gets the group flag and order mode 0.
                fragments[position].setOrderChannel(groupFlag);
                fragments[position].setOrderMode(0);
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }

    /**
     * dsNo is sent as a string, and orderId + "" turns a null id into the text "null".
     */
    public void startOrderDetailForResult(String orderId, int dsNo) {
        Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
        intent.putExtra("dsNo", Integer.toString(dsNo));
        intent.putExtra("orderId", orderId + "");
        startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    /**
     * Opens the payment-method screen for an existing order; the result comes back under
     * REQUEST_PAYMENT.
     */
    public void startPayListForModify(String orderId, String payment_price, int paymentCode, int isOverseas, int preSaleStatus, int preSaleMode) {
        Intent intent = new Intent(OrderListActivity.this, PayListForModifyOrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("cart_total", payment_price);
        intent.putExtra("paymentCode", paymentCode);
        // Pre-sale extras are added only for a positive preSaleStatus. With preSaleMode 0, status
        // 3 gives preSaleType 1, status 1 gives 0, and status 2 adds no preSaleType. Any other
        // mode gives 1.
        if (preSaleStatus > 0) {
            intent.putExtra("preSaleStatus", preSaleStatus);
            intent.putExtra("isSeperate", 3);
            intent.putExtra("isPreSaleAgree", true);
            intent.putExtra("isPreSalePhoneNumCorrect", true);
            if (preSaleMode == 0) {
                if (preSaleStatus == 3) {
                    intent.putExtra("preSaleType", 1);
                } else if (preSaleStatus == 1) {
                    intent.putExtra("preSaleType", 0);
                }
            } else {
                intent.putExtra("preSaleType", 1);
            }

        }
        // These three extras are added whether or not the order is a pre-sale.
        intent.putExtra("isOverseas", isOverseas);
        intent.putExtra("confirmed", true);
        intent.putExtra("protocolAdmit", true);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /**
     * Only the cart-clear event is overridden, and it just sets the flag that onResume checks.
     */
    private class DataListener extends DefaultMonitorListener {

        @Override
        public void onCartClear() {
            shouldBack = true;
        }
    }

    @Override
    protected DefaultMonitorListener getDataListener() {
        return new DataListener();
    }

    /**
     * True for every initType except TYPE_PRE_SALE.
     */
    private boolean isOrderListMode() {
        return initType != TYPE_PRE_SALE;
    }
}
