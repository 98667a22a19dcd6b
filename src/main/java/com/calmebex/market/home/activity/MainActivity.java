/*
 * Hosts the app's main screen: a bottom bar of tab views that swaps four lazily created fragments
 * in one container, plus a promotional slot fed by home data. Launch helpers put a "flag" extra on
 * the intent; onNewIntent maps it to a tab, while onClick does the same for taps, and both go
 * through showTab, which hides every created fragment and shows one. A push payload on any intent
 * is rewritten and routed through AppWebViewClient, and that redirect suppresses the next resume's
 * data load and tracking. Cart badge counts arrive both as a ShopcartModel observer and through
 * the cart fragment's listener. Shutdown is split between onDestroy and exitApp, which alone runs
 * releaseResources.
 */
package com.calmebex.market.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.market.R;
import com.calmebex.market.account.fragment.AccountCenterFragment;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.CityLocator;
import com.calmebex.market.common.category.CategoryFragment;
import com.calmebex.market.common.lib.LibMgrOfPgyer;
import com.calmebex.market.common.lib.LibMgrOfUMAnalytics;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.home.bean.FloatButtonData;
import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.home.bean.HomeBlock;
import com.calmebex.market.home.fragment.HomeFragment;
import com.calmebex.market.home.model.HomeInfo;
import com.calmebex.market.home.view.FloatButton;
import com.calmebex.market.html5.util.AppWebViewClient;
import com.calmebex.market.plugin.InvoicePlugin;
import com.calmebex.market.shopcart.cart.CartFragment;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.track.NewLogUtils;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.AppUpdateManager;
import com.calmebex.market.utils.CacheCleaner;
import com.calmebex.market.utils.ChannelUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.TaskExecutor;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.BadgeView;
import com.calmebex.market.view.CustomDialog;
import com.calmebex.market.view.TabView;
import com.igexin.sdk.PushManager;
import com.image.ImageManager;
import com.lidroid.xutils.BitmapUtils;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 功能描述 : 首页activity
 */
public class MainActivity extends FNBaseActivity implements View.OnClickListener, HomeInfo.OnUpdateMenuListener,
    CartFragment.OnCartChangedListener, Observer {

    /**
     * Also passed to Utils.createBitmapUtils as the key for this screen's image loader.
     */
    private static final String TAG = "com.calmebex.market.ui.MainActivity";
    //登录
    public static final int REQUEST_LOGIN = 0x65;
    /**
     * Request code whose result replays lastRedirectUrl through AppWebViewClient unless the result
     * is RESULT_CANCELED.
     */
    public static final int REQUEST_URL_OVERRIDE = 0x66;
    /**
     * Matched twice in onActivityResult: as the request code and again as the exact flags value of
     * the returned intent.
     */
    public static final int REQUEST_RESTART_HOME = 0x67;

    // tab_navigation索引（首页、分类、购物车、个人中心）
    protected static final int TAB_HOME = 0;
    private static final int TAB_CATEGORY = 1;
    private static final int TAB_CART = 2;
    private static final int TAB_CENTER = 3;

    //启动普通activity标志
    public static final int FLAG_CART = 2;
    public static final int FLAG_CATEGORY = 4;
    /**
     * In onNewIntent FLAG_HOME selects the cart tab and FLAG_CART selects the home tab, so
     * launchCart and launchHome below pass the value that opens the tab they name.
     */
    public static final int FLAG_HOME = 1;
    public static final int FLAG_CENTER = 3;
    //切换环境标志
    public static final int FLAG_ENV = 5;

    /**
     * Static scratch holder for the incoming push payload; handlePushPayload fills it from the
     * intent and resets it to "" once the redirect has been started.
     */
    public static String pendingPushPayload = "";
    /**
     * Static, set when the view is built and cleared by releaseResources, so that teardown runs
     * only once while it stays false.
     */
    public static boolean isRunning = false;
    private BitmapUtils imageLoader;
    private FragmentManager fragmentManager;
    /**
     * Written only by showTab; currentTabIndex is the copy the callers keep and the login-cancel
     * path restores from.
     */
    private int currentIndex;
    private TabView homeTab;//首页
    private TabView categoryTab;//分类
    private TabView surpriseTab;//惊喜
    private TabView cartTab;//购物车
    private TabView centerTab;//个人中心

    private BadgeView cartBadge;
    //fragment

    private BaseFragment currentFragment;
    /**
     * Set by onNewIntent so the next resume skips one category or cart page-view track; only those
     * two branches of onResume clear it.
     */
    private boolean skipResumeTrack = false;
    private HomeFragment homeFragment;
    private CategoryFragment categoryFragment;
    private CartFragment shopcartFragment;
    private AccountCenterFragment accountFragment;
    /**
     * True from a push redirect until the next onPause, so the resume that follows the redirect
     * neither loads data nor tracks.
     */
    private boolean pushRedirected;
    private AlarmReceiver alarmReceiver;
    private ScreenStateReceiver screenReceiver;
    CustomDialog provinceDialog;
    CustomDialog outCircleProvinceDialog;
    /**
     * Tab the user last chose; onActivityResult uses it to put the selection back when login is
     * cancelled.
     */
    private int currentTabIndex = 0;
    private FloatButton floatButton;
    /**
     * Kept after handlePushPayload clears the static payload, so the REQUEST_URL_OVERRIDE result
     * can replay the same URL.
     */
    private String lastRedirectUrl = "";
    /**
     * Stays true until the first resume without a redirect, which keeps the startup home selection
     * out of the tab-click tracking.
     */
    private boolean firstLaunch = true;
    /**
     * Makes loadData run at most once per activity instance.
     */
    private boolean dataLoaded = false;
    /**
     * Package-private flag set in onPause while home is showing and cleared when a resume finds
     * home showing.
     */
    boolean homeWasPaused = false;
    /**
     * Single map instance handed to HomeFragment through setPersistent when that fragment is
     * created.
     */
    private final Map<String, Object> persistentState = new ArrayMap<>();
    /**
     * Passed to CityLocator and to the float button's picture loader so their callbacks reach this
     * activity.
     */
    private Handler handler = new MainActivityHandler(this);
    /**
     * Gates trackHomeEntry; cleared by a tap on the account tab and set again by any REQUEST_LOGIN
     * result.
     */
    private boolean loginTrackPending = true;


    /**
     * Every flag-based launcher funnels through here; a missing "flag" extra reads as 0 in
     * onNewIntent, which selects no tab.
     */
    public static void startWithFlag(Activity activity, int flag) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("flag", flag);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    /**
     * Sends FLAG_HOME, which onNewIntent turns into showTab(TAB_CART), e.g. flag 1 shows tab index
     * 2.
     */
    public static void launchCart(Activity activity) {
        startWithFlag(activity, FLAG_HOME);
    }

    /**
     * Sends FLAG_CART, which onNewIntent turns into the home tab and scrolls the home list to the
     * top if its back-to-top control is visible.
     */
    public static void launchHome(Activity activity) {
        startWithFlag(activity, FLAG_CART);
    }

    /** Opens the main screen on the tab it shows. */
    public static void launch(Activity activity) {
        ActivityNavigator.getInstance().startActivity(activity, new Intent(activity, MainActivity.class));
    }

    /**
     * Alias of launch with no flag.
     */
    public static void start(Activity activity) {
        launch(activity);
    }

    public static void launchAccount(Activity activity) {
        startWithFlag(activity, FLAG_CENTER);
    }

    public static void launchCategory(Activity activity) {
        startWithFlag(activity, FLAG_CATEGORY);
    }

    /**
     * The env extra travels with the whole extras bundle into CacheCleaner.clearAppData before the
     * home tab is shown and its city refreshed.
     */
    public static void launchWithEnv(Activity activity, int env) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("flag", FLAG_ENV);
        intent.putExtra("env", env);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_main;
    }

    /**
     * Order matters: fragmentManager and imageLoader must exist before initTabs, because its
     * simulated home click runs showTab and hands imageLoader to every tab.
     */
    @Override
    protected void exInitView() {
        super.exInitView();
        hideFNNavigationBar();
        isRunning = true;
        pageId = "1";
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        fragmentManager = getSupportFragmentManager();
        imageLoader = Utils.createBitmapUtils(this, TAG);
        initTabs();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Registers for cart notifications; the matching deleteObserver is in onDestroy.
        ShopcartModel.oneInstance().addObserver(this);
        // Push registration failures are swallowed so that startup continues without push.
        try {
            PushManager.getInstance().initialize(getApplicationContext());
        } catch (Exception e) {
        }
        // Processes a payload delivered with the launching intent, then sets up the log-upload and
        // screen-state receivers.
        handlePushPayload(getIntent());
        registerReceivers();

    }

    /**
     * Reads the "pushPayload" extra and returns early when Utils.isEmpty reports it empty.
     * Otherwise the channel-specific scheme prefix is rewritten to the shared scheme,
     * pushRedirected is raised, the URL is kept in lastRedirectUrl and handed to AppWebViewClient
     * with a null WebView, and the static holder is reset.
     */
    private void handlePushPayload(Intent intent) {
        pendingPushPayload = intent.getStringExtra("pushPayload");
        if (Utils.isEmpty(pendingPushPayload)) {
            return;
        }
        //替换跳转协议头
        if (Utils.isRTChannel(this)) {
            pendingPushPayload = pendingPushPayload.replace("rtmart://", "www2fn://");
        } else {
            pendingPushPayload = pendingPushPayload.replace("feiniumart://", "www2fn://");
        }

        pushRedirected = true;
        lastRedirectUrl = pendingPushPayload;
        new AppWebViewClient(this).shouldOverrideUrlLoading(null, pendingPushPayload);
        pendingPushPayload = "";
    }

    /**
     * Runs once from onResume: checks for an app update, runs the channel-gated Pgyer check, then
     * starts city location with the handler and registers its network receiver.
     */
    private void loadData() {
        dataLoaded = true;
        new AppUpdateManager(this, 0).checkUpdate("app");
        checkPgyerUpdate();
        CityLocator.getInstance().init(handler, this);
        CityLocator.getInstance().registerNetReceiver();
    }

    // 初始化tab_navigation的选项卡
    private void initTabs() {
        // The surprise tab shares the bar but has its own click listener and no case in onClick or
        // showTab, so it never switches fragments.
        homeTab = (TabView) findViewById(R.id.main_tab_home);
        categoryTab = (TabView) findViewById(R.id.main_tab_category);
        surpriseTab = (TabView) findViewById(R.id.main_tab_shopping);
        cartTab = (TabView) findViewById(R.id.main_tab_cart);
        centerTab = (TabView) findViewById(R.id.main_tab_center);

        // Badge is attached to the cart tab icon; refreshCartBadge shows it for counts above zero
        // and hides it otherwise.
        cartBadge = new BadgeView(this, cartTab.getTabImage());
        cartBadge.setBadgeBackgroundColor(R.color.color_deep_red);

        homeTab.setDrawables(getResources().getDrawable(R.drawable.main_navigation_home_normal), getResources().getDrawable(R.drawable.main_navigation_home_press));
        categoryTab.setDrawables(getResources().getDrawable(R.drawable.main_navigation_category_normal), getResources().getDrawable(R.drawable.main_navigation_category_press));
        surpriseTab.setDrawables(getResources().getDrawable(R.drawable.icon_surprise_normal), getResources().getDrawable(R.drawable.icon_surprise_pressed));
        cartTab.setDrawables(getResources().getDrawable(R.drawable.main_navigation_cart_normal), getResources().getDrawable(R.drawable.main_navigation_cart_press));
        centerTab.setDrawables(getResources().getDrawable(R.drawable.main_navigation_center_normal), getResources().getDrawable(R.drawable.main_navigation_center_press));

        homeTab.setText(R.string.main_navigation_home);
        categoryTab.setText(R.string.main_navigation_category);
        surpriseTab.setText(R.string.main_navigation_surprise);
        // This tab uses HomeEntryClickListener, which opens the URL that updateMenu stores in its
        // tag.
        surpriseTab.setOnClickListener(new HomeEntryClickListener(this));
        cartTab.setText(R.string.main_navigation_cart);
        centerTab.setText(R.string.main_navigation_center);

        homeTab.setLoader(imageLoader);
        categoryTab.setLoader(imageLoader);
        surpriseTab.setLoader(imageLoader);
        cartTab.setLoader(imageLoader);
        centerTab.setLoader(imageLoader);

        homeTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        cartTab.setOnClickListener(this);
        centerTab.setOnClickListener(this);
        // 默认首页
        homeTab.performClick();
        // performClick above has already run onClick for home, which shows the home fragment; the
        // explicit track call records nothing yet because firstLaunch is still true.
        pageId = "1";
        trackTabClick(0);
    }


    // 选项卡图标的左右摇摆动画
    public ObjectAnimator bounceTab(View target) {

        // Pivot at the horizontal center of the top edge, so the icon swings like a hanging bell;
        // getMeasuredWidth is 0 before the first layout pass, which puts the pivot at the left
        // edge.
        ViewHelper.setPivotX(target, target.getMeasuredWidth() / 2);
        ViewHelper.setPivotY(target, 0);

        // Rotation in degrees at fractions of the run: 0, +5, -5, +5, -4, +4, -3, 0. With 500 ms,
        // the +5 peak lands at 100 ms and the -3 swing at 450 ms.
        ObjectAnimator pvhRotation = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0f, 0)
                , Keyframe.ofFloat(.2f, 5 * 1)
                , Keyframe.ofFloat(.4f, -5 * 1)
                , Keyframe.ofFloat(.6f, 5 * 1)
                , Keyframe.ofFloat(.7f, -4 * 1)
                , Keyframe.ofFloat(.8f, 4 * 1)
                , Keyframe.ofFloat(.9f, -3 * 1)
                , Keyframe.ofFloat(1.f, 0)
        ));
        // Returned unstarted; every caller calls start() on it.
        return pvhRotation.setDuration(500);
    }

    /**
     * Skipped entirely while a push redirect is pending. Otherwise the first such resume loads
     * data, then the current fragment type picks the page-view track, the cart count refresh and
     * the analytics event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // dataLoaded keeps this to one call; a resume right after a redirect defers it to the next
        // resume, since onPause clears pushRedirected.
        if (!pushRedirected && !dataLoaded) {
            loadData();
        }
        if (!pushRedirected) {
            if (currentFragment instanceof HomeFragment) {
                trackHomeEntry();
            }

            if (currentFragment instanceof CategoryFragment) {
                pageId = "7";
                // After a new intent the first category resume only consumes skipResumeTrack
                // instead of tracking.
                if (!skipResumeTrack) {
                    Track track = new Track(1);
                    track.setPage_id(pageId)
                        .setPage_col("3034")
                        .setTrack_type("1");
                    TrackUtils.onTrack(track);
                } else {
                    skipResumeTrack = false;
                }
            }
            if (currentFragment instanceof CartFragment) {
                if (!skipResumeTrack) {
                    // Joins the cart item sequence with commas and drops the trailing one, e.g.
                    // ["a","b"] gives "a,b"; an empty array leaves "" without touching
                    // deleteCharAt.
                    String[] sequence = ShopcartModel.oneInstance().getCartItemSeqList();
                    StringBuilder cartItemSeq = new StringBuilder();
                    if (sequence.length > 0) {
                        for (String item : sequence) {
                            cartItemSeq.append(item).append(",");
                        }
                        cartItemSeq.deleteCharAt(cartItemSeq.length() - 1);
                    }
                    Track track = new Track(1);
                    track.setPage_id("21")
                        .setPage_col("5031")
                        .setTrack_type("1")
                        .setCol_pos_content(cartItemSeq.toString())
                        .setEntry_method("1");
                    TrackUtils.onTrack(track);
                } else {
                    skipResumeTrack = false;
                }
            } else {
                // Only non-cart tabs ask the model to recount asynchronously; the cart tab instead
                // records the page view with the item list.
                ShopcartModel.oneInstance().asyncCount();
            }
            if (currentFragment instanceof HomeFragment)
                homeWasPaused = false;
            // From here on, home tab clicks are tracked in trackTabClick.
            firstLaunch = false;
            //友盟
            if (currentFragment instanceof HomeFragment) {
                // Each tab branch sends the same event id and empty label, so the event fires only
                // when some known fragment is current.
                LibMgrOfUMAnalytics.getInstance().onEvent("1", "");
            } else if (currentFragment instanceof CategoryFragment) {
                LibMgrOfUMAnalytics.getInstance().onEvent("1", "");
            } else if (currentFragment instanceof CartFragment) {
                LibMgrOfUMAnalytics.getInstance().onEvent("1", "");
            } else if (currentFragment instanceof AccountCenterFragment) {
                LibMgrOfUMAnalytics.getInstance().onEvent("1", "");
            }

        }

    }

    /**
     * Reads the count from the shared ShopcartModel. The null checks cover calls arriving before
     * initTabs has created the badge.
     */
    public void refreshCartBadge() {
        int badgeNum = ShopcartModel.oneInstance().getCount();
        if (badgeNum > 0) {
            if (cartBadge != null) {
                cartBadge.setTextCount(badgeNum);
                cartBadge.show();
            }
        } else {
            if (cartBadge != null) {
                cartBadge.hide();
            }
        }


    }

    /**
     * Callback set on CartFragment in showTab; it uses the same refresh as the observer path in
     * update.
     */
    @Override
    public void onCartChanged() {
        refreshCartBadge();
    }

    /**
     * Called from outside this class's shown methods; a null or empty province does nothing. The
     * dialog is created once and reused, and a second call while it is shown is ignored. The
     * province fills both placeholders of the message.
     */
    void showProvinceChangeDialog(String province) {
        if (province == null || province.length() == 0) return;


        if (provinceDialog == null) {
            provinceDialog = new CustomDialog(this, R.style.customDialog);
        }
        if (provinceDialog.isShown()) {
            return;
        }
        provinceDialog.show();
        // Title, content and buttons are applied after show(), on the instance that is already
        // visible.
        provinceDialog.setTitleBackground(getResources().getDrawable(R.drawable.toast_title_bg1))
            .setTitleText("省份切换")
            .setContent(String.format(getResources().getString(R.string.msg_province_change), province, province), true)
            .setCancelButton(getString(R.string.no), null)
            .setSureButton(getString(R.string.yes), new CityDialogConfirmListener(this));
    }

    /**
     * Does nothing unless both provinces are known and they differ; the last province fills the
     * first two placeholders and the current one the third.
     */
    void showProvinceSwitchDialog(String lastProvince, String curProvince) {
        if (lastProvince == null || curProvince == null || lastProvince.equals(curProvince)) {
            return;
        }
        // Separate lazily created dialog from provinceDialog, so both can exist without
        // overwriting each other's buttons.
        if (outCircleProvinceDialog == null) {
            outCircleProvinceDialog = new CustomDialog(this, R.style.customDialog);
        }
        if (outCircleProvinceDialog.isShown()) {
            return;
        }

        outCircleProvinceDialog.show();
        outCircleProvinceDialog.setTitleBackground(getResources().getDrawable(R.drawable.toast_title_bg1))
            .setTitleText("省份切换")
            .setContent(String.format(getResources().getString(R.string.msg_province_change_out_circle),
                lastProvince,
                lastProvince, curProvince), true)
            .setCancelButton("取消", new CityDialogSelectListener(this))
            .setSureButton("确定", new CityDialogCancelListener(this));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Clearing pushRedirected here lets the resume after a redirect's target closes load data and
     * track normally.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pushRedirected = false;
        if (currentFragment instanceof HomeFragment) {
            homeWasPaused = true;
        }
    }

    /**
     * Handles a re-delivered intent: the flag picks a tab, then any push payload is routed, then
     * the "refresh" extra may override the tab. skipResumeTrack is set first so the resume that
     * follows does not double-count a category or cart view.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        skipResumeTrack = true;
        // Extras absent from the intent read as 0 here and as -1 for "refresh", both meaning no
        // change.
        int flag = intent.getIntExtra("flag", 0);

        // 显示相应的Tab
        if (flag == FLAG_HOME) {
            showTab(TAB_CART);
            currentTabIndex = TAB_CART;
            bounceTab(cartTab.getTabImage()).start();
        } else if (flag == FLAG_CART) {
            if (homeFragment != null && homeFragment.isBackTopVisible()) {
                homeFragment.scrollToTop();
            }
            showTab(TAB_HOME);
            currentTabIndex = TAB_HOME;
            bounceTab(homeTab.getTabImage()).start();
        } else if (flag == FLAG_CENTER) {
            if (!InvoicePlugin.getInstance2().isInvoiceInstalled()) {
                InvoicePlugin.getInstance2().downloadInvoicePlugin();
            }
            // The account tab opens only when already logged in; otherwise the login screen is
            // started with REQUEST_LOGIN and onActivityResult decides the tab.
            if (Utils.checkLoginForResult(this, REQUEST_LOGIN)) {
                showTab(TAB_CENTER);
                currentTabIndex = TAB_CENTER;
                bounceTab(centerTab.getTabImage()).start();
            }
        } else if (flag == FLAG_CATEGORY) {
            showTab(TAB_CATEGORY);
            currentTabIndex = TAB_CATEGORY;
            bounceTab(categoryTab.getTabImage()).start();
        } else if (flag == FLAG_ENV) {
            // Clears app data and the cache and download directories before the home tab reloads
            // the city for the new environment.
            CacheCleaner.clearAppData(this, intent.getExtras(), AppConfig.AppPaths.cacheDirPath, AppConfig.AppPaths.downloadDirPath);
            showTab(TAB_HOME);
            currentTabIndex = TAB_HOME;
            bounceTab(homeTab.getTabImage()).start();
            if (homeFragment != null) {
                homeFragment.refreshCity();
            }
        }
        // Runs after the flag switch so a payload can still redirect once the requested tab is
        // set.
        handlePushPayload(intent);
        // 0 forces the home tab even after a flag chose another; 1 only reloads the city on an
        // existing home fragment and marks it not hidden.
        int refreshVal = intent.getIntExtra("refresh", -1);
        if (refreshVal == 0) {
            showTab(TAB_HOME);
            currentTabIndex = TAB_HOME;
            bounceTab(homeTab.getTabImage()).start();
        } else if (refreshVal == 1) {
            if (homeFragment != null) {
                homeFragment.refreshCity();
                homeFragment.hidden = false;
            }
        }
    }

    /**
     * The current fragment gets the back key first, but only while it is resumed; if it does not
     * consume it the exit prompt appears. Other keys return false without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != null && currentFragment.isResumed())
                ret = currentFragment.onKeyDown(keyCode, event);

            if (!ret) {
                showLeaveDialog("真的要退出飞牛网客户端吗？");
            }
        }

        return ret;
    }

    /**
     * The id must belong to a view in this layout, since findViewById returns null otherwise and
     * performClick would then throw.
     */
    public void clickViewById(int viewId) {
        findViewById(viewId).performClick();
    }

    /**
     * Stops cart notifications, resets the encrypted "num" preference to 0 and releases the image
     * loader; receivers and location are left to releaseResources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShopcartModel.oneInstance().deleteObserver(this);
        EncryptedPrefs.getInstance(FNApplication.getContext()).putInt("num", 0);
        Utils.releaseBitmapUtils(imageLoader);
        imageLoader = null;
    }

    /**
     * Invoked from exitApp after finish(). The isRunning check makes a second call a no-op, since
     * the static flag is cleared inside.
     */
    private void releaseResources() {
        if (isRunning) {
            ImageManager.getInstance().clearCache();
            unregisterReceivers();
            Utils.setPrefString(null, "SP_KEY_HOME_PAGE_VERSION", "");

            isRunning = false;
            ChannelUtils.clearChannel(FNApplication.getContext());

            CityLocator.getInstance().unregisterNetReceiver();
            CityLocator.getInstance().stopLocation();
            TaskExecutor.getInstance().shutdown();
        }
    }

    /**
     * The current fragment sees every result first, then this activity handles its own three
     * request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (currentFragment != null) {
            // Masking keeps the low 16 bits, e.g. 0x10065 becomes 0x65, removing any fragment
            // index packed above them for results started from fragments.
            currentFragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        }
        if (requestCode == REQUEST_LOGIN) {//登录
            // Any login result re-arms the home entry track, even a cancelled one.
            loginTrackPending = true;
            if (resultCode == RESULT_OK) {
                showTab(TAB_CENTER);
            } else {
                // On a failed or cancelled login the previous tab is re-checked and shown;
                // TAB_CENTER has no case, so only showTab updates the bar then.
                switch (currentTabIndex) {
                    case TAB_HOME:
                        homeTab.setChecked(true);
                        break;
                    case TAB_CATEGORY:
                        categoryTab.setChecked(true);
                        break;
                    case TAB_CART:
                        cartTab.setChecked(true);
                        break;
                }
                showTab(currentTabIndex);
            }
        } else if (requestCode == REQUEST_URL_OVERRIDE) {
            if (resultCode != Activity.RESULT_CANCELED) {
                new AppWebViewClient(this).shouldOverrideUrlLoading(null, lastRedirectUrl);
            }
        } else if (requestCode == REQUEST_RESTART_HOME) {
            // The restart result counts only when the returned intent's flags equal
            // REQUEST_RESTART_HOME exactly, not when they merely contain it.
            if (data != null && data.getFlags() == REQUEST_RESTART_HOME) {
                showTab(TAB_HOME);
            }
        }
    }

    // 尽量在fragment还没初始化的时候或者已经初始化设置它的hidden参数，至于什么fragment显示与隐藏，是由main_activity调用showTab方法决定
    private void showTab(int idx) {
        // One transaction hides every created fragment and then adds or shows the target, so at
        // most one fragment is visible once it commits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //切换Tab
        if (currentIndex != idx) {
            // Equivalent to an unconditional assignment; callers update currentTabIndex themselves
            // afterwards.
            currentIndex = idx;
        }

        // 隐藏所有Fragment
        hideAllFragments(transaction);

        // An index outside 0 to 3 matches no case and commits a transaction that only hides,
        // leaving currentFragment and pageId unchanged.
        switch (idx) {
            case TAB_HOME:
                // Fragments are created and added on first use and only shown after that, so each
                // keeps its state while hidden. Home also receives the shared state map and this
                // activity as its menu listener.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    homeFragment.setPersistent(persistentState);
                    homeFragment.setUpdateMenuListener(this);
                    transaction.add(R.id.container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                homeTab.setChecked(true);
                homeFragment.hidden = false;
                currentFragment = homeFragment;
                pageId = "1";
                break;
            case TAB_CATEGORY:
                if (categoryFragment == null) {
                    categoryFragment = new CategoryFragment();
                    transaction.add(R.id.container, categoryFragment);
                } else
                    transaction.show(categoryFragment);
                categoryTab.setChecked(true);
                categoryFragment.hidden = false;
                currentFragment = categoryFragment;
                pageId = "7";
                break;
            case TAB_CART:
                if (shopcartFragment == null) {
                    shopcartFragment = new CartFragment();
                    shopcartFragment.setListener(this);
                    transaction.add(R.id.container, shopcartFragment);
                } else
                    transaction.show(shopcartFragment);
                cartTab.setChecked(true);

                shopcartFragment.hidden = false;
                currentFragment = shopcartFragment;
                pageId = "21";
                break;
            case TAB_CENTER:
                if (accountFragment == null) {
                    accountFragment = new AccountCenterFragment();
                    transaction.add(R.id.container, accountFragment);
                } else
                    transaction.show(accountFragment);
                centerTab.setChecked(true);
                accountFragment.hidden = false;
                currentFragment = accountFragment;
                pageId = "34";
                break;
        }
        // 判断当前是否支持commitAllowingStateLoss方法，
        // 因为android 3.0以后（即版本号大于11）才提供的这个方法
        if (Build.VERSION.SDK_INT >= 11) {
            // Allows the switch to commit after state is saved, e.g. when a result arrives while
            // the activity is stopping, at the cost of the change possibly being lost on restore.
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }


    /**
     * Null checks skip fragments never created; hiding does not remove them, so their views and
     * state persist.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (shopcartFragment != null) {
            transaction.hide(shopcartFragment);
        }
        if (accountFragment != null) {
            transaction.hide(accountFragment);
        }
    }

    /**
     * Records a tab click under the current pageId; callers run it before showTab, so tapping
     * category from home sends page_id "1" with page_col "2". Tab 0 is also suppressed until
     * firstLaunch clears, and every tab needs NewLogUtils.canTrack.
     */
    private void trackTabClick(int tabIndex) {

        switch (tabIndex) {
            case 0:
                if (!firstLaunch && NewLogUtils.canTrack) {
                    Track track = new Track(1);
                    track.setPage_col("1").setPage_id(pageId).setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
            case 1:
                if (NewLogUtils.canTrack) {
                    Track track = new Track(1);
                    track.setPage_col("2").setPage_id(pageId).setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
            case 2:
                if (NewLogUtils.canTrack) {
                    Track track = new Track(1);
                    track.setPage_col("3").setPage_id(pageId).setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
            case 3:
                if (NewLogUtils.canTrack) {
                    Track track = new Track(1);
                    track.setPage_col("4").setPage_id(pageId).setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
        }
    }

    /**
     * Positive and negative taps go to MainDialogCallback with this activity.
     */
    private void showLeaveDialog(String prompt) {
        new MaterialDialog.Builder(MainActivity.this).content(prompt)
            .positiveText("离开").negativeText("再逛逛").positiveColorRes(R.color.color_blue_009688)
            .negativeColorRes(R.color.color_blue_009688).callback(new MainDialogCallback(MainActivity.this))
            .show();
    }

    /**
     * Order: the account is reset, the "num" preference cleared and configuration and monitoring
     * released before finish(), and releaseResources runs last to stop receivers, location and the
     * task executor.
     */
    final void exitApp() {
        // 退出时加载移除用户信息
        FNApplication.getInstance().getAccount().reset();
        // 将导航标识重置
        EncryptedPrefs.getInstance(FNApplication.getContext()).putInt("num", 0);
        AppConfig.EnvConfig.release();
        MonitorHub.getInstance().release();
        finish();
        releaseResources();
    }

    /**
     * Driven by the home data through HomeInfo.OnUpdateMenuListener. An empty or null banner list
     * changes nothing; otherwise the surprise slot is made visible and the banner count picks the
     * tab look.
     */
    @Override
    public void updateMenu(HomeBlock block) {
        ArrayList<HomeBanner> bannerList = block.getBannerList();

        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        surpriseTab.getTabImage().setVisibility(View.VISIBLE);
        surpriseTab.getTabName().setVisibility(View.VISIBLE);
        // Four banners restore the built-in icons and labels and clear the surprise tab's URL tag.
        if (bannerList.size() == 4) {

            homeTab.setDrawables(getResources().getDrawable(R.drawable.main_navigation_home_normal), getResources().getDrawable(R.drawable.main_navigation_home_press));
            categoryTab.setDrawables(getResources().getDrawable(R.drawable.main_navigation_category_normal), getResources().getDrawable(R.drawable.main_navigation_category_press));
            surpriseTab.setDrawables(getResources().getDrawable(R.drawable.icon_surprise_normal), getResources().getDrawable(R.drawable.icon_surprise_pressed));
            cartTab.setDrawables(getResources().getDrawable(R.drawable.main_navigation_cart_normal), getResources().getDrawable(R.drawable.main_navigation_cart_press));
            centerTab.setDrawables(getResources().getDrawable(R.drawable.main_navigation_center_normal), getResources().getDrawable(R.drawable.main_navigation_center_press));

            homeTab.setText(R.string.main_navigation_home);
            categoryTab.setText(R.string.main_navigation_category);
            surpriseTab.setText(R.string.main_navigation_surprise);
            surpriseTab.setTag(null);
            cartTab.setText(R.string.main_navigation_cart);
            centerTab.setText(R.string.main_navigation_center);
        }
        else if (bannerList.size() == 5) {
            // Five banners map in bar order: home, category, surprise, cart, account. The surprise
            // tab's tag holds its button URL for HomeEntryClickListener. Any count other than 4 or
            // 5 only changes visibility.
            homeTab.setBanner(bannerList.get(0));
            categoryTab.setBanner(bannerList.get(1));
            surpriseTab.setBanner(bannerList.get(2));
            surpriseTab.setTag(bannerList.get(2).getBtn_url());
            cartTab.setBanner(bannerList.get(3));
            centerTab.setBanner(bannerList.get(4));
        }

        // A float button replaces the surprise slot: the slot's icon and label become INVISIBLE,
        // keeping their space, and the floating image shows the picture.
        FloatButtonData buttonData = block.getFloatButton();
        if (buttonData != null) {
            floatButton = (FloatButton) findViewById(R.id.float_image);
            floatButton.setVisibility(View.VISIBLE);
            surpriseTab.getTabImage().setVisibility(View.INVISIBLE);
            surpriseTab.getTabName().setVisibility(View.INVISIBLE);
            floatButton.setPic(buttonData.getPic(), handler);
            // A null button URL is stored as "" so the click listener always finds a string tag.
            floatButton.setTag(buttonData.getBtn_url() != null ? buttonData.getBtn_url() : "");
            floatButton.setOnClickListener(new ActivityLinkClickListener(this));
        } else {
            findViewById(R.id.float_image).setVisibility(View.GONE);
        }
    }


    /**
     * The null checks cover calls before registerReceivers; the tracking session is ended in the
     * same step.
     */
    private void unregisterReceivers() {
        if (alarmReceiver != null)
            unregisterReceiver(alarmReceiver);
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
        TrackUtils.trackEnd();
    }

    /**
     * Receivers are created once and registered here; unregisterReceivers in releaseResources is
     * the matching teardown.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter("ALARM");
        if (alarmReceiver == null)
            alarmReceiver = new AlarmReceiver();
        registerReceiver(alarmReceiver, filter);
        if (screenReceiver == null)
            screenReceiver = new ScreenStateReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);
    }

    /**
     * Reacts only to the custom "ALARM" action by asking NewLogUtils to upload logs with argument
     * 3.
     */
    class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ALARM")) {
                NewLogUtils.getInstence().uploadLog(3);
            }
        }
    }

    /**
     * Lets log uploads run only while the screen is on by toggling NewLogUtils' canUpload flag.
     */
    class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                NewLogUtils.getInstence().canUpload = true;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                NewLogUtils.getInstence().canUpload = false;
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only notifications from the shared cart model with the Integer value 5 refresh the
        // badge; any other source or argument is ignored.
        if (observable == ShopcartModel.oneInstance() && o instanceof Integer) {
            Integer action = (Integer) o;
            if (action == 5) {
                refreshCartBadge();
            }
        }
    }

    /**
     * Each bar tab tracks the click under the old page id, switches the fragment, records
     * currentTabIndex and bounces the icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_home:
                trackTabClick(0);
                showTab(TAB_HOME);
                currentTabIndex = TAB_HOME;
                bounceTab(homeTab.getTabImage()).start();
                break;
            case R.id.main_tab_category:
                trackTabClick(1);
                showTab(TAB_CATEGORY);
                currentTabIndex = TAB_CATEGORY;
                bounceTab(categoryTab.getTabImage()).start();
                break;
            case R.id.main_tab_cart:
                trackTabClick(2);
                showTab(TAB_CART);
                currentTabIndex = TAB_CART;
                bounceTab(cartTab.getTabImage()).start();
                break;
            case R.id.main_tab_center:
                // Fetches the invoice plugin if it is missing. Unlike FLAG_CENTER in onNewIntent,
                // a tap opens the account tab without a login check.
                if (!InvoicePlugin.getInstance2().isInvoiceInstalled()) {
                    InvoicePlugin.getInstance2().downloadInvoicePlugin();
                }
                trackTabClick(3);
                showTab(TAB_CENTER);
                currentTabIndex = TAB_CENTER;
                bounceTab(centerTab.getTabImage()).start();
                // Disables the home entry track until a REQUEST_LOGIN result re-enables it.
                loginTrackPending = false;
                break;
        }
    }

    /**
     * Called on resumes showing home while loginTrackPending is set. The page-view track also
     * needs NewLogUtils.canTrack, but the event track with id "1" is sent regardless.
     */
    private void trackHomeEntry() {
        if (loginTrackPending) {
            if (NewLogUtils.canTrack) {
                Track track = new Track(1);
                track.setPage_id("1").setPage_col("1011").setEntry_method("1").setTrack_type("1");
                TrackUtils.onTrack(track);
            }
            Track track = new Track(2);
            track.setEventID("1");
            TrackUtils.onTrack(track);
        }


    }

    /**
     * Reads the UMENG_CHANNEL meta-data; a null value or any channel other than Dev, Beta or
     * Preview skips the Pgyer update check.
     */
    private void checkPgyerUpdate() {
        String channelName = AppInfo.getInstance().getMetaData(this, "UMENG_CHANNEL");
        if (channelName != null && (channelName.equals("Dev") || channelName.equals("Beta")
            || channelName.equals("Preview"))) {
            LibMgrOfPgyer.getInstance().checkUpdateOfApp(MainActivity.this);
        }
    }

}
