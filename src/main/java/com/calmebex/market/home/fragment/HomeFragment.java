/*
 * Runs the home screen: a pull-to-refresh, two-column grid of recommended merchandise sits under
 * header blocks drawn by HomeView, with a search bar, city label, microphone and message badge
 * above it. Several singleton Observable models call the one update method, and handleObservable
 * routes each call by its source to refresh the header, footer, list, badge or ad window.
 * Observers are registered in preload and exInitAfter, and onDestroyView removes most of them and
 * clears their shared data. A main-looper HomeHandler receives banner clicks, menu updates and
 * refresh commands, and it keeps an auto-refresh tick repeating every 4.5 seconds while the page
 * is shown. Banner taps are routed by banner type to a tab, screen or web page, and each is
 * reported through trackBannerClick.
 */
package com.calmebex.market.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.floatview.CustomFloat;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.RechargeableCardActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.message.activity.MessageCenterActivity;
import com.calmebex.market.account.model.MessageCount;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.activity.CitySelectActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;
import com.calmebex.market.common.secKill.activity.SeckillActivity;
import com.calmebex.market.common.voice.activity.VoiceRecognitionActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.TreasureBoxActivity;
import com.calmebex.market.home.adapter.HomeRecListAdapter;
import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.home.bean.HomeBlock;
import com.calmebex.market.home.bean.HomeEffectBean;
import com.calmebex.market.home.bean.SearchBlock;
import com.calmebex.market.home.model.HomeADWindowModel;
import com.calmebex.market.home.model.HomeADWindowReq;
import com.calmebex.market.home.model.HomeEffectModel;
import com.calmebex.market.home.model.HomeInfo;
import com.calmebex.market.home.model.HomeRecModel;
import com.calmebex.market.home.model.RespHomeRec;
import com.calmebex.market.home.view.HomeFooterView;
import com.calmebex.market.home.view.HomeView;
import com.calmebex.market.home.view.effect.download.HomeEffectDownloader;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.search.activity.SearchActivity;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.track.NewLogUtils;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.pulltorefresh.PullRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 * 首页fragment
 */
@SuppressLint("NewApi")
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        HomeRecListAdapter.OnItemClickListener,
        HomeRecListAdapter.FooterVisibilityCallback,
        HomeView.HomeRefreshListener, Observer {
    /**
     * Request code passed to HomeEffectDownloader when the overlay effect is started and
     * dismissed. Banner type 20 also starts a web page for result with this same value 1, and
     * onActivityResult has no branch for it.
     */
    private final static int REQUEST_HOME_EFFECT = 1;

    /**
     * Request codes passed to Utils.checkLoginForResult by banner types 14, 11 and 15. In
     * onActivityResult, an OK result for each code reopens the page that was asked for before the
     * login step.
     */
    private final static int REQUEST_REBUY = 2;
    private final static int REQUEST_ORDER = 3;
    private final static int REQUEST_FAVORITE = 4;
    private final static int REQUEST_COUPON = 5;

    /**
     * Used by requireLoginWithContent for banner type 19. An OK result opens AppWebActivity with
     * the "content" extra read from the returned intent, so that result intent must not be null.
     */
    private static final int REQUEST_ALBUM = 6;

    /**
     * Used when the message center is tapped while logged out. An OK result opens
     * MessageCenterActivity straight away.
     */
    private static final int REQUEST_LOGIN = 7;
    /**
     * 日志标签
     */
    private static final String TAG = HomeFragment.class.getName();
    /**
     * 消息中心
     */
    private TextView messageCountView;

    /**
     * Refreshable child of pullRecyclerView, taken in exInitView; the grid layout, adapter and
     * scroll listener are attached to it.
     */
    RecyclerView recyclerView;

    /**
     * Two-column grid whose span sizes come from HomeSpanSizeLookup.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Shown or hidden by the scroll logic elsewhere, read by isBackTopVisible and hidden again by
     * resetScrollState.
     */
    ImageView backTopButton;

    /**
     * Paged recommendation model; the fragment subscribes to it in exInitAfter.
     */
    HomeRecModel homeRecModel;
    /**
     * Header bar whose background alpha starts at 0. ScrollVisibilityListener hides it while the
     * pull view is dragged past its top.
     */
    RelativeLayout searchBarLayout;
    private CustomFloat floatView;

    /**
     * Must be set through setPersistent before exInitView runs, because it is handed to HomeView
     * only once, during view setup.
     */
    private Map<String, Object> persistentParams;

    RelativeLayout searchEditBg;
    AutoCompleteTextView searchEdit;

    /**
     * Pull-to-refresh wrapper; its refreshing state also decides whether isFooterVisible loads a
     * page now or defers it.
     */
    PullRecyclerView pullRecyclerView;

    int count = 0;
    /**
     * Created in exInitView. handleObservable and the helpers check it for null because model
     * notifications can arrive before the view exists.
     */
    HomeView homeListView = null;

    /**
     * Alpha for the search bar background, on the Drawable scale of 0 to 255; resetScrollState
     * puts it back to 0.
     */
    int scrollAlpha = 0;

    /**
     * Checked before MSG_AUTO_REFRESH is scheduled in onResume, onHiddenChanged and
     * setUserVisibleHint. runPendingTask reschedules the tick without checking it.
     */
    boolean autoRefreshEnabled = true;

    /**
     * Reused by isTopRegionVisible, so no new Rect is made on each call.
     */
    private final Rect hitRect = new Rect();

    HomeRecListAdapter adapter = null;

    /**
     * Module code of the last clicked banner, or an empty string when the banner has none; it
     * picks which tracking record trackBannerClick sends.
     */
    private String dateModule = "";

    /**
     * Set when the footer scrolls into view during a pull refresh. The next successful HomeInfo
     * update clears it, shows the footer loading state and calls isFooterVisible again, so the
     * deferred page load still happens.
     */
    private boolean pendingFooterLoad = false;

    /**
     * 更新 Menu
     */
    private HomeInfo.OnUpdateMenuListener updateMenuListener = null;

    /**
     * Kept in a field so onDestroy can remove the same instance from the view tree observer.
     */
    private ScrollVisibilityListener scrollChangedListener = null;


    /**
     * Login state when the fragment started. Once onResume or onHiddenChanged sees the user logged
     * in while this is false, they refresh, empty the recommendations and set it to true, so the
     * reset runs only once per login.
     */
    private boolean loggedInAtStart = false;
    private ImageView micButton;
    /**
     * 首页根View
     */
    private ViewGroup rootView;
    /**
     * 城市名称
     */
    private TextView locationView;


    /**
     * 设置持久 Map
     *
     * @param params
     */
    public void setPersistent(Map<String, Object> params) {
        // Only stores the map; see persistentParams for when this must be called.
        persistentParams = params;
    }

    /**
     * 设置更新 Menu 监听器
     *
     * @param listener
     */
    public void setUpdateMenuListener(HomeInfo.OnUpdateMenuListener listener) {
        // Read by HomeHandler for MSG_UPDATE_MENU; while it is null, menu update messages are
        // dropped.
        updateMenuListener = listener;
    }

    @Override
    protected DefaultMonitorListener getDataListener() {
        // Each call returns a new listener bound to this fragment.
        return new CategoryScrollListener(this);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Returns a new retry callback bound to this fragment on every call.
        return new OperaVisibilityListener(this);
    }

    @Override
    protected void preload() {
        // Each observer is added before its request is sent, so a notification raised by the
        // request reaches handleObservable.
        HomeInfo.oneInstance().addObserver(this);// 监听HomeInfo
        HomeInfo.oneInstance().asyncSwitchCity(FNApplication.getInstance().getAccount().cityCode,
                true);
        HomeEffectModel.oneInstance().addObserver(this);
        HomeEffectModel.oneInstance().request();
        // 获取首页广告窗口状态
        HomeADWindowModel.oneInstance().addObserver(this);
        // The stored last time and picture URL of the ad window go into the request, and the
        // answer comes back through handleObservable as a HomeADWindowModel notification.
        long lasttime = EncryptedPrefs.getInstance(getActivity()).getLong("AD_WINDOW_LASTTIME");
        String lastPicUrl = EncryptedPrefs.getInstance(getActivity()).getString("AD_WINDOW_LASTPICURL");
        HomeADWindowReq ADreq = new HomeADWindowReq();
        ADreq.setLastTime(lasttime);
        ADreq.setLastURL(lastPicUrl);
        HomeADWindowModel.oneInstance().asyncGetADInfo(ADreq);

    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Baseline for the login check in onResume and onHiddenChanged.
        loggedInAtStart = FNApplication.getInstance().getAccount().isLogin();
    }

    @Override
    protected void exInitView(View v) {
        super.exInitView(v);
        // The root of the inflated layout is cast to ViewGroup; the overlay effect and the effect
        // dismissal use it as their container.
        rootView = (ViewGroup) v;
        FontUtils.applyDefaultFont((ViewGroup) rootView.findViewById(R.id.root), getActivity());
        searchBarLayout = (RelativeLayout) rootView.findViewById(R.id.home_searchbar);
        // Alpha 0 makes the search bar background fully transparent while the list is at the top.
        searchBarLayout.getBackground().setAlpha(0);
        searchEditBg = (RelativeLayout) rootView.findViewById(R.id.search_edit_bg);
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views that share the same background resource.
        searchEditBg.getBackground().mutate().setAlpha(191);
        searchEdit = (AutoCompleteTextView) rootView.findViewById(R.id.search_edit);
        // With focus turned off, a tap goes to onClick, which opens SearchActivity, and no
        // keyboard opens here.
        searchEdit.setFocusable(false);
        searchEdit.clearFocus();
        searchEdit.setOnClickListener(this);
        searchEditBg.setOnClickListener(this);
        // Starts the hot-search rotation three seconds after the view is built; it runs through
        // the fragment's handler.
        handler.postDelayed(new HotSearchRotator(this), TimeUnit.SECONDS.toMillis(3));

        locationView = (TextView) rootView.findViewById(R.id.btn_tv_location);
        locationView.setOnClickListener(this);
        micButton = (ImageView) rootView.findViewById(R.id.img_mic);
        micButton.setOnClickListener(this);
        rootView.findViewById(R.id.fl_message_center).setOnClickListener(this);
        messageCountView = (TextView) rootView.findViewById(R.id.tv_msg_count);

        backTopButton = (ImageView) rootView.findViewById(R.id.backTopBtn);
        backTopButton.setOnClickListener(new SearchClickListener(this));

        floatView = (CustomFloat) rootView.findViewById(R.id.float_view);

        pullRecyclerView = (PullRecyclerView) rootView.findViewById(R.id.prView);

        recyclerView = pullRecyclerView.getRefreshableView();

        // HomeView gets the same handler, so its banner, menu and refresh messages arrive in
        // HomeHandler.handleMessage.
        homeListView = new HomeView(getActivity(), recyclerView, this, handler);

        homeListView.setPersistent(persistentParams);
        homeListView.setFloatView(floatView);

        locationView.setText(FNApplication.getInstance().getAccount().cityName);

        // Draws the header blocks at once if HomeInfo already holds content, for example from the
        // request sent in preload.
        onExtraInit();

        // Page version preference is reset to empty here; handleObservable writes the loaded
        // version back after a successful HomeInfo update.
        Utils.setPrefString(getActivity(), "SP_KEY_HOME_PAGE_VERSION", "");

        initPullRefresh();
        initRecyclerView();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The observer is added before the city code and name are set, so any notification those
        // setters raise is handled by handleObservable.
        CityManager.getInstance().addObserver(this);
        CityManager.getInstance().setCityCode(FNApplication.getInstance().getAccount().cityCode);
        CityManager.getInstance().setCityName(FNApplication.getInstance().getAccount().cityName);

        homeRecModel = HomeRecModel.oneInstance();
        homeRecModel.addObserver(this);
        MessageCount.oneInstance().addObserver(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // If the effect data arrived before the view existed, it is shown here. Marking it read
        // stops the same check in handleObservable from showing it a second time.
        final HomeEffectBean he = HomeEffectModel.oneInstance().getBody();
        // 判断广告数据是否已显示
        if (he != null && !he.hasBeenRead()) {
            showHomeEffect(he, (ViewGroup) v, REQUEST_HOME_EFFECT);
            he.setHasBeenRead(true);
        }
    }

    private boolean showData = false;

    private boolean hasResumed = false;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because preload has already sent the request. On later
        // resumes with nothing drawn yet, existing content is drawn after 500 ms through
        // MSG_REFRESH_HOME; with no content, the home data for the account city is requested
        // again.
        if (hasResumed && !showData) {
            if (HomeInfo.oneInstance() != null && HomeInfo.oneInstance().getContent() != null) {
                handler.sendEmptyMessageDelayed(HomeHandler.MSG_REFRESH_HOME, 500);
            } else {
                HomeInfo.oneInstance().asyncSwitchCity(FNApplication.getInstance().getAccount().cityCode,
                        true);
            }
        }
        hasResumed = true;
        // The hasMessages check keeps a single auto-refresh chain, because runPendingTask queues
        // the next tick itself.
        if (autoRefreshEnabled && handler.hasMessages(HomeHandler.MSG_AUTO_REFRESH) == false)
            handler.sendEmptyMessageDelayed(HomeHandler.MSG_AUTO_REFRESH, 4500L);

        if (isForeground()) {
            // Login happened after the fragment started: the running refresh is stopped, a new one
            // starts, and the recommendation list is emptied so it fills again.
            if (!loggedInAtStart && FNApplication.getInstance().getAccount().isLogin()) {
                if (null != pullRecyclerView)
                    pullRecyclerView.finishRefresh();
                startRefresh();
                clearRecommendations();
                loggedInAtStart = true;
            }
        }

        // The filter decides which HomeView action handlers are told they are visible on resume;
        // all others are told they are not.
        applyHandlerActions(new ResumeActionFilter(this));
        TrackUtils.onPageStart("com.calmebex.market.ui.HomeFragment");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Each time the page is shown again, the unread message count is fetched; the badge is
            // updated in handleObservable.
            MessageCount.oneInstance().asyncGetMessageCount();

            if (!loggedInAtStart && FNApplication.getInstance().getAccount().isLogin()) {
                if (null != pullRecyclerView)
                    pullRecyclerView.finishRefresh();
                startRefresh();
                clearRecommendations();
                loggedInAtStart = true;
            }

            if (NewLogUtils.canTrack) {
                Track track = new Track(1);
                track.setPage_col("1011")
                        .setPage_id("1")
                        .setTrack_type("1")
                        .setEntry_method("1");
                TrackUtils.onTrack(track);
            }
            // This event record is sent every time the page becomes visible, whether or not the
            // page record above was sent.
            Track track = new Track(2);
            track.setEventID("1");
            TrackUtils.onTrack(track);
        }

        // The tick is always removed, then restarted only when the page is shown, so hiding the
        // page stops the chain and showing it starts a single new chain.
        handler.removeMessages(HomeHandler.MSG_AUTO_REFRESH);
        if (!hidden && autoRefreshEnabled
                && handler.hasMessages(HomeHandler.MSG_AUTO_REFRESH) == false)
            handler.sendEmptyMessageDelayed(HomeHandler.MSG_AUTO_REFRESH, 4500L);

        applyHandlerActions(new HiddenChangedActionFilter(this, hidden));
        // showEffectOverlay calls HomeEffectDownloader.dismiss, so any overlay effect is closed on
        // each change of hidden state.
        showEffectOverlay(getActivity(), rootView, REQUEST_HOME_EFFECT);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same removal-then-reschedule pattern as in onHiddenChanged, keyed on the visibility
        // hint.
        handler.removeMessages(HomeHandler.MSG_AUTO_REFRESH);
        if (isVisibleToUser && autoRefreshEnabled && !handler.hasMessages(HomeHandler.MSG_AUTO_REFRESH))
            handler.sendEmptyMessageDelayed(HomeHandler.MSG_AUTO_REFRESH, 4500L);

        applyHandlerActions(new VisibleHintActionFilter(this, isVisibleToUser));

    }

    @Override
    public void onPause() {
        super.onPause();
        // The overlay is dismissed and the tick stopped before the action handlers are told about
        // the pause.
        showEffectOverlay(getActivity(), rootView, REQUEST_HOME_EFFECT);
        handler.removeMessages(HomeHandler.MSG_AUTO_REFRESH);
        applyHandlerActions(new PauseActionFilter(this));
        TrackUtils.onPageEnd("com.calmebex.market.ui.HomeFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Besides removing the observers, HomeInfo, HomeRecModel and HomeEffectModel are cleared,
        // so a recreated view starts from empty models and fresh requests.
        CityManager.getInstance().deleteObserver(this);
        HomeInfo homeInfo = HomeInfo.oneInstance();
        homeInfo.deleteObserver(this);
        homeInfo.clear();
        HomeRecModel.oneInstance().deleteObserver(this);
        HomeRecModel.oneInstance().clear();
        HomeEffectModel.oneInstance().deleteObserver(this);
        HomeEffectModel.oneInstance().clear();
        MessageCount.oneInstance().deleteObserver(this);
    }

    @Override
    public void onDestroy() {
        if (scrollChangedListener != null && pullRecyclerView != null) {
            pullRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_edit_bg:
            // Both the search field and its background open the search screen.
            case R.id.search_edit: {
                Track track = new Track(2);
                track.setEventID("search_on_home");
                TrackUtils.onTrack(track);
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // When the field's tag holds a SearchBlock, its title and url go to the search
                // screen as hint and URL extras; with no tag, it opens without them. A tag of any
                // other type would fail the cast.
                if (searchEdit != null) {
                    Object tag = searchEdit.getTag();
                    if (tag != null) {
                        SearchBlock block = ((SearchBlock) tag);
                        intent.putExtra(SearchActivity.EXTRA_HINT, block.title);
                        intent.putExtra(SearchActivity.EXTRA_URL, block.url);
                    }
                }
                startActivity(intent);
                break;
            }
            case R.id.img_mic:
                startActivity(new Intent(getActivity(), VoiceRecognitionActivity.class));
                break;
            case R.id.btn_tv_location:
                startActivity(new Intent(getActivity(), CitySelectActivity.class));
                break;
            case R.id.fl_message_center:
                // Logged-out users are sent to login first, and REQUEST_LOGIN brings them on to
                // the message center. The click is tracked in both cases.
                if (FNApplication.getInstance().getAccount().isLogin()) {
                    MessageCenterActivity.start(getActivity());
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
                }
                Track track = new Track(1);
                track.setPage_id("1")
                        .setPage_col("6119")
                        .setTrack_type("2");
                TrackUtils.onTrack(track);
                break;
        }
    }

    @Override
    public void onItemClick(Merchandise product, int position) {
        // Adapter item clicks go to the detail screen through openMerchandiseDetail.
        openMerchandiseDetail(product, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch reopens the page that triggered the login redirect. A result other than
        // RESULT_OK does nothing.
        if (requestCode == REQUEST_ORDER && resultCode == Activity.RESULT_OK) {
            WebInterface.openOrderList(getActivity());
        } else if (requestCode == REQUEST_REBUY && resultCode == Activity.RESULT_OK) {
            WebInterface.openRebuy(getActivity());
        } else if (requestCode == REQUEST_FAVORITE && resultCode == Activity.RESULT_OK) {
            WebInterface.openMyCollect(getActivity());
        } else if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), AppWebActivity.class);
            intent.putExtra("content", data.getStringExtra("content"));
            startActivity(intent);
        } else if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            MessageCenterActivity.start(getActivity());
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every observed model funnels through here; handleObservable tells them apart by instance
        // or type.
        handleObservable(observable);
    }

    @Override
    public boolean isFooterVisible() {
        // Adapter callback for when the footer comes into view. It returns true unless a next page
        // was tried. During a pull refresh the load is deferred through pendingFooterLoad.
        // Otherwise, when HomeView has user views, it returns the result of asyncNextPage if there
        // is a next page, or false if there is none. With no user views it returns true and loads
        // nothing.
        boolean newPageLoaded = true;
        if (pullRecyclerView.isRefreshing()) {
            pendingFooterLoad = true;
        } else if (hasUserViews() && !pullRecyclerView.isRefreshing()) {
            newPageLoaded = HomeRecModel.oneInstance().hasNextPage()
                    ? HomeRecModel.oneInstance().asyncNextPage() : false;
        }

        return newPageLoaded;
    }

    @Override
    public void onHomeRefresh() {
        // Moves the banner on only while the fragment is visible, so hidden pages do not cycle
        // banners.
        if (homeListView != null && isVisible()) {
            homeListView.nextBanner();
        }

    }

    private void initPullRefresh() {

        // Only pull-from-top refresh is enabled; more pages load through the adapter footer
        // callback in isFooterVisible.
        pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRecyclerView.initLoadingLayout();
        pullRecyclerView.setScrollingWhileRefreshingEnabled(true);
        pullRecyclerView.hideFakeProgress();// 关闭 假的进度条
        pullRecyclerView.setOnRefreshListener(new RefreshListener(this));

        // 显示 隐藏 搜索框
        scrollChangedListener = new ScrollVisibilityListener();
        // Scroll changes of the pull view show or hide the search bar.
        pullRecyclerView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        recyclerView.addOnScrollListener(new HomeScrollListener(this));
    }

    private void initRecyclerView() {
        // The adapter gets this fragment as its footer visibility callback and homeListView as the
        // header source.
        adapter = new HomeRecListAdapter(this, getActivity(), homeListView);
        // 设置点击事件
        adapter.setOnItemClickListener(this);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        // 10 is a pixel offset, as for any ItemDecoration. The header count is read once here, so
        // if the header count changes later, the decoration does not follow.
        recyclerView.addItemDecoration(new GridSpacingDecoration(10, adapter.getHeaderCount()));
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true); // 设置固定大小
        ((android.support.v7.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);

        // Starts with an empty list so the adapter is ready before the first recommendation page
        // arrives.
        adapter.setData("", new ArrayList<Merchandise>());
        adapter.notifyDataSetChanged();

    }

    /**
     * Spaces a two-column grid of items placed after the adapter headers. Positions are counted
     * from the first non-header item. The first row (positions 0 and 1) gets no top offset and
     * later rows get spacing; odd positions, the right column, get half the spacing on the left.
     * Example with spacing 10 and 1 header: adapter position 4 becomes item 3, so top is 10 and
     * left is 5. Headers get negative positions and no offset.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;// 边距
        private int firstItemOffset;

        public GridSpacingDecoration(int spacing, int headerCount) {
            this.spacing = spacing;
            this.firstItemOffset = headerCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // A view already removed from the adapter gets NO_POSITION (-1), which also gives a
            // negative value and so no offset.
            int position = parent.getChildAdapterPosition(view) - firstItemOffset;

            if (position >= 0) {
                if (position == 0 || position == 1) {
                    outRect.top = 0;
                } else {
                    outRect.top = spacing;
                }

                if (position % 2 != 0) {
                    // Integer division: spacing 10 gives 5, and spacing 11 would also give 5.
                    outRect.left = spacing / 2;
                }
            }
        }
    }

    private void handleObservable(Observable observable) {
        // Notifications that arrive before exInitView has built HomeView are dropped.
        if (homeListView == null) {
            return;
        }

        // A city change where HomeInfo's city differs from the account city updates the label and
        // starts a refresh, then returns and skips the other checks. HomeInfo is cleared only if
        // its city also differs from CityManager's. Example: HomeInfo "A", account "B",
        // CityManager "B" gives label update, clear and refresh. A null HomeInfo city falls
        // through.
        if (observable instanceof CityManager) {
            if (pullRecyclerView != null)
                pullRecyclerView.finishRefresh();
            String currentCityCode = HomeInfo.oneInstance().getCurrentCityCode(); // 返回当前信息的cityCode
            if (currentCityCode != null
                    && !currentCityCode.equals(FNApplication.getInstance().getAccount().cityCode)) {
                locationView.setText(CityManager.getInstance().getCityName());

                if (!currentCityCode.equals(CityManager.getInstance().getCityCode())) {
                    HomeInfo.oneInstance().clear();
                }
                startRefresh();
                return;
            }
        }

        if (observable == HomeInfo.oneInstance()) {
            if (pullRecyclerView != null)
                pullRecyclerView.finishRefresh();// 下拉刷新 停止刷新

            // The host must be an FNBaseActivity. While it is not in the foreground, the result is
            // dropped after the spinner stops.
            if (!((FNBaseActivity) getActivity()).isForeground())
                return;

            int resultCode = HomeInfo.oneInstance().getErrorCode();
            if (resultCode == 0) {
                if (homeListView != null) {
                    onExtraInit();
                    if (HomeInfo.oneInstance().getContent() != null
                            && HomeInfo.oneInstance().getContent().size() > 0 && adapter != null) {
                        // The footer is made once, on the first non-empty successful load. Later
                        // successes only carry out a page load that was deferred during the
                        // refresh.
                        if (adapter.getFooterView() == null) {
                            HomeFooterView footerView = new HomeFooterView(getActivity(), 1);
                            adapter.setFooterView(footerView);
                            footerView.setOnFooterClickListener(new FooterRetryClickListener(this));
                        } else {
                            if (pendingFooterLoad) {
                                pendingFooterLoad = false;
                                adapter.getFooterView().showLoading(getActivity());
                                isFooterVisible();
                            }
                        }
                    }
                }

            } else {
                // Error 9000 while the fragment is in the foreground opens the re-login dialog and
                // still saves the version below. Any other error shows a toast and loads the
                // cached content, then returns without saving the version.
                if (resultCode == 9000 && isForeground()) {
                    ((FNBaseActivity) getActivity()).alertReLoginDialog(HomeInfo.oneInstance()
                            .getErrorDesc());
                } else {
                    ToastUtils.showShortToastRes(R.string.load_data_failed);
                    HomeInfo.oneInstance().loadCache();
                    return;
                }
            }

            // A null version is stored as an empty string, the same value exInitView writes at
            // start.
            Utils.setPrefString(getActivity(), "SP_KEY_HOME_PAGE_VERSION",
                    StringFormatUtils.nullToEmpty(HomeInfo.oneInstance().getVersion()));
        }

        // 首页弹层广告
        if (observable == HomeEffectModel.oneInstance()) {
            HomeEffectModel effectModel = HomeEffectModel.oneInstance();
            // The effect is shown only on success and only once for each bean, through the
            // hasBeenRead flag.
            if (effectModel.getErrorCode() == 0) {
                HomeEffectBean eb = effectModel.getBody();
                // 判断广告数据是否已显示
                if (eb != null && !eb.hasBeenRead()) {
                    showHomeEffect(eb, rootView, REQUEST_HOME_EFFECT);
                    eb.setHasBeenRead(true);
                }
            }
        }

        if (observable instanceof HomeRecModel) {
            HomeRecModel homeRecModel = (HomeRecModel) observable;
            // 首页获取推荐接口
            if (homeRecModel.getErrorCode() != 0) {
                adapter.getFooterView().showClickToLoad(getActivity());
            } else {
                if (homeRecModel.getRecommendList() == null
                        || homeRecModel.getRecommendList().size() == 0) {
                    // 数据为空
                    adapter.getFooterView().showClickToLoad(getActivity());
                } else {
                    if (homeRecModel.getBody() != null && homeRecModel.getBody().getEnd() == 0
                            && (homeRecModel.getBody().getTemRecommendList() == null
                            || homeRecModel.getBody().getTemRecommendList().size() <= 0)) {
                        // 数据为空
                        adapter.getFooterView().showClickToLoad(getActivity());
                    }

                    // The whole list and the picture URL base are handed to the adapter each time,
                    // followed by a full data-set refresh.
                    adapter.setData(homeRecModel.getPicUrlBase(), homeRecModel.getRecommendList());
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (observable instanceof MessageCount) {
            MessageCount msgCount = (MessageCount) observable;
            int count = msgCount.getMessageCount();
            // Badge rule: 0 or less hides the badge; 1 to 9 shows the number on the circle
            // background with right margin 4; above 9 shows "9+" on the wide background with right
            // margin 0. Example: 12 shows "9+".
            if (count > 0) {
                if (count > 9) {
                    messageCountView.setText("9+");
                    messageCountView.setBackgroundResource(R.drawable.msg_count_bg_wide_ffffff);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messageCountView
                            .getLayoutParams();
                    params.rightMargin = 0;
                } else {
                    messageCountView.setText(String.valueOf(count));
                    messageCountView.setBackgroundResource(R.drawable.msg_count_bg_circle_ffffff);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messageCountView
                            .getLayoutParams();
                    params.rightMargin = 4;
                }
                messageCountView.setVisibility(View.VISIBLE);
            } else {
                messageCountView.setVisibility(View.GONE);
            }
        }

        //首页更新广告窗口
        if (observable instanceof HomeADWindowModel) {
            // On success the ad window data is handed to HomeView; otherwise the model's error
            // text is shown as a toast.
            if (HomeADWindowModel.oneInstance().getErrorCode() == 0) {
                HomeADWindowModel mHomeADWindowModel = (HomeADWindowModel) observable;
                homeListView.showAdWindow(mHomeADWindowModel.getHomeAdWindowInfo());
            } else {
                Toast.makeText(FNApplication.getContext(), HomeADWindowModel.oneInstance().getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 处理首页点击事件
     *
     * @param bi banner 的信息
     */
    private void handleBannerClick(HomeBanner bi) {
        // Routes a banner tap by its type. Types that fill intent are launched by the shared
        // startActivity at the end. The others open a tab, a screen or a login flow directly, and
        // some return early. Unknown types do nothing except update dateModule.
        Intent intent = null;
        if (bi != null) {

            // Makes dateModule non-null, since trackBannerClick calls equals on it.
            dateModule = Utils.isEmpty(bi.getDateModle()) ? "" : bi.getDateModle();


            switch (bi.getType()) {
                case 1: // 首页
                {
                    WebInterface.openMainTab(getActivity(), 2);

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.homeGethomepage, dateModule, null);

                    break;
                }
                case 2: // 搜索商品
                {
                    Intent searchIntent = new Intent(getActivity(), SearchListActivity.class);
                    searchIntent.putExtra("si_seq", bi.getContent());
                    searchIntent.putExtra("searchFromType", bi.searchFromType);

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.merchandiseGetsmbycategory, dateModule, null);

                    WebInterface.openMainTab(getActivity(), 4);

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.merchandiseGetsmbycategory, dateModule, null);

                    return;
                }
                case 3: // 购物车
                {
                    WebInterface.openMainTab(getActivity(), 1);

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.adminshopcart, dateModule, null);

                    break;
                }
                case 4: // 分类
                {
                    WebInterface.openMainTab(getActivity(), 3);
                    trackBannerClick(bi, null, dateModule, null);
                    break;
                }
                case 5: // 商品
                {
                    intent = new Intent(getActivity(), MerDetailActivity.class);
                    intent.putExtra("merchandiseId", bi.getContent());

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.goodsDetail, dateModule, null);

                    break;
                }
                case 6: // 搜索商品
                {
                    intent = new Intent(getActivity(), SearchListActivity.class);
                    intent.putExtra("keywords", bi.getContent());
                    intent.putExtra("searchFromType", bi.getSearchFromType());

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.merchandiseGetSMbyKey, dateModule, null);

                    break;
                }
                case 7: // 分类搜索
                {
                    intent = new Intent(getActivity(), SearchListActivity.class);
                    intent.putExtra("si_seq", bi.getContent());
                    intent.putExtra("searchFromType", bi.getSearchFromType());

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.merchandiseGetsmbycategory, dateModule, null);

                    break;
                }
                case 8: // 网页
                // Types 8, 16, 17 and 18 all open the content as a web page; only type 8 adds the
                // "track" extra.
                case 16:// 资讯url
                case 17: // 胖哥说
                case 18: { // 超赞推荐
                    intent = new Intent(getActivity(), AppWebActivity.class);

                    intent.putExtra("content", bi.getContent());
                    if (bi.getType() == 8) {
                        intent.putExtra("track", true);
                    }

                    trackBannerClick(bi, bi.getContent(), dateModule, null);

                    break;
                }
                case 9: // 营销网页
                {
                    intent = new Intent(getActivity(), MarketingActivity.class);
                    intent.putExtra("marketing_camp_seq", bi.getContent());

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.merchandiseCamplist, dateModule, null);

                    break;
                }
                // Sends a separate event with the user id when logged in, or with the device id
                // otherwise. The same map is also passed to trackBannerClick.
                case 10: {// 摇摇乐
                    WebInterface.openShake(getActivity());

                    Track track = new Track(2);
                    track.setEventID("sh01");
                    android.support.v4.util.ArrayMap shake = new android.support.v4.util.ArrayMap<>();

                    if (FNApplication.getInstance().getAccount().isLogin()) {
                        shake.put("user_id", FNApplication.getInstance().getAccount().uid);
                        trackBannerClick(bi, null, dateModule, shake);
                    } else {
                        shake.put("device_id", Utils.getDeviceIdentifier());
                        trackBannerClick(bi, null, dateModule, shake);
                    }
                    track.setParam(shake);
                    TrackUtils.onTrack(track);
                    break;
                }
                case 11: // 查看我的订单
                {
                    // When this returns true, the order list opens at once; otherwise the
                    // REQUEST_ORDER branch of onActivityResult opens it after an OK result.
                    if (Utils.checkLoginForResult(this, REQUEST_ORDER))
                        WebInterface.openOrderList(getActivity());

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.orderGetorderlist, dateModule, null);


                    Track track = new Track(2);
                    track.setEventID("order_on_home");
                    TrackUtils.onTrack(track);

                    break;
                }
                case 12: // 查看优惠券
                {
                    WebInterface.openCouponTab(getActivity(), bi.getTabIndex());

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.miscGetvoucherlist, dateModule, null);


                    Track track = new Track(2);
                    track.setEventID("coupon_on_home");
                    TrackUtils.onTrack(track);

                    break;
                }
                case 13: // 秒杀信息页
                {
                    startActivity(new Intent(getActivity(), SeckillActivity.class));
                    trackBannerClick(bi, bi.getContent(), dateModule, null);
                    break;
                }
                case 14:// 再次购买
                {
                    // Same login-gated pattern as type 11, resolved through REQUEST_REBUY.
                    if (Utils.checkLoginForResult(this, REQUEST_REBUY))
                        WebInterface.openRebuy(getActivity());

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.rebuyList, dateModule, null);

                    break;
                }
                case 15: // 我的收藏
                {
                    // Same login-gated pattern, resolved through REQUEST_FAVORITE.
                    if (Utils.checkLoginForResult(this, REQUEST_FAVORITE))
                        WebInterface.openMyCollect(getActivity());

                    trackBannerClick(bi, EnvConfig.getNetConfig().wirelessAPI.favoriteList, dateModule, null);

                    break;
                }
                case 19: // 宝宝树
                {
                    // When logged in, the web page intent is built here. Otherwise the page opens
                    // from the REQUEST_ALBUM branch, using the content extra of the login result.
                    if (requireLoginWithContent(this, REQUEST_ALBUM, bi.getContent())) {
                        intent = new Intent(getActivity(), AppWebActivity.class);
                        intent.putExtra("content", bi.getContent());
                    }

                    trackBannerClick(bi, null, dateModule, null);

                    break;
                }
                case 20: { // 二级页面
                    intent = new Intent(getActivity(), AppWebActivity.class);
                    intent.putExtra("content", bi.getContent());
                    // Started for result with code 1 and then returned, so the shared launch below
                    // is skipped.
                    startActivityForResult(intent, 1);

                    trackBannerClick(bi, bi.getContent(), dateModule, null);

                    return;
                }
                case 21: { // 坑爹App
                    intent = new Intent(getActivity(), AppWebActivity.class);
                    intent.putExtra("content", bi.getContent());
                    intent.putExtra("track", true);

                    trackBannerClick(bi, bi.getContent(), dateModule, null);

                    break;
                }
                case 22: { // 下单换豆
                    intent = new Intent(getActivity(), AppWebActivity.class);
                    intent.putExtra("content", bi.getContent());
                    intent.putExtra("track", true);

                    trackBannerClick(bi, bi.getContent(), dateModule, null);

                    break;
                }
                case 23: { // 抢豆页
                    intent = new Intent(getActivity(), AppWebActivity.class);
                    intent.putExtra("content", bi.getContent());
                    intent.putExtra("track", true);

                    trackBannerClick(bi, bi.getContent(), dateModule, null);

                    break;
                }
                case 24: { // 视频页
                    intent = new Intent(getActivity(), AppWebActivity.class);
                    intent.putExtra("content", bi.getContent());
                    intent.putExtra("track", true);

                    trackBannerClick(bi, bi.getContent(), dateModule, null);

                    break;
                }
                case 27: { // 免费宝箱
                    // Opens directly and, unlike most other types, sends no banner tracking.
                    TreasureBoxActivity.start(getActivity());
                    break;
                }
                case 28://充值中心
                    RechargeableCardActivity.launchCallCost(getActivity(),"");
                    trackBannerClick(bi, null, dateModule, null);
                    break;
            }

            // Shared launch for every type that filled intent and did not return early.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * A negative scrollY means the pull view is dragged down past its top; the search bar is
     * hidden then and shown again otherwise.
     */
    private class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {

        public ScrollVisibilityListener() {
        }

        @Override
        public void onScrollChanged() {
            if (pullRecyclerView != null) {
                if (pullRecyclerView.getScrollY() < 0) {
                    searchBarLayout.setVisibility(View.GONE);
                } else {
                    searchBarLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the flash-sale screen for the product and tracks the 1-based position (position + 1),
     * with an empty string when the product URL is null.
     */
    private void openSeckill(Merchandise product, int position) {
        Intent intent = new Intent(getActivity(), SeckillActivity.class);
        intent.putExtra("sm_seq", product.getSm_seq());
        startActivity(intent);
        Track track = new Track(1);
        track.setPage_id("1")
                .setPage_col("1006")
                .setCol_position((position + 1) + "")
                .setTrack_type("2")
                .setCol_pos_content(product.getSm_url() != null ? product.getSm_url() : "");
        TrackUtils.onTrack(track);
    }

    /**
     * Created on the main looper, so every message runs on the UI thread. Some cases go through
     * owner and others use the outer fragment's members directly; both are the same fragment.
     */
    public final class HomeHandler extends Handler {
        /**
         * 处理 Banner 或秒杀商品点击
         */
        public static final int MSG_SHOW_BANNER = 1;
        /**
         * 更新 Menu
         */
        public static final int MSG_UPDATE_MENU = 2;
        /**
         * 开始刷新
         */
        public static final int MSG_START_REFRESH = 3;
        /**
         * 自动刷新
         */
        public static final int MSG_AUTO_REFRESH = 4;
        /**
         * 重新渲染首页
         */
        public static final int MSG_REFRESH_HOME = 5;
        /**
         * 停止刷新
         */
        public static final int MSG_STOP_REFRESH = 6;

        private final HomeFragment owner;

        public HomeHandler(HomeFragment activity, Looper looper) {
            super(looper);
            owner = activity;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SHOW_BANNER: {
                    // Any other obj type is ignored. For Merchandise, arg1 carries the item
                    // position used for tracking.
                    if (msg.obj instanceof HomeBanner) {
                        owner.handleBannerClick((HomeBanner) msg.obj);
                    } else if (msg.obj instanceof Merchandise) {
                        owner.openSeckill((Merchandise) msg.obj, msg.arg1);
                    }
                    break;
                }
                case MSG_UPDATE_MENU: {
                    if (owner.updateMenuListener != null) {
                        // msg.obj must be a HomeBlock, or the cast fails.
                        owner.updateMenuListener.updateMenu((HomeBlock) msg.obj);
                    }
                    break;
                }
                case MSG_START_REFRESH: {
                    owner.pullRecyclerView.setRefreshing(true);
                    break;
                }
                case MSG_AUTO_REFRESH: {

                    // Runs the HomeView task and queues the next tick; see runPendingTask.
                    owner.runPendingTask();
                    break;
                }
                case MSG_REFRESH_HOME: {
                    // Draws the header blocks again when HomeInfo has content; used by onResume's
                    // delayed redraw.
                    onExtraInit();

                    break;
                }
                case MSG_STOP_REFRESH: {
                    //停止刷新
                    if (pullRecyclerView != null && pullRecyclerView.isRefreshing()) {
                        pullRecyclerView.finishRefresh();
                    }
                    break;
                }
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    }

    /**
     * Predicate used by applyHandlerActions: handlers it matches are told they are visible, all
     * others that they are not.
     */
    interface HandlerActionFilter {
        boolean matches(HomeView.HomeActionHandler homeActionHandler);
    }

    final boolean isTopRegionVisible() {
        // Fills hitRect with the list's bounds in its parent's coordinates, and HomeView decides
        // whether the banner lies inside them.
        recyclerView.getHitRect(hitRect);
        return homeListView.isBannerVisible(hitRect);
    }

    private boolean hasUserViews() {
        // True only when HomeView exists and its user view has at least one child; this gates page
        // loading in isFooterVisible.
        return homeListView != null && homeListView.getUserView() != null
                && homeListView.getUserView().getChildCount() > 0;
    }

    private void runPendingTask() {
        if (homeListView != null) {
            // The HomeView task runs synchronously on the main thread at each tick.
            homeListView.getTask().run();
        }
        // The next tick is queued whatever the value of autoRefreshEnabled. Only removeMessages in
        // onPause, onHiddenChanged or setUserVisibleHint ends the chain.
        if (handler.hasMessages(HomeHandler.MSG_AUTO_REFRESH) == false)
            handler.sendEmptyMessageDelayed(HomeHandler.MSG_AUTO_REFRESH, 4500L);
    }

    public boolean isBackTopVisible() {
        return backTopButton != null && backTopButton.getVisibility() == View.VISIBLE;
    }

    public void scrollToTop() {
        // Public entry point used to jump back to the top.
        resetScrollState();
    }

    final void resetScrollState() {
        // Returns the list and header to the top state: search bar transparent, back button
        // hidden, and the search field background at the same alpha exInitView gives it.
        scrollAlpha = 0;
        recyclerView.scrollToPosition(0);
        backTopButton.setVisibility(View.GONE);
        searchBarLayout.getBackground().setAlpha(scrollAlpha);
        searchEditBg.getBackground().setAlpha(191);
    }

    private void showHomeEffect(HomeEffectBean eb, ViewGroup rootView, int requestCode) {
        // The handler and request code are passed on, so the effect can post back to this
        // fragment.
        HomeEffectDownloader.getInstance().startEffect(getActivity(), eb,
                rootView, requestCode, handler, LayoutInflater.from(getActivity()));
    }

    private void showEffectOverlay(final Context context, final ViewGroup rootView, int requestCode) {
        // Only dismisses; the requestCode selects which effect to close.
        HomeEffectDownloader.getInstance().dismiss(context, rootView, requestCode);
    }

    /**
     * Built during instance initialization on the main looper, so it exists before any lifecycle
     * callback that posts to it.
     */
    final HomeHandler handler = new HomeHandler(this, Looper.getMainLooper());

    private boolean isHomeInfoEmpty() {
        HomeInfo homeInfo = HomeInfo.oneInstance();
        // True when the singleton, its content list, or the list's size is missing or empty.
        return (homeInfo == null || homeInfo.getContent() == null || homeInfo.getContent()
                .size() == 0);
    }

    @Override
    protected void onExtraInit() {
        // Draws only when there is content. Setting showData stops onResume from asking for or
        // redrawing the home data again.
        if (homeListView != null && !isHomeInfoEmpty()) {
            homeListView.renderBlocks();
            showData = true;
        }
    }


    public void refreshCity() {
        // Does nothing while detached. addObserver on java.util.Observable skips an observer that
        // is already registered, so calling this again is harmless.
        if (getActivity() == null) {
            return;
        }
        locationView.setText(FNApplication.getInstance().getAccount().cityName);
        HomeInfo homeInfo = HomeInfo.oneInstance();

        homeInfo.addObserver(this);
        // Passes false as the second argument, while preload and onResume pass true.
        homeInfo.asyncSwitchCity(FNApplication.getInstance().getAccount().cityCode,
                false);
    }

    void applyHandlerActions(HandlerActionFilter filter) {
        // Every action handler is told its visibility: true if the filter matches, false
        // otherwise. Nothing happens when HomeView or its list is null.
        if (homeListView != null) {
            List<HomeView.HomeActionHandler> list = homeListView.getHandlerActions();
            if (null != list) {
                for (HomeView.HomeActionHandler homeActionHandler : list) {
                    if (filter.matches(homeActionHandler)) {
                        homeActionHandler.onVisibilityChanged(true);
                    } else {
                        homeActionHandler.onVisibilityChanged(false);
                    }
                }
            }
        }
    }


    private void openMerchandiseDetail(Merchandise product, int position) {
        // A null product is ignored. Tracking records the 1-based position, the product id and the
        // A/B test value under the key "rmd".
        if (product != null) {
            Intent intent = new Intent(getActivity(), MerDetailActivity.class);
            intent.putExtra("merchandiseId", product.getSm_seq());
            intent.putExtra("saleType", product.getSaleType());
            startActivity(intent);
            Track track = new Track(1);
            track.setPage_id("1")
                    .setPage_col("1010")
                    .setTrack_type("2")
                    .setCol_position((position + 1) + "")
                    .setCol_pos_content(product.getSm_seq());
            Map<String, String> rmd = new HashMap<>();
            rmd.put("rmd", product.getAbtest());
            track.setAbtest(rmd);
            TrackUtils.onTrack(track);
        }
    }

    private void startRefresh() {
        // Does nothing if a refresh is already running. Otherwise the list scrolls to the top
        // before the refresh spinner starts.
        if (pullRecyclerView != null && !pullRecyclerView.isRefreshing()) {
            resetScrollState();
            pullRecyclerView.setRefreshing(true);
        }
    }

    final void clearRecommendations() {
        // The shared model and the adapter are both emptied, so no old pages stay in view until
        // the next load.
        HomeRecModel.oneInstance().clear();
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the current login state. When logged out, it also starts LoginActivity for result
     * with the tab index extra, so callers go on only when it returns true.
     */
    public static boolean requireLogin(Fragment f, int requestCode, int tabIndex) {
        boolean logged = FNApplication.getInstance().getAccount().isLogin();
        if (!logged) {
            Intent intent = new Intent(f.getActivity(), LoginActivity.class);
            intent.putExtra("tabIndex", tabIndex);
            f.startActivityForResult(intent, requestCode);
        }
        return logged;
    }

    /**
     * Same as requireLogin but passes a content string. Only the fragment f is used, not this
     * instance.
     */
    public boolean requireLoginWithContent(Fragment f, int requestCode, String content) {
        boolean logged = FNApplication.getInstance().getAccount().isLogin();
        if (!logged) {
            Intent intent = new Intent(f.getActivity(), LoginActivity.class);
            intent.putExtra("content", content);
            f.startActivityForResult(intent, requestCode);
        }
        return logged;
    }


    /**
     * Sends at most one position record chosen by dateModule: for one module code the content is
     * the url, for another the banner title, for the third the banner content; other codes send
     * none. Then, when the banner has a button URL, it sends a module record. dateModule must not
     * be null.
     */
    private <T> void trackBannerClick(HomeBanner homeBanner, String url, String dateModule, T args) {

        if (!Utils.isEmpty(dateModule)) ;
        if (dateModule.equals("1003")) {
            Track track = new Track(1);
            track.setPage_id("1")
                    .setPage_col("1003")
                    .setTrack_type("2")
                    .setCol_position("" + homeBanner.getIndex())
                    .setCol_pos_content(url);
            TrackUtils.onTrack(track);

        } else if (dateModule.equals("1005")) {
            Track track = new Track(1);
            track.setPage_id("1")
                    .setPage_col("1005")
                    .setTrack_type("2")
                    .setCol_position("" + homeBanner.getIndex()).setCol_pos_content(homeBanner.getTitle());
            TrackUtils.onTrack(track);
        } else if (dateModule.equals("1008")) {
            Track track = new Track(1);
            track.setPage_id("1")
                    .setPage_col("1008")
                    .setTrack_type("2")
                    .setCol_position("" + homeBanner.getIndex()).setCol_pos_content(homeBanner.getContent());

            TrackUtils.onTrack(track);

        }

        //头部模块
        if ((!dateModule.equals(1) && !dateModule.equals(2))) {
            // The parameter map is turned into JSON for the remarks field, with empty strings for
            // missing parent and sub-module titles.
            if (homeBanner != null && !StringUtils.isEmpty(homeBanner.getBtn_url())) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("url", homeBanner.getBtn_url());
                if (!StringUtils.isEmpty(homeBanner.getParentTitle())) {
                    param.put("module_name", homeBanner.getParentTitle());
                } else {
                    param.put("module_name", "");
                }
                if (!StringUtils.isEmpty(homeBanner.getTitle())) {
                    param.put("submodule_name", homeBanner.getTitle());
                } else {
                    param.put("submodule_name", "");
                }
                Track track = new Track(1);
                track.setPage_id("1")
                        .setPage_col("1020")
                        .setTrack_type("2")
                        .setRemarks(BooleanParser.getInstance().toJson(param));
                TrackUtils.onTrack(track);

            }
        }


    }


}
