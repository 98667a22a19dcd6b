/*
 * Fast-delivery home screen: a bottom tab bar switches among up to four fragments (home, category,
 * cart, order), each created on first use and kept in the fragments array, while the content area
 * appears once the location lookup reports status 0. The launch helpers put a tab index and an
 * optional bundle into the intent, which initData or onNewIntent read into mIndex and mBundle.
 * loadData subscribes this activity to the cart model and LocationCache and starts locating.
 * update() reacts to each location status, and on success start() clicks the tab for mIndex. Tab
 * clicks run selectXxxTab, then showFragment, then switchFragment. The order tab needs a login,
 * resolved in onActivityResult.
 */
package com.calmebex.market.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.utils.ActivityUtils;
import com.torsano.lib.core.utils.CheckUtils;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.fragment.ProductFragmentFactory;
import com.calmebex.market.common.location.LocationCache;
import com.calmebex.market.fastdelivery.activity.FastSelectAndSearchAddressActivity;
import com.calmebex.market.home.fragment.HomeFragment;
import com.calmebex.market.order.fragment.OrderFragment;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.shopcart.fragment.CartFragment;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.BadgeView;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.TabGroup;
import com.calmebex.market.view.TabView;
import com.lidroid.xutils.BitmapUtils;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 首页Activity，
 * 包括主页面、购物车、订单、分类
 */
public class MainFastMatchActivity extends FNBaseActivity implements View.OnClickListener, CartFragment.OnCartCountChangedListener, Observer {

    /**
     * Prefixes both extra keys and is passed to Utils.createBitmapUtils in showMainContent.
     */
    public static final String TAG = MainFastMatchActivity.class.getName();

    /*****************传递参数开始**********************/
    public static final String EXTRA_INDEX = TAG + "index";
    /**
     * Carries the optional bundle whose keys "categoryId", "isGroup" and "orderId" are read later
     * by showFragment and onNewIntent.
     */
    public static final String EXTRA_BUNDLE = TAG + "bundle";

    /*****************传递参数结束**********************/

    /**
     * tab索引
     */

    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_CART = 2;
    public static final int TAB_ORDER = 3;

    /**
     * Values 4 and 5 are not fragment slots: start() opens CartActivity for 4 and does nothing for
     * 5. showFragment only handles indices 0 to 3, the size of the fragments array.
     */
    public static final int TAB_CART_ACTIVITY = 4; //购物车Activity
    public static final int TAB_NONE = 5;

    /**
     * fragment
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * Fragment last made visible by switchFragment. It is used to skip a repeated switch, to
     * decide what back does, and to forward activity results.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Extras bundle from the latest intent. showFragment sets its "orderId" to null once used, so
     * the same order id is applied only once.
     */
    private Bundle mBundle;
    private int mIndex = TAB_HOME;

    /**
     * Request
     */
    private static final int REQUEST_LOGIN = 1001;
    /**
     * Created on the first showMainContent with disk and memory caching off, shared with all four
     * tabs and loadImage, and released in onDestroy.
     */
    private BitmapUtils bitmapUtils;
    private static final int FLAG_REFRESH = 1;

    @ViewInject(R.id.tv_error_tip)
    private TextView tvErrorTip;

    @ViewInject(R.id.fl_container)
    private FrameLayout flContainer;
    @ViewInject(R.id.ll_tab_bottom)
    private LinearLayout llTabBottom;
    @ViewInject(R.id.home_tab_group)
    private TabGroup tabGroup;
    @ViewInject(R.id.main_tab_home)
    private TabView tabHome; // 首页
    @ViewInject(R.id.main_tab_category)
    private TabView tabCategory; // 分类
    @ViewInject(R.id.main_tab_cart)
    private TabView tabCart; // 购物车
    @ViewInject(R.id.main_tab_order)
    private TabView tabOrder; // 订单

    @ViewInject(R.id.main_ll_no_location)
    private LinearLayout llNoLocation;
    @ViewInject(R.id.main_tv_location)
    private TextView tvLocation;
    @ViewInject(R.id.main_tv_btn_sub)
    private TextView tvBtnSub;

    /**
     * Holds a view id such as R.id.main_tab_home, not a TAB_ index, because onActivityResult
     * switches on view ids. -1 means no tab was checked.
     */
    private int lastCheckedTabId = -1;// 上次选中的Tab，用于登录取消后恢复选中

    /**
     * Badge drawn over the cart tab's image, kept in sync with the cart count by updateCartBadge.
     */
    private BadgeView badgeView;

    public static void launchHome(Activity activity) {
        launch(activity, TAB_HOME, null);
    }

    /**
     * The category id only takes effect if the home fragment has not been created yet, because
     * showFragment reads it only at creation.
     */
    public static void launchHomeWithCategory(Activity activity, String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        launch(activity, TAB_HOME, bundle);
    }

    public static void launchCategory(Activity activity) {
        launch(activity, TAB_CATEGORY, null);
    }

    public static void launchCart(Activity activity) {
        launch(activity, TAB_CART, null);
    }

    public static void launchCartActivity(Activity activity) {
        launch(activity, TAB_CART_ACTIVITY, null);
    }

    /**
     * isGroup is only passed to a newly created OrderFragment. An existing order fragment ignores
     * it.
     */
    public static void launchOrder(Activity activity, int isGroup) {
        Bundle bundle = new Bundle();
        bundle.putInt("isGroup", isGroup);
        launch(activity, TAB_ORDER, bundle);
    }

    /**
     * Example: launchOrderDetail(a, "A1") sends index 3 with {orderId: "A1"}, and the order
     * fragment is later opened on that order.
     */
    public static void launchOrderDetail(Activity activity, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        launch(activity, TAB_ORDER, bundle);
    }

    /**
     * The index is always written, but the bundle is only attached when CheckUtils finds it
     * non-empty, so readers must handle a null bundle.
     */
    public static void launch(Activity activity, int index, Bundle bundle) {
        Intent intent = new Intent(activity, MainFastMatchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_INDEX, index);
        if (!CheckUtils.getInstance().isEmpty(bundle)) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        ActivityUtils.getInstance().startActivity(activity, intent);
    }

    @Override
    public void setupNavigationBar(FNNavigationBar navigationBar) {
        super.setupNavigationBar(navigationBar);
        showNavigationBar();
        // The back arrow goes through onBackPressed, so on a non-home tab it returns to home
        // instead of closing.
        navigationBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean setupTheme(Bundle savedInstanceState) {
        setTheme(R.style.FastTheme);
        return super.setupTheme(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_fast_match;
    }

    @Override
    protected void initData() {
        // Without an intent the defaults stay: mIndex is TAB_HOME and mBundle is null.
        Intent intent = getIntent();
        if (CheckUtils.getInstance().isEmpty(intent))
            return;
        mIndex = intent.getIntExtra(EXTRA_INDEX, TAB_HOME);
        mBundle = intent.getBundleExtra(EXTRA_BUNDLE);
    }

    @Override
    protected void initView() {
        tvLocation.setOnClickListener(this);

        // Anchors the badge to the cart tab's image view, so the cart tab must be injected before
        // this runs.
        badgeView = new BadgeView(this, tabCart.getTabImage());
        badgeView.setBadgeBackgroundColor(R.color.app_color_primary_fast);

        // tabs触摸颜色变化
        tabHome.enableTouchEffect();
        tabCategory.enableTouchEffect();
        tabCart.enableTouchEffect();
        tabOrder.enableTouchEffect();
    }

    @Override
    protected void loadData() {
        // The progress dialog stays up until the first LocationCache notification, which update()
        // uses to dismiss it.
        ProgressUtils.showProgress(mActivity);
        ShopcartModel.oneInstance(true).addObserver(MainFastMatchActivity.this);
        LocationCache.getInstance().addObserver(this);
        // Registration comes before startLocation so that the first status change reaches
        // update().
        LocationCache.getInstance().startLocation(mActivity, 1);
    }

    /**
     * 更新购物车Badge
     */
    public void updateCartBadge() {
        // A count above zero sets the number and shows the badge if it is hidden. Zero or less
        // hides it. Nothing happens if initView has not created the badge yet.
        int count = ShopcartModel.oneInstance(true).getCount();
        if (count > 0) {
            if (badgeView != null) {
                badgeView.setTextCount(count);
                if (!badgeView.isShown()) {
                    badgeView.show();
                }
            }
        } else {
            if (badgeView != null) {
                badgeView.hide();
            }
        }
    }


    @Override
    public void onClick(View v) {

        // Each tab click selects the tab, then logs a click event with that tab's column code.
        // Clicks on the location text and the retry button are handled here too.
        switch (v.getId()) {
            case R.id.main_tab_home:
                selectHomeTab();
                trackTabClick("KP00409");
                break;
            case R.id.main_tab_category:
                // Passes an empty category id. If the category fragment already exists it is
                // reused unchanged.
                selectCategoryTab("");
                trackTabClick("KP00410");
                break;
            case R.id.main_tab_cart:
                selectCartTab();
                trackTabClick("KP00411");
                break;
            case R.id.main_tab_order:
                selectOrderTab();
                trackTabClick("KP00412");
                break;

            case R.id.main_tv_location:
                FastSelectAndSearchAddressActivity.launch(mActivity);

                Track track = new Track(1);
                track.setPage_col("KP00400").setPage_id("135").setTrack_type("2");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("kuaipei_flag", "1");
                track.setRemarks(map);
                TrackUtils.onTrack(track);

                break;
            // This listener is only attached by showNoLocation. showUnsupportedLocation replaces
            // it with its own address-picker listener.
            case R.id.main_tv_btn_sub:
                // The new lookup answers through update(), which dismisses this progress dialog
                // again.
                ProgressUtils.showProgress(mActivity);
                LocationCache.getInstance().startLocation(mActivity, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The index and bundle are only replaced when the new intent is non-empty. A missing
        // bundle extra resets mBundle to null.
        if (!CheckUtils.getInstance().isEmpty(intent)) {
            mIndex = intent.getIntExtra(EXTRA_INDEX, TAB_HOME);
            mBundle = intent.getBundleExtra(EXTRA_BUNDLE);
        }
        // Clicks the tab for the new index. If that is the order tab and it is not yet checked,
        // showFragment uses up the orderId here.
        start();

        // Covers the order tab already being checked: selectOrderTab then skips showFragment, so a
        // fresh orderId is still in the bundle and is applied here. If it was used up in start(),
        // it is null now and this step is skipped.
        if (!Utils.isEmpty(mBundle)) {
            String orderId = mBundle.getString("orderId");
            if (!Utils.isEmpty(orderId) && FNApplication.getInstance().getAccount().isLogin()) {
                showFragment(TAB_ORDER);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both models keep their observers, so unregistering stops them notifying a destroyed
        // activity.
        ShopcartModel.oneInstance(true).deleteObserver(this);
        LocationCache.getInstance().deleteObserver(this);
        LocationCache.getInstance().release();
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
    }

    @Override
    public void onBackPressed() {
        // While the fragment container is visible and a non-home fragment is current, back clicks
        // the home tab, which also logs a click. On the no-location screen, or on home, it
        // finishes.
        if (!(this.currentFragment instanceof HomeFragment) && flContainer.getVisibility() != View.GONE) {
            tabHome.performClick();
        } else {
            finish();
        }
    }

    @Override
    public void update(Observable observable, final Object data) {
        if (observable == ShopcartModel.oneInstance(true) && data instanceof Integer) {
            updateCartBadge();
        }

        if (observable instanceof LocationCache) {
            LocationCache locationCache = (LocationCache) observable;
            ProgressUtils.dismissProgress(mActivity);
            switch (locationCache.getStatus()) {
                case 0:
                    showMainContent();
                    // start() runs only while no tab is checked, so a later location update does
                    // not move the user away from the tab they chose.
                    if (tabGroup.getCheckedTabViewId() == -1) {  //尚未选中任何tab时
                        start();
                    }
                    // Refreshes the home fragment on every successful location, but only if it
                    // already exists.
                    refreshHomeFragment(); //刷新主页
                    break;
                case 1:
                    showNoLocation();
                    break;

                case 2:
                    showUnsupportedLocation(LocationCache.getInstance().getAddress());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 未获取到地理位置
     */
    public void showNoLocation() {
        // Only shows the error panel and navigation bar. Its retry button is routed to onClick,
        // which restarts locating.
        showNavigationBar();
        llNoLocation.setVisibility(View.VISIBLE);
        tvLocation.setText(getString(R.string.fast_content_main_no_location));

        tvErrorTip.setText(getString(R.string.fast_content_main_no_get_location_please_reload));
        tvBtnSub.setText(getString(R.string.fast_content_main_reload));
        tvBtnSub.setOnClickListener(this);
    }


    /**
     * 无法提供快配的服务
     */
    public void showUnsupportedLocation(String locationName) {
        // An empty name falls back to a generic prompt. Otherwise the name is put into the
        // "deliver to" format string.
        showNavigationBar();
        llNoLocation.setVisibility(View.VISIBLE);
        tvLocation.setText(Utils.isEmpty(locationName) ? getString(R.string.fast_content_main_no_location_without_send_to)
                : String.format(getString(R.string.fast_content_main_to_where), locationName));

        tvErrorTip.setText(getString(R.string.fast_content_main_not_support_match));
        tvBtnSub.setText(getString(R.string.fast_select_other_address));
        // Replaces any retry listener set by showNoLocation, so in this state the button opens the
        // address picker instead.
        tvBtnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastSelectAndSearchAddressActivity.launch(mActivity);

                Track track = new Track(1);
                track.setPage_col("KP00479").setPage_id("135").setTrack_type("2");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("kuaipei_flag", "1");
                track.setRemarks(map);
                TrackUtils.onTrack(track);
            }
        });
    }

    /**
     * 显示主页面
     */
    public void showMainContent() {
        // Tab click listeners are attached only here, so clicks on the tabs, including the ones
        // start() performs, reach onClick only after the first status 0.
        hideNavigationBar();
        flContainer.setVisibility(View.VISIBLE);
        llTabBottom.setVisibility(View.VISIBLE);
        llNoLocation.setVisibility(View.GONE);
        // The null check creates the loader once, even though this method runs again on each
        // successful location.
        if (bitmapUtils == null) {
            bitmapUtils = Utils.createBitmapUtils(mContext, TAG);
            bitmapUtils.configDiskCacheEnabled(false);
            bitmapUtils.configMemoryCacheEnabled(false);
        }
        tabHome.setTabDrawables(getResources().getDrawable(R.drawable.icon_shouye) ,getResources().getDrawable(R.drawable.icon_shouyexuanzhong));
        tabCategory.setTabDrawables(getResources().getDrawable(R.drawable.icon_fenlei), getResources().getDrawable(R.drawable.icon_fenleixuanzhong));
        tabCart.setTabDrawables(getResources().getDrawable(R.drawable.icon_gouwuche), getResources().getDrawable(R.drawable.icon_gouwuchexuanzhong));
        tabOrder.setTabDrawables(getResources().getDrawable(R.drawable.icon_dingdan), getResources().getDrawable(R.drawable.icon_dingdanxuanzhong));

        tabHome.setText(R.string.fast_search_home);
        tabCategory.setText(R.string.main_fast_match_category);
        tabCart.setText(R.string.main_fast_match_cart);
        tabOrder.setText(R.string.main_fast_match_order);

        tabHome.setLoader(bitmapUtils);
        tabCategory.setLoader(bitmapUtils);
        tabCart.setLoader(bitmapUtils);
        tabOrder.setLoader(bitmapUtils);

        tabHome.setOnClickListener(this);
        tabCategory.setOnClickListener(this);
        tabCart.setOnClickListener(this);
        tabOrder.setOnClickListener(this);
    }

    /**
     * 启动页
     */
    public void start() {
        // Runs the tab's click path (select, track, animate) rather than calling showFragment
        // directly.
        switch (mIndex) {
            case TAB_HOME:
                tabHome.performClick();
                break;
            case TAB_CATEGORY:
                tabCategory.performClick();
                break;
            case TAB_CART:
                tabCart.performClick();
                break;
            case TAB_ORDER:
                tabOrder.performClick();
                break;
            case TAB_CART_ACTIVITY:
                CartActivity.launch(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * 首页
     */
    public void selectHomeTab() {
        // Shows the fragment first, then marks the tab checked and wobbles its icon.
        onTabSelected(TAB_HOME);
        showFragment(TAB_HOME);
        tabHome.setChecked(true);
        startRotateAnimation(tabHome.getTabImage()).start();
    }

    /**
     * 分类
     */
    public void selectCategoryTab(String categoryId) {
        onTabSelected(TAB_CATEGORY);
        // The category id is passed through showFragment's varargs and read there as params[0].
        showFragment(TAB_CATEGORY, categoryId);
        tabCategory.setChecked(true);
        startRotateAnimation(tabCategory.getTabImage()).start();
    }

    /**
     * 购物车
     */
    public void selectCartTab() {//购物车
        onTabSelected(TAB_CART);
        showFragment(TAB_CART);
        tabCart.setChecked(true);
        startRotateAnimation(tabCart.getTabImage()).start();
    }

    /**
     * 订单
     */
    public void selectOrderTab() {
        // When the order tab is already checked, only the animation runs. Otherwise the previously
        // checked tab is saved and the order tab is marked checked even before login, so a
        // cancelled login can restore the saved tab.
        if (tabOrder.getId() != tabGroup.getCheckedTabViewId()) {
            lastCheckedTabId = tabGroup.getCheckedTabViewId();
            if (FNApplication.getInstance().getAccount().isLogin()) {
                onTabSelected(TAB_ORDER);
                showFragment(TAB_ORDER);
            } else {
                Intent intent = new Intent(MainFastMatchActivity.this, LoginActivity.class);
                // The order fragment is shown from onActivityResult when login returns RESULT_OK.
                startActivityForResult(intent, REQUEST_LOGIN);
            }
            tabOrder.setChecked(true);
        }
        startRotateAnimation(tabOrder.getTabImage()).start();
    }

    public void onTabSelected(int viewId) {
        switch (viewId) {
            case TAB_HOME:
                break;
            case TAB_CART:
                break;
            case TAB_CATEGORY:
                break;
            case TAB_ORDER:
                break;
            default:
                break;
        }
    }

    /**
     * Each slot is created on its first request and reused afterwards. params are only read for
     * the category tab.
     */
    public void showFragment(int index, Object... params) {
        Fragment fragment = fragments[index];
        switch (index) {
            case TAB_HOME:
                // The category id comes from mBundle only at creation, and is "" when there is no
                // bundle.
                if (CheckUtils.getInstance().isEmpty(fragment)) {
                    fragments[index] = fragment = HomeFragment.newInstance(
                            CheckUtils.getInstance().isEmpty(mBundle) ? "" : mBundle
                                    .getString("categoryId"));
                }
                switchFragment(fragment);
                break;

            case TAB_CATEGORY:
                if (CheckUtils.getInstance().isEmpty(fragment)) {
                    String categoryId = "";
                    // Uses the first parameter's toString. An empty result creates the plain
                    // product fragment with no category.
                    if (!CheckUtils.getInstance().isEmpty(params) && params.length > 0) {
                        categoryId = params[0].toString();
                    }
                    if (!CheckUtils.getInstance().isEmptyText(categoryId))
                        fragments[index] = fragment = ProductFragmentFactory
                                .createWithCategory(true, categoryId);
                    else
                        fragments[index] = fragment = ProductFragmentFactory
                                .create(true);
                }
                switchFragment(fragment);
                break;
            case TAB_CART:
                if (CheckUtils.getInstance().isEmpty(fragment)) {
                    // The count listener is set once, at creation, and leads to onCartCountChanged
                    // and the badge update.
                    fragments[index] = fragment = CartFragment
                            .newInstance(true);
                    ((CartFragment) fragment).setOnCartCountChangedListener(this);
                }
                switchFragment(fragment);
                break;
            case TAB_ORDER:
                // At creation the order id and isGroup come from mBundle. For an existing fragment
                // only a non-empty order id is pushed. Either way the id is then cleared. Example:
                // after launchOrderDetail(a, "A1") the first call builds OrderFragment("A1", 0),
                // and later calls find a null id and only refresh.
                String orderId = null;
                int isGroup = 0;
                if (CheckUtils.getInstance().isEmpty(fragment)) {
                    if (!CheckUtils.getInstance().isEmpty(mBundle)) {
                        isGroup = mBundle.getInt("isGroup", 0);
                        orderId = mBundle.getString("orderId");
                        mBundle.putString("orderId", null);
                    }
                    fragments[index] = fragment = OrderFragment.newInstance(orderId, isGroup);
                } else {
                    if (!CheckUtils.getInstance().isEmpty(mBundle)) {
                        orderId = mBundle.getString("orderId");
                        if (!CheckUtils.getInstance().isEmptyText(orderId)) {
                            ((OrderFragment)fragment).setOrderId(orderId);
                            mBundle.putString("orderId", null);
                        }
                    }
                }
                // refreshData runs each time the order tab is shown, whether the fragment is new
                // or reused.
                switchFragment(fragment);
                ((OrderFragment) fragment).refreshData();
                break;
            default:
                break;
        }

    }


    /**
     * Does nothing after the activity is destroyed, for a null fragment, or for the fragment
     * already current.
     */
    public void switchFragment(Fragment fragment) {
        if (mDestroyed)
            return;
        if (fragmentManager == null)
            fragmentManager = mActivity.getSupportFragmentManager();
        if (fragment == null || fragment == this.currentFragment)
            return;
        // 显示当前未显示的，隐藏已显示的
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // An already added fragment is shown and the current one hidden. A new one is added to
        // fl_container first, so each tab's view survives switches. API 11 and later commit
        // allowing state loss.
        if (fragment.isAdded()) {
            if (currentFragment != null) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    ft.show(fragment).hide(currentFragment).commitAllowingStateLoss();
                } else {
                    ft.show(fragment).hide(currentFragment).commit();
                }
            } else {
                ft.show(fragment).commitAllowingStateLoss();
            }
        } else {
            if (currentFragment == null) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    ft.add(R.id.fl_container, fragment).commitAllowingStateLoss();
                } else {
                    ft.add(R.id.fl_container, fragment).commit();
                }

            } else {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    ft.add(R.id.fl_container, fragment).hide(currentFragment)
                            .commitAllowingStateLoss();
                } else {
                    ft.add(R.id.fl_container, fragment).hide(currentFragment)
                            .commit();
                }
            }
        }
        // Set as soon as the transaction is committed, before the transaction runs.
        currentFragment = fragment;
    }


    /**
     * 刷新首页
     */
    private void refreshHomeFragment() {
        // The instanceof test also rules out a null slot.
        if (fragments[TAB_HOME] != null && fragments[TAB_HOME] instanceof HomeFragment) {
            ((HomeFragment) fragments[TAB_HOME]).refresh();
        }
    }


    /**
     * 点击的动画
     */
    public ObjectAnimator startRotateAnimation(View view) {
        // Rotation in degrees over normalised time: 0 at 0, +5 at 0.2, -5 at 0.4, +5 at 0.6, -4 at
        // 0.7, +4 at 0.8, -3 at 0.9, and back to 0 at 1. Over 500 ms the swings shrink.
        PropertyValuesHolder animator = PropertyValuesHolder.ofKeyframe("rotation", Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.2f, 0f + 5 * 1f), Keyframe.ofFloat(0.4f, 0f - 5 * 1f), Keyframe.ofFloat(0.6f, 0f + 5 * 1f)
                , Keyframe.ofFloat(0.7f, 0f - 4 * 1f), Keyframe.ofFloat(0.8f, 0f + 4 * 1f), Keyframe.ofFloat(0.9f, 0f - 3 * 1f), Keyframe.ofFloat(1f, 0f));
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, animator);

        // The pivot is the top centre, so the icon swings from its top edge. Integer division is
        // used, so a 45 px width gives a pivot of 22.
        ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewHelper.setPivotY(view, 0f);

        anim.setDuration(500);
        // Returned unstarted. Every caller in this class calls start() on it.
        return anim;
    }

    public void loadImage(ImageView view, String url) {
        // Does nothing before showMainContent has created the loader, or when the url is empty.
        if (CheckUtils.getInstance().isEmpty(bitmapUtils) || CheckUtils.getInstance().isEmptyText(url))
            return;
        bitmapUtils.display(view, url);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the cart tab on top, the cart's item ids are joined with commas and logged as a
        // page view. For example, ["a","b"] builds "a,b," and the trailing comma is then removed.
        // An empty list logs "".
        if (currentFragment instanceof CartFragment) {
            String[] productIds = ShopcartModel.oneInstance(true).getCartItemSeqList();
            StringBuilder sb = new StringBuilder();
            if (productIds.length > 0) {
                for (String str : productIds) {
                    sb.append(str).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
            }
            Track track = new Track(1);
            track.setPage_id("142").setPage_col("KP0121").setTrack_type("1").setCol_pos_content(sb.toString()).setEntry_method("1");
            Map<String, String> remarks = new HashMap<String, String>();
            remarks.put("kuaipei_flag", "1");
            track.setRemarks(remarks);
            TrackUtils.onTrack(track);
        } else {
            // Otherwise the cart count is refreshed asynchronously, but only once a warehouse code
            // is known.
            String code = LocationCache.getInstance().getWarehouseCode();
            if (!Utils.isEmpty(code)) {
                ShopcartModel.oneInstance(true).asyncCount();
            }
        }
    }

    /**
     * Shared by every tab click, with the same page id and remarks. Only the column code changes.
     */
    private void trackTabClick(String colId) {
        Track track = new Track(1);
        track.setPage_col(colId).setPage_id("135").setTrack_type("2");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("kuaipei_flag", "1");
        track.setRemarks(map);
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (this.currentFragment != null) {
            // The support library puts a fragment index in the upper 16 bits of request codes
            // started from fragments. Masking with 0xFFFF gives back the fragment's own code, e.g.
            // 0x103E9 becomes 0x3E9 (1001).
            this.currentFragment.onActivityResult(request & 0xFFFF, result, data);
        }
        // With RESULT_OK, only REQUEST_LOGIN leads to anything here: the order fragment is shown
        // under the tab that selectOrderTab already checked.
        if (result == RESULT_OK) {
            switch (request) {
                case REQUEST_LOGIN:
                    onTabSelected(TAB_ORDER);
                    showFragment(TAB_ORDER);
                    break;
            }
        } else {
            if (request == REQUEST_LOGIN) {
                // A failed or cancelled login re-checks the tab saved before the order tab. If
                // that id is -1, nothing matches and the order tab stays checked.
                switch (lastCheckedTabId) {
                    case R.id.main_tab_home:
                        tabHome.setChecked(true);
                        break;
                    case R.id.main_tab_category:
                        tabCategory.setChecked(true);
                        break;
                    case R.id.main_tab_cart:
                        tabCart.setChecked(true);
                        break;
                    case R.id.main_tab_order:
                        tabOrder.setChecked(true);
                        break;
                }
            }
        }
    }

    @Override
    public void onCartCountChanged() {
        updateCartBadge();
    }
}
