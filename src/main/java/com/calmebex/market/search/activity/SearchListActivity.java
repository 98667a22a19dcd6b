/*
 * Runs a product search results screen. It reads a keyword or a category sequence from the
 * launching Intent and asks the shared SearchList singleton to search. Each time that singleton
 * notifies this Observer, it redraws the sort bar, the filter panels, the shortcut tags and the
 * product list. The lifecycle order matters: exInitBundle reads extras, exInitView finds and wires
 * views, and exInitAfter clears the shared models, subscribes, starts the first search and shows a
 * loading dialog; onDestroy unsubscribes from all four observables. An empty keyword result
 * triggers an EmptySearchList query whose recommendations fill lazily created views, and a scroll
 * listener hides or shows the header and footprint bars.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customshapeview.meg7.widget.CustomShapeImageView;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.BrowseFootprintListActivity;
import com.calmebex.market.anim.searchlist.BackTopAnimator;
import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.search.MerchandiseItemBase;
import com.calmebex.market.common.search.TypedSearchPresenter;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.search.adapter.SearchListAdapter;
import com.calmebex.market.search.adapter.SearchSortAdapter;
import com.calmebex.market.search.adapter.SortParamAdapter;
import com.calmebex.market.search.bean.Distribution;
import com.calmebex.market.search.bean.Filter;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.EmptySearchList;
import com.calmebex.market.search.model.PropFilter;
import com.calmebex.market.search.model.SearchList;
import com.calmebex.market.search.model.SortParamList;
import com.calmebex.market.search.view.BoundedLinearLayoutManager;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.search.view.ListDividerDecoration;
import com.calmebex.market.search.view.ShortcutFilterFactory;
import com.calmebex.market.search.view.ShortcutView;
import com.calmebex.market.search.view.VerticalSlidingLayout;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.storage.SearchHistoryStorage;
import com.calmebex.market.storage.bean.TBSearchHistory;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.MainThread;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.DeSlideHorizontalListView;
import com.brivator.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 搜索结果页
 */
public class SearchListActivity extends FNBaseActivity implements Toolbar.OnMenuItemClickListener,
    SearchListAdapter.LoadMoreStateProvider, SearchListAdapter.CartActionListener,
    SortParamAdapter.OnSortClickListener, VerticalSlidingLayout.VerticalSlidingCallback, Observer {

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Any extra may be missing, and getStringExtra then returns null. loadSearchData relies on
        // this: a null keywords makes it run a category search by si_seq instead of a keyword
        // search.
        Intent intent = getIntent();
        isFromCategory = intent.getBooleanExtra(KEY_CATEGORY, false);
        categoryTitle = intent.getStringExtra(KEY_TITLE);
        keywords = intent.getStringExtra(KEY_KEYWORDS);
        searchFromType = intent.getStringExtra(KEY_SEARCH_FROM_TYPE);
        si_seq = intent.getStringExtra(KEY_SI_SEQ);
        // pageId is the page id sent with tracking. setMainPanelExpanded switches it between "6"
        // and "8" as the filter panel opens and closes, so onBackPressed reports whichever page is
        // showing.
        pageId = "8";
    }

    @Override protected int exInitLayout() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void exInitView() {
        // The steps run in this order because later ones depend on fields set by earlier ones.
        // initFilterViews and initChildFilterViews look up their views inside filterSlidingLayout,
        // which initSlidingLayouts assigns, and initContentViews wires contentAdapter before the
        // footprint views are bound.
        super.exInitView();
        initToolbar();
        initSlidingLayouts();
        initSortViews();
        initShortcutViews();
        initContentViews();
        initFilterViews();
        initChildFilterViews();
        initFootprintViews();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        // SearchList is a process-wide singleton, so its results and filters are cleared before
        // this Activity subscribes and starts loadSearchData; data left by an earlier screen would
        // otherwise be drawn on the first notification.
        SearchList.oneInstance().clear();
        SearchList.oneInstance().addObserver(this);
        SearchList.oneInstance().clearFilter();
        loadSearchData();
        // This Activity subscribes to the cart, empty-search and city models before the cart count
        // request goes out, so the first ShopcartModel notification reaches update() and sets the
        // badge.
        ShopcartModel.oneInstance().addObserver(this);
        EmptySearchList.oneInstance().addObserver(this);
        CityManager.getInstance().addObserver(this);
        // The count reply arrives through update(), which makes floatShopcart clickable and shows
        // or hides the badge. Until then the floating cart ignores taps.
        ShopcartModel.oneInstance().asyncCount();
        // Dismissed in update() when SearchList or ShopcartModel notifies, or when an error code
        // of 9000 arrives.
        LoadingDialog.show(this);
        // Baseline for city changes: update() reruns the search only when CityManager reports an
        // area code different from this value.
        areaCode = FNApplication.getInstance().getAccount().areaCode;
    }

    //region [属性]
    public static final String KEY_SEARCH_FROM_TYPE = "searchFromType";
    public static final long ANIM_DURATION = 500L;

    public static final String TAG = SearchListActivity.class.getName();
    /**
     * VIEW_TYPE_LIST and VIEW_TYPE_GRID are the two values of listSource, which decides whether
     * animateToCart measures contentLayout or searchNoneView for its offset. VIEW_TYPE_LIST also
     * seeds contentAdapter's view type.
     */
    private static final int VIEW_TYPE_LIST = 1;
    private static final int VIEW_TYPE_GRID = 3;
    TextView keywordText = null;
    private SlidingUpPanelLayout mainSlidingLayout = null;
    private SlidingUpPanelLayout filterSlidingLayout = null;
    RecyclerView contentRecyclerView = null;
    private MerchandiseSpacingDecoration spacingDecoration = null;
    SearchListAdapter contentAdapter = null;
    FilterView filterView = null;
    FilterView filterChildView = null;
    private int listSource = 0; // 加购动画所在的列表：搜索结果或推荐
    private TextView filterNoneText;
    /**
     * Holds every sort option and its selection state. applySortParams fills it, selectSortParam
     * and SortParamEqualityFilter change the selection, and applySortAndFilter reads its
     * horizontal and vertical groups.
     */
    SortParamList sortParamSelector = new SortParamList();
    List<SortParam> sortParamList;
    /**
     * Root of the filter tree for the current result. handleSearchResult replaces it on each full
     * result, and its children feed filterView and the shortcut tags. Its first child, when of
     * form 3, carries the distribution area code and property key.
     */
    BaseFilter propFilter = new PropFilter("", "");
    /* 子浮层数据 */
    BaseFilter tmpPropFilter = new PropFilter("", "");
    /**
     * Set by onNewIntent and consumed by the next onResume, which clears the shared list, resets
     * the visible state and searches again. onResume always sets it back to false at the end.
     */
    private boolean needReload = false;
    /**
     * Set when the area picker (request code 1) returns, so the onResume that follows returns at
     * once. It skips reloading, keyboard hiding and tracking, which would otherwise discard the
     * choice just made.
     */
    private boolean isReturningFromFilter = false;
    /**
     * Marks that the pending SearchList reply comes from applySortAndFilter. An empty filtered
     * result then shows the no-data layout with the sort bar still visible, instead of asking for
     * recommendations. handleSearchUpdate clears it after use.
     */
    private boolean isFilterSearch = false;
    /**
     * Read only in initContentViews: when true, both vertical sliding layouts are reset once and
     * the flag is cleared.
     */
    boolean needResetLayout = false;
    private Toolbar toolbar;
    private static final int DEFAULT_SPAN_COUNT = 2;
    public static final String KEY_TITLE = "KeyTitle";
    public static final String KEY_CATEGORY = "KeyCategory";
    public static final String KEY_KEYWORDS = "keywords";
    public static final String KEY_SI_SEQ = "si_seq";
    public static final int FROM_TYPE_KEYWORD = 1;
    public static final int FROM_TYPE_CATEGORY = 2;
    public static final int FROM_TYPE_SHORTCUT = 3;
    /**
     * Written into searchFromType as a string ("1") by onNewIntent, because a new intent restarts
     * the search as a keyword search.
     */
    private static final int FROM_TYPE_DEFAULT = 1;
    String keywords;
    int onSale;
    private String searchFromType;
    private boolean isFromCategory;
    private String categoryTitle;
    /**
     * Window position of the list container, computed once by animateToCart the first time both
     * values are 0. It turns window coordinates into positions inside the animation overlay.
     */
    private int contentOffsetX;
    private int contentOffsetY;
    private RecyclerView sortRecyclerView;
    SearchSortAdapter sortAdapter;
    private View sortBottomLine;
    private View sortUpLine;
    ImageView shopcartIcon;
    LinearLayout shortcutWordsLayout;
    ShortcutView shortcutView;
    private View shortcutTopHoleView;
    private View shortcutBottomHoleView;
    VerticalSlidingLayout selectionSlidingLayout;
    SortParamAdapter selectionAdapter;
    private GridLayoutManager sortLayoutManager;
    private int whiteColor = Color.rgb(255, 255, 255);
    private int grayColor = Color.rgb(245, 245, 245);
    private String si_seq;
    private RelativeLayout searchNoneLayout;
    private LinearLayout searchTopBar;
    private LinearLayout footprintLayout;
    private View footprintButton;
    private FrameLayout floatShopcart;
    private TextView shopcartCountText;
    private View backTopButton;
    private View searchCoverView;
    /**
     * Starts at 0, so the first setViewMode call with any nonzero mode always applies its adapter
     * type, span count and background. A repeated call with the same mode returns at once.
     */
    private int currentViewMode;
    long lastSearchTime;
    /**
     * Kept so that onCartImageClick ignores taps while a fly-to-cart animation is still running.
     */
    private com.nineoldandroids.animation.Animator cartAnimator = null;
    CustomShapeImageView shopcartAnimImage;
    private ShortcutFilterFactory shortcutAdapter;
    private View contentLayout;
    private View searchNoneView;
    private LinearLayout recLayout;// 需求搜索的推荐ly
    private RecyclerView hotSaleRecyclerView;// 热销
    private TextView recMainTitleText;// 判断只有热销的主标题
    private LinearLayout recContentLayout;// 放两行推荐数据
    private FrameLayout hotSaleRecContentLayout;// 热销
    private LinearLayout anotherRecLayout;// 放一行推荐数据
    SearchListAdapter hotSaleAdapter;// 热销RecyclerView adapter
    private LinearLayout noDataLayout;// 暂无数据相关
    private TextView recTitleText;// 第一行标题
    private TextView anotherRecTitleText;// 第二行标题
    private DeSlideHorizontalListView recHorizontalList;// 第一行的listview
    private DeSlideHorizontalListView anotherRecHorizontalList;// 第二行的listview
    private TextView recCheckMoreText;// 第一行更多
    private TextView anotherRecCheckMoreText;// 第二行更多
    private TypedSearchPresenter recommendCallback;// 大数据点击
    private TextView merchEmptyLabel;
    String propKey = "";
    /**
     * Current distribution area code, overwritten in exInitAfter by the account's code and later
     * by CityManager changes. savedAreaCode mirrors the last applied value.
     */
    String areaCode = "CS000016";
    String provinceName = "";
    String provinceCode = "";
    String cityCode = "";
    String areaCodeValue = "";
    String cityName = "";
    String areaName = "";

    /**
     * The saved* fields hold the last applied distribution choice. handleSearchResult and
     * onActivityResult write them, and restoreFilterState rewrites them from the current fields
     * and pushes them back into the form-3 filter.
     */
    String savedPropKey = "";
    String savedAreaCode = "CS000016";
    String savedProvinceName = "";
    String savedProvinceCode = "";
    String savedCityCode = "";
    String savedAreaCodeValue = "";
    String savedCityName = "";
    String savedAreaName = "";

    /**
     * Set in onDestroy. Recommendation results that arrive afterwards return early, so views of a
     * destroyed screen are not bound.
     */
    private boolean isFinish;

    /**
     * isHeaderShown and isFootprintShown track whether the top bar and the footprint bar are
     * visible. The animations in showHeaderBar, hideFootprintBar and the scroll listener run only
     * on a real state change, so repeated scroll events do not replay them.
     */
    private boolean isHeaderShown = true;
    private boolean isFootprintShown = false;
    /**
     * The onResume that follows creation does not send a search-result track, because update()
     * tracks once results arrive. Later resumes without a reload track the current result again.
     */
    private boolean skipFirstResume = true;
    /**
     * Created lazily in SearchScrollListener.onScrolled. showHeaderBar uses it only after
     * isHeaderShown has become false, which happens only in that same listener after the animator
     * exists.
     */
    private BackTopAnimator headerAnimator;
    private final RefreshAnimator.RefreshAnimatorListener refreshListener = new SearchListAnimatorListener(this);

    /**
     * Reused across trackSearchResult calls: it is cleared and refilled with the single "search"
     * abtest entry each time.
     */
    private Map<String, String> abtestMap;

    //endregion

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb);
        keywordText = (TextView) toolbar.findViewById(R.id.tv_keyword);

        // Back navigation and taps on the keyword text go to their listeners. The inflated menu is
        // handled by onMenuItemClick, which only acts on mi_filter.
        toolbar.setNavigationIcon(R.drawable.title_img_back);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        keywordText.setOnClickListener(new SearchRedirectClickListener(this));
        toolbar.inflateMenu(R.menu.menu_switch_list_grid);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Supplies the retry callback used by the no-network view shown at creation.
        return new NetworkRetryListener(this);
    }

    /**
     * 初始化滑动浮层
     */
    private void initSlidingLayouts() {
        mainSlidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Dragging and touch are disabled on both panels, so they open and close only through
        // setMainPanelExpanded and setFilterPanelExpanded.
        mainSlidingLayout.setEnableDragViewTouchEvents(false);
        mainSlidingLayout.setTouchEnabled(false);

        filterSlidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_filter);
        filterSlidingLayout.setEnableDragViewTouchEvents(false);
        filterSlidingLayout.setTouchEnabled(false);
    }

    /**
     * 初始化排序栏
     */
    private void initSortViews() {
        sortUpLine = findViewById(R.id.sort_up_line);
        sortBottomLine = findViewById(R.id.sort_bottom_line);
        sortRecyclerView = (RecyclerView) findViewById(R.id.rv_sort);
        // Starts with one span. applySortParams later resets the span count from the number of
        // sort options through computeGridIndex, and SearchListSpanSizeLookup sizes the cells.
        sortLayoutManager = new GridLayoutManager(this, 1);
        sortLayoutManager.setSpanSizeLookup(new SearchListSpanSizeLookup(this));
        sortRecyclerView.setLayoutManager(sortLayoutManager);
        sortRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        sortAdapter = new SearchSortAdapter(LayoutInflater.from(this));
        sortAdapter.setSortClickListener(new SearchListSortListener(this));
        sortRecyclerView.setAdapter(sortAdapter);
    }

    /**
     * 初始化快捷筛选及其蒙层视图
     */
    private void initShortcutViews() {
        shortcutWordsLayout = (LinearLayout) findViewById(R.id.layout_shortcut_words);
        shortcutView = (ShortcutView) findViewById(R.id.shortcut_filter);
        shortcutTopHoleView = findViewById(R.id.shortcut_cover_top_hole_view);
        shortcutBottomHoleView = findViewById(R.id.shortcut_cover_bottom_hole_view);
        searchCoverView = findViewById(R.id.v_search_cover);
        // Shortcut tags open ShortcutView with their filter. The two hole views and
        // searchCoverView are tap targets around the open shortcut or filter panel, each with its
        // own listener.
        shortcutView.setOnItemClickListener(new SearchListFilterSelectListener(this));
        shortcutView.setOnActionListener(new SearchListFilterListener(this));
        shortcutTopHoleView.setOnClickListener(new SearchListPanelClickListener(this));
        shortcutBottomHoleView.setOnClickListener(new SearchListOverlayClickListener(this));
        searchCoverView.setOnClickListener(new FilterToggleClickListener(this));
    }

    /**
     * 初始化商品列表区
     */
    private void initContentViews() {
        merchEmptyLabel = (TextView) findViewById(R.id.merch_empty_label);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        noDataLayout.setVisibility(View.GONE);
        filterNoneText = (TextView) findViewById(R.id.filter_none);
        searchNoneLayout = (RelativeLayout) findViewById(R.id.layout_search_none);
        searchTopBar = (LinearLayout) findViewById(R.id.layout_search_top_bar);

        VerticalSlidingLayout layout = (VerticalSlidingLayout) findViewById(R.id.vsl_shortcut_layout);
        selectionSlidingLayout = (VerticalSlidingLayout) findViewById(R.id.sl_selection_layout);
        selectionSlidingLayout.setCallback(this);
        // Resets both vertical sliding layouts only when needResetLayout was raised beforehand.
        // The flag is cleared so later calls leave the layouts as they are.
        if (needResetLayout) {
            layout.reset();
            selectionSlidingLayout.reset();
            needResetLayout = false;
        }
        contentRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        contentRecyclerView.setHasFixedSize(true);
        // This Activity is passed as LoadMoreStateProvider, so the adapter calls canLoadMore,
        // which also requests the next page.
        contentAdapter = new SearchListAdapter(this, this, VIEW_TYPE_LIST, true);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_selection);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new BoundedLinearLayoutManager(this));
        rv.addItemDecoration(new SearchListDividerDecoration(this));
        // The selection list shows the vertical sub-options of a sort item. applySortParams fills
        // it through setSortParams, and onVerticalSlidingLayoutRefreshData refreshes it.
        selectionAdapter = new SortParamAdapter(getLayoutInflater(), this);
        rv.setAdapter(selectionAdapter);

        // Cart animations start from the main list by default. initRecommendViews switches
        // listSource and shopcartAnimImage to the recommendation area.
        listSource = VIEW_TYPE_LIST;
        shopcartAnimImage = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);
        contentAdapter.setCartActionListener(this);
        contentAdapter.setKeywordClickListener(new SearchListKeywordSelectListener(this));
        // One span until setViewMode sets the count that the adapter returns for the list or grid
        // type.
        GridLayoutManager lm = new GridLayoutManager(this, 1);
        lm.setSpanSizeLookup(new SearchListSpanLookup(this));
        contentRecyclerView.setLayoutManager(lm);
        contentAdapter.setViewType(SearchListAdapter.ViewType.List.value);
        contentRecyclerView.setAdapter(contentAdapter);
        contentRecyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) contentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        // Stays hidden until handleSearchUpdate sees a non-empty merchandise list, so no empty
        // list flashes while loading.
        contentRecyclerView.setVisibility(View.GONE);
        contentRecyclerView.setOnScrollListener(new SearchScrollListener());
    }

    /**
     * 初始化筛选浮层
     */
    private void initFilterViews() {
        // The top-level filter view takes focus. Its check, action and item listeners drive the
        // main filter panel and open the child panel.
        filterView = (FilterView) filterSlidingLayout.findViewById(R.id.filter);
        filterView.setFocusable(true);
        filterView.setFocusableInTouchMode(true);
        filterView.requestFocus();
        filterView.setOnCheckChangeListener(new FilterItemChangeListener(this));
        filterView.setTopLevel(true);
        filterView.setOnActionListener(new FilterActionListener(this));
        filterView.setOnItemClickListener(new FilterPanelOpenListener(this));
    }

    /**
     * 初始化子筛选浮层
     */
    private void initChildFilterViews() {
        filterChildView = (FilterView) filterSlidingLayout.findViewById(R.id.filter_child);
        // The child filter view is not top level. It edits the sub-choices of one filter, and its
        // listeners report back to the main panel.
        filterChildView.setTopLevel(false);
        filterChildView.setOnActionListener(new FilterSubPanelListener(this));
        filterChildView.setOnItemClickListener(new FilterSelectListener(this));
    }

    /**
     * 初始化足迹类目
     */
    private void initFootprintViews() {
        footprintLayout = (LinearLayout) findViewById(R.id.layout_cart_footprint);
        footprintButton = findViewById(R.id.btn_foot_print);
        footprintButton.setOnClickListener(new BrowseFootprintClickListener(this));
        shopcartCountText = (TextView) findViewById(R.id.tv_shopcart_count);
        floatShopcart = (FrameLayout) findViewById(R.id.float_shopcart);
        floatShopcart.setOnClickListener(new CartClickListener(this));
        // Disabled until the first ShopcartModel notification reaches update().
        floatShopcart.setClickable(false);
        shopcartIcon = (ImageView) findViewById(R.id.iv_shopcart);
        contentLayout = findViewById(R.id.layout_content);
        searchNoneView = findViewById(R.id.layout_search_none);
        backTopButton = findViewById(R.id.btn_back_top);
        // The back-to-top button's listener also sends tracking. showHeaderBar and
        // hideFootprintBar fade it in and out together with the footprint bar.
        backTopButton.setOnClickListener(new BackToTopTrackListener(this));
    }

    /**
     * 初始化需求搜索相关View
     */
    private void initRecommendViews() {
        // Called by handleSearchUpdate each time a non-filter search comes back empty. It looks up
        // the recommendation views again and builds a new hotSaleAdapter, so earlier hot-sale data
        // is dropped.
        recLayout = (LinearLayout) findViewById(R.id.ly_search_rec);
        hotSaleRecyclerView = (RecyclerView) findViewById(R.id.lv_hot_sale_rec_list);
        recMainTitleText = (TextView) findViewById(R.id.tv_rec_main_title);
        recContentLayout = (LinearLayout) findViewById(R.id.ly_rec_content);
        hotSaleRecContentLayout = (FrameLayout) findViewById(R.id.ly_hot_sale_rec_content);
        anotherRecLayout = (LinearLayout) findViewById(R.id.ly_another_rec_content);
        recTitleText = (TextView) recContentLayout.findViewById(R.id.tv_rec_title);
        recHorizontalList = (DeSlideHorizontalListView) recContentLayout.findViewById(R.id.hl_rec_list);
        anotherRecTitleText = (TextView) anotherRecLayout.findViewById(R.id.tv_rec_title);
        anotherRecHorizontalList = (DeSlideHorizontalListView) anotherRecLayout.findViewById(R.id.hl_rec_list);
        recCheckMoreText = (TextView) recContentLayout.findViewById(R.id.tv_check_more);
        anotherRecCheckMoreText = (TextView) anotherRecLayout.findViewById(R.id.tv_check_more);
        // All recommendation sections start hidden. bindRecommendData then shows one set according
        // to the result type.
        recContentLayout.setVisibility(View.GONE);
        hotSaleRecContentLayout.setVisibility(View.GONE);
        anotherRecLayout.setVisibility(View.GONE);
        recMainTitleText.setVisibility(View.GONE);
        // The hot-sale adapter uses view type 3 without the keyword row. This Activity gets its
        // cart clicks through setCartActionListener.
        hotSaleAdapter = new SearchListAdapter(this, this, 3, false);
        // From here on, cart animations measure their start from searchNoneView and fly over the
        // recommendation overlay image instead of the list's.
        listSource = VIEW_TYPE_GRID;
        shopcartAnimImage = (CustomShapeImageView) findViewById(R.id.iv_rec_shopcart_anim);
        hotSaleAdapter.setCartActionListener(this);
        GridLayoutManager lm = new GridLayoutManager(this, 1);
        lm.setSpanSizeLookup(new FilterSpanSizeLookup(this));
        hotSaleRecyclerView.setLayoutManager(lm);
        hotSaleRecyclerView.setBackgroundColor(whiteColor);
        hotSaleRecyclerView.setAdapter(hotSaleAdapter);
        hotSaleRecyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) hotSaleRecyclerView.getItemAnimator()).setSupportsChangeAnimations(true);

    }
    //region [视图状态]

    /**
     * 显示或隐藏列表筛选
     */
    final void setMainPanelExpanded(boolean expanded) {
        // The cover view is visible only while the main filter panel is open, and pageId follows
        // the panel. Both change before the panel state so tracking sent during the transition
        // uses the new page.
        if (expanded) {
            searchCoverView.setVisibility(View.VISIBLE);
            pageId = "6";
        } else {
            searchCoverView.setVisibility(View.GONE);
            pageId = "8";
        }
        mainSlidingLayout.setPanelState(expanded ? SlidingUpPanelLayout.PanelState.EXPANDED
            : SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * 显示或隐藏筛选子浮层
     *
     * @param expanded
     */
    final void setFilterPanelExpanded(boolean expanded) {
        filterSlidingLayout.setPanelState(expanded ? SlidingUpPanelLayout.PanelState.EXPANDED
            : SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /*当前列表筛选是否隐藏了*/
    final boolean isMainPanelHidden() {
        return mainSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    /*当前筛选子浮层是否隐藏了*/
    final boolean isFilterPanelHidden() {
        return filterSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;
    }
    //endregion

    /**
     * 新的搜索关键字
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new layout manager with the current span count replaces the old one for the new
        // keyword. This drops the old scroll position.
        if (contentAdapter != null && contentRecyclerView != null) {
            // The span count is copied from the current manager, so grid or list mode survives the
            // new search until setViewMode changes it.
            GridLayoutManager lm = new GridLayoutManager(this, ((GridLayoutManager) contentRecyclerView.getLayoutManager()).getSpanCount());
            lm.setSpanSizeLookup(new ListSpanSizeLookup(this));
            contentRecyclerView.setLayoutManager(lm);
        }

        // Only fields change here; nothing loads. searchFromType is forced to the default, and
        // needReload makes the next onResume clear the shared list and run loadSearchData.
        isFromCategory = intent.getBooleanExtra(KEY_CATEGORY, false);
        categoryTitle = intent.getStringExtra(KEY_TITLE);
        keywords = intent.getStringExtra(KEY_KEYWORDS);
        si_seq = intent.getStringExtra(KEY_SI_SEQ);
        searchFromType = FROM_TYPE_DEFAULT + "";
        needReload = true;
    }

    /**
     * 加载搜索数据
     */
    private void loadSearchData() {
        // Open shortcut data is cleared before every search, so a panel bound to the old filter
        // tree is not reused.
        clearShortcut();
        if (keywords != null) {
            // A keyword search also shows the keyword in the toolbar, saves it to the search
            // history and makes it the tracking content.
            SearchList.oneInstance().asyncSearchByKey(keywords);
            if (keywordText != null) {
                keywordText.setText(keywords);
            }
            saveSearchHistory(keywords);
            trackContent = keywords;
        } else {
            // Without keywords, the category sequence becomes the tracking content. For a category
            // launch, keywords takes the category title, so code that later tests keywords (detail
            // remarks, empty-result recommendations) sees that title. Otherwise keywords stays
            // null.
            trackContent = si_seq;
            if (isFromCategory) {
                keywords = categoryTitle;
                SearchList.oneInstance().asyncSearchByCate(si_seq, true, categoryTitle);
            } else {
                SearchList.oneInstance().asyncSearchByCate(si_seq, false, null);
                keywords = null;
            }
        }
    }

    /**
     * 当界面恢复的时候，重新获取数据，进行初始化
     */
    @Override protected void onResume() {
        super.onResume();
        // Returning from the area picker must keep the filter state just chosen, so the whole
        // resume logic is skipped once.
        if (isReturningFromFilter) {
            isReturningFromFilter = false;
            return;
        }
        if (keywordText != null) {
            keywordText.clearFocus();
            Utils.hideKeyboardForView(keywordText);
        }
        if (needReload) {
            // The reload path clears the shared list first, then bails out if the views are not
            // bound yet. Otherwise it hides the empty layouts, shows the sort bar and empties the
            // adapter before searching again.
            LoadingDialog.showDialog(this, false);
            // avoid dirty show
            SearchList.oneInstance().clear();
            if(contentRecyclerView == null || sortRecyclerView == null || searchNoneLayout == null
                || noDataLayout == null) {
                return;
            }
            searchNoneLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            sortRecyclerView.setVisibility(View.VISIBLE);
            contentRecyclerView.setVisibility(View.GONE);
            if (contentAdapter != null) {
                // Replaces the adapter data with an empty list, so results of the previous keyword
                // are not shown while the new search runs.
                contentAdapter.setDataWithoutKeyword("", new ArrayList<Merchandise>());
                contentAdapter.notifyDataSetChanged();
            }
            // A header hidden by scrolling is brought back, since the new result starts at the
            // top.
            if (!isHeaderShown) {
                showHeaderBar();
            }
            SearchList.oneInstance().clearFilter();
            loadSearchData();
        } else {
            if (skipFirstResume) {
                skipFirstResume = false;
            } else {
                trackSearchResult();
            }
        }
        needReload = false;
    }

    /**
     * 填充快捷搜索词语
     * @param tagsRoot 快捷搜索词语父容器
     */
    private void fillShortcutWords(ArrayList<BaseFilter> dataList, LinearLayout tagsRoot) {
        // Rebuilds the shortcut row from the filter children. Only filters with form 2 and
        // is_quick 1 become tags, up to four, and each gets its tag index. If any tags were added,
        // blank cells pad the row to four. Example: six children of which the second and fourth
        // qualify give tags with index 0 and 1 plus two blank cells. If none qualify, the row is
        // hidden.
        if(tagsRoot != null) {
            shortcutAdapter = new ShortcutFilterFactory(this, tagsRoot, true, 5);
            tagsRoot.removeAllViews();
            if (dataList != null && dataList.size() > 0) {
                tagsRoot.setVisibility(View.VISIBLE);
                FilterTagClickListener tagClickListener = new FilterTagClickListener(this);
                if(shortcutAdapter != null) {
                    int size = 0;
                    for (int i = 0; i < dataList.size() && size < 4; i++) {
                        BaseFilter filter = dataList.get(i);
                        if (filter != null && filter.getForm() == 2
                            && filter.getIs_quick() == 1) {
                            filter.setIndex(size);
                            shortcutAdapter.addItem(null, filter.getName(), filter, tagClickListener);
                            size++;
                        }
                    }
                    if(size == 0) {
                        tagsRoot.setVisibility(View.GONE);
                    } else {
                        int blankSize = 4 - size;
                        if(blankSize > 0) {
                            for (int i = 0; i < blankSize; i++) {
                                shortcutAdapter.addItem(null, "", null, null);
                            }
                        }
                    }
                }
            } else {
                tagsRoot.setVisibility(View.GONE);
            }
        }
    }

    final void showShortcut(BaseFilter filter) {
        // The top hole view and the bottom hole view are shown with the panel so taps outside it
        // can be caught.
        shortcutView.setData(filter);
        shortcutView.setVisibility(View.VISIBLE);
        shortcutTopHoleView.setVisibility(View.VISIBLE);
        shortcutBottomHoleView.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the shortcut panel and deselects every tag. With confirm, each tag's filter makes its
     * temporary choice permanent; a filter other than tmpPropFilter is also redrawn in filterView
     * at its index in propFilter. Without confirm, the temporary choice is rolled back.
     */
    final void resetShortcutFilter(boolean confirm) {
        shortcutTopHoleView.setVisibility(View.INVISIBLE);
        shortcutView.setVisibility(View.GONE);
        shortcutBottomHoleView.setVisibility(View.GONE);
        if (shortcutAdapter != null) {
            ViewGroup root = shortcutAdapter.getShortcutLayout();
            if (root != null) {
                for (int i = 0; i < root.getChildCount(); i++) {
                    View tag = root.getChildAt(i);
                    tag.setSelected(false);
                    Object dataTag = tag.getTag();
                    if (dataTag instanceof BaseFilter) {
                        BaseFilter f = (BaseFilter)dataTag;
                        if (confirm) {
                            if (f == tmpPropFilter) {
                                tmpPropFilter.confirmTmp();
                            } else {
                                f.confirmTmp();
                                filterView.update(propFilter, propFilter.indexOf(f));
                            }
                        } else {
                            f.restoreTmp();
                        }
                    }
                }
            }
        }
    }

    /**
     * Each tag shows its filter's hint in the primary color when the hint is non-empty, otherwise
     * the filter name in black, both shortened by the adapter. getHint must not return null here.
     */
    final void refreshShortcutText() {
        if (shortcutAdapter != null) {
            ViewGroup parent = shortcutAdapter.getShortcutLayout();
            if (parent != null) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    TextView view = (TextView) parent.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag instanceof BaseFilter) {
                        BaseFilter filter = (BaseFilter)tag;
                        String hint = filter.getHint();
                        if (hint.length() > 0) {
                            view.setTextColor(getResources().getColor(R.color.app_color_primary));
                            view.setText(shortcutAdapter.ellipsize(hint));
                        } else {
                            view.setTextColor(getResources().getColor(R.color.color_black));
                            view.setText(shortcutAdapter.ellipsize(filter.getName()));
                        }
                    }
                }
            }
        }
    }

    final void clearShortcut() {
        if (shortcutView != null) {
            shortcutView.clearData();
        }
    }

    /**
     * Slides the top bar back by its measured height over 500 ms and restores the toolbar color.
     * If the footprint bar was hidden too, it slides in and the back-to-top button fades in over
     * 400 ms. Nothing happens while the header is already shown.
     */
    final void showHeaderBar() {
        if (!isHeaderShown) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_navigation));
            headerAnimator.showTopBar((View) searchTopBar.getParent(),
                    -searchTopBar.getMeasuredHeight(), 500);
            isHeaderShown = true;
            if (!isFootprintShown) {
                headerAnimator.showBottomBar(footprintLayout, footprintButton.getMeasuredHeight(),
                    400);
                backTopButton.setVisibility(View.VISIBLE);
                headerAnimator.fadeIn(backTopButton, 400);
                isFootprintShown = true;
            }

        }
    }

    final void hideFootprintBar() {
        // Only animates when the bar is currently shown, so the calls from the scroll listener at
        // the top of the list and on hiding the header do not replay it.
        if (isFootprintShown) {
            headerAnimator.hideBottomBar(footprintLayout, footprintButton.getMeasuredHeight(),
                    400);
            headerAnimator.fadeOut(backTopButton, 400);
            isFootprintShown = false;
        }
    }

    final void restoreFilterState() {
        // Copies the applied distribution values into the saved* fields. If the first filter child
        // has form 3, it writes the area code and property key back into it and redraws filterView
        // row 0. onBackPressed calls this after propFilter.restore() when the main panel is
        // dismissed.
        savedPropKey = propKey;
        savedAreaCode = areaCode;
        savedProvinceName = provinceName;
        savedProvinceCode = provinceCode;
        savedCityCode = cityCode;
        savedAreaCodeValue = areaCodeValue;
        if(propFilter != null && propFilter.getChildren() != null && !propFilter.getChildren().isEmpty()) {
            BaseFilter filter = propFilter.getChildren().get(0);
            if(filter.getForm() == 3) {
                ((PropFilter)filter).setAt_seq(savedAreaCode);
                ((PropFilter)filter).setKey(savedPropKey);
                filterView.update(propFilter, 0);
            }
        }
    }

    void selectSortParam(SortParam currParam) {
        if (currParam != null) {
            // The selection change is made through SortParamSelectFilter, and nothing is searched
            // until applySortAndFilter runs.
            sortParamSelector.select(new SortParamSelectFilter(this, currParam));
        }
    }

    /**
     * 筛选/排序
     */
    final void applySortAndFilter() {
        // Picks the sort sent with the request. The first horizontal option that is selected with
        // a sort type other than -1 wins; otherwise, a horizontal option one of whose vertical
        // children meets that test is used. Example: horizontal A (unselected) and B (unselected,
        // child B2 selected) give B. If nothing qualifies, null is sent. vertical.get(param) must
        // return a list for each horizontal option reached.
        SortParamList.DataWrapper hv_wrapper = sortParamSelector.output();
        SortParam sortParam = null;
        int horSize = hv_wrapper.horizontal.size();
        boolean isFound = false;
        for (int i = 0; !isFound && i < horSize; i++) {
            SortParam param = hv_wrapper.horizontal.get(i);
            if (-1 != param.getSortType() && param.isSelected()) {
                sortParam = param;
                break;
            }
            // 竖向子项被选中时，取其所属的横向排序项
            Iterator<SortParam> verticalIterator = hv_wrapper.vertical.get(param).iterator();
            while (verticalIterator.hasNext()) {
                SortParam vparam = verticalIterator.next();
                if (-1 != vparam.getSortType() && vparam.isSelected()) {
                    isFound = true;
                    sortParam = param;
                    break;
                }
            }
        }
        // onSale and the current propFilter go with the sort. The reply reaches update(), and
        // isFilterSearch tells handleSearchUpdate how to treat an empty result.
        SearchList.oneInstance().asyncSortAndFilter(sortParam, onSale, propFilter);
        isFilterSearch = true;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是地区选择返回
        if (requestCode == 1) {
            isReturningFromFilter = true;
            if (resultCode == RESULT_OK) {
                savedPropKey = data.getStringExtra(DistributionFilterActivity.KEY_PROP_KEY);
                this.savedAreaCode = data.getStringExtra(DistributionFilterActivity.KEY_AREA_CODE);
                this.savedProvinceName = data.getStringExtra(DistributionFilterActivity.KEY_PROVINCE_NAME);
                this.savedProvinceCode = data.getStringExtra(DistributionFilterActivity.KEY_PROVINCE_CODE);
                this.savedCityCode = data.getStringExtra(DistributionFilterActivity.KEY_CITY_CODE);
                this.savedAreaCodeValue = data.getStringExtra(DistributionFilterActivity.KEY_AREA_CODE_VALUE);
                if(this.propFilter != null
                    && this.propFilter.getChildren() != null
                    && !this.propFilter.getChildren().isEmpty()) {
                    BaseFilter filter = this.propFilter.getChildren().get(0);
                    if(filter.getForm() == 3) {
                        ((PropFilter) filter).setAt_seq(this.savedAreaCode);
                        ((PropFilter) filter).setKey(this.savedPropKey);
                        this.filterView.update(this.propFilter, 0);
                    }
                }
            }
        }
        // Request code 3 with RESULT_OK opens the browse-footprint list.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            startActivity(new Intent(mActivity, BrowseFootprintListActivity.class));
        }
    }

    /**
     * Builds the sort bar from a full result. Options of sort type 2 or 4 are set to ascending,
     * and each option of sort type 1 is selected as the default. If the body or the built list is
     * missing or empty, the bar is left as it was.
     */
    private void applySortParams(SearchList info) {
        if (info == null || info.getBody() == null) {
            return;
        }
        sortParamList = info.buildSortParamList(sortParamSelector, info.getBody().getMode());
        if (sortParamList == null || sortParamList.isEmpty()) {
            return;
        }
        sortParamSelector.setData(sortParamList);
        for (SortParam param : sortParamList) {
            if (param.getSortType() == 2 || param.getSortType() == 4) {
                param.setSortOrder(SortParam.SortOrder.ASC);
            }
            // 类型为1的排序作为默认值
            if (param.getSortType() == 1) {
                sortParamSelector.select(new SortParamEqualityFilter(this, param));
            }
        }
        sortAdapter.updateSortParams(sortParamList, VerticalSlidingLayout.State.HIDE);
        sortUpLine.setVisibility(View.VISIBLE);
        sortBottomLine.setVisibility(View.VISIBLE);
        sortAdapter.notifyDataSetChanged();
        // Span count from computeGridIndex(3, 2, n) = (n - 1) * 3 + 2. For four sort options this
        // is 3 * 3 + 2 = 11.
        sortLayoutManager.setSpanCount(computeGridIndex(3, 2, sortParamList.size()));
        sortRecyclerView.setVisibility(View.VISIBLE);
        // The selection list is pointed at the same selector, so its sub-options stay in step with
        // the bar.
        selectionAdapter.setSortParams(1, sortParamSelector);
    }

    /**
     * Returns (itemCount - 1) * colCount + position, with no bounds checks. Example: 3 columns,
     * position 2 and 1 item give 2.
     */
    private int computeGridIndex(int colCount, int position, int itemCount) {
        return (itemCount - 1) * colCount + position;
    }

    private void handleRecommendResult(EmptySearchList result) {

        // A missing result or list leaves the views as they are. An empty list hides the
        // recommendation area, and a non-empty one shows it and binds the data.
        if (result == null || result.getRecommendList() == null) {
            return;
        }
        boolean isEmpty = result.getRecommendList().size() == 0;
        if (isEmpty) {
            if (recLayout != null) {
                recLayout.setVisibility(View.GONE);
            }
        } else {
            if (recLayout != null) {
                recLayout.setVisibility(View.VISIBLE);
            }
            bindRecommendData(result);
        }
    }

    /**
     * 大数据
     */
    private void initRecommendCallback() {
        // Opens the product detail through MerDetailNavigator when a recommendation item is
        // chosen. It is recreated for each binding of types 1 and 2.
        recommendCallback = new TypedSearchPresenter(this, new MerDetailNavigator(this));
    }

    /**
     * 展示搜索大数据推荐
     *
     * @param result
     */
    private void bindRecommendData(final EmptySearchList result) {
        // Types 1 and 2 show one or two horizontal keyword rows and a fixed main title. Type 3
        // shows the hot-sale grid with the first keyword as title. Any other type changes nothing.
        // A destroyed screen binds nothing.
        if (isFinish) {
            return;
        }
        switch (result.getType()) {
            case 1:
            case 2:
                if (hotSaleRecContentLayout != null) {
                    hotSaleRecContentLayout.setVisibility(View.GONE);
                }
                if (recContentLayout != null) {
                    recContentLayout.setVisibility(View.VISIBLE);
                }
                if (anotherRecLayout != null) {
                    anotherRecLayout.setVisibility(View.GONE);
                    if (recMainTitleText != null) {
                        recMainTitleText.setVisibility(View.VISIBLE);
                        recMainTitleText.setText(
                                recMainTitleText.getContext().getString(R.string.title_search_rec_rectify));
                    }
                    initRecommendCallback();
                    MerchandiseItemBase mbbase = new MerchandiseItemBase(recommendCallback,
                            result.getMerchandiseListByIndex(0));
                    recTitleText.setText(result.getKeywordByIndex(0));// 设置第一行关键字
                    recCheckMoreText.setOnClickListener(new EmptySearchFirstKeywordClickListener(this, result));
                    // Each horizontal row gets its own LoadingHelper over the merchandise of its
                    // index, a click listener that knows the result, a divider width and a start
                    // offset.
                    LoadingHelper adapter = new LoadingHelper(this, result.getMerchandiseListByIndex(0), mbbase);
                    recHorizontalList.setAdapter(adapter);
                    adapter.setItemClickListener(new EmptySearchFirstMerchandiseClickListener(this, result));
                    adapter.notifyDataSetChanged();
                    recHorizontalList.setDividerWidth(Utils.dip2px(this,
                            getResources().getDimension(R.dimen.bigdata_divider_width)));
                    // Scrolls to a negative start offset converted from the dimension resource, so
                    // the row starts a little in from its edge.
                    recHorizontalList.scrollTo(-Utils.dip2px(this,
                            getResources().getDimension(R.dimen.bigdata_beginx_scroll)));

                    // The second row appears only when there are at least two recommendation
                    // entries. Otherwise it stays hidden as set above.
                    if (result.getRecommendList() != null && result.getRecommendList().size() > 1) {
                        anotherRecLayout.setVisibility(View.VISIBLE);
                        MerchandiseItemBase mbbase_another = new MerchandiseItemBase(recommendCallback,
                                result.getMerchandiseListByIndex(1));
                        anotherRecTitleText.setText(result.getKeywordByIndex(1));// 设置第二行关键字
                        anotherRecCheckMoreText.setOnClickListener(new EmptySearchSecondKeywordClickListener(this, result));
                        LoadingHelper adapter_another = new LoadingHelper(this, result.getMerchandiseListByIndex(1),
                                mbbase_another);
                        adapter_another.setItemClickListener(new EmptySearchSecondMerchandiseClickListener(this, result));
                        anotherRecHorizontalList.setAdapter(adapter_another);
                        adapter_another.notifyDataSetChanged();
                        anotherRecHorizontalList.setDividerWidth(Utils.dip2px(this,
                                getResources().getDimension(R.dimen.bigdata_divider_width)));
                        anotherRecHorizontalList.scrollTo(-Utils.dip2px(this,
                                getResources().getDimension(R.dimen.bigdata_beginx_scroll)));
                    }
                }
                break;
            case 3:
                // The hot-sale grid is bound only when all three layouts exist, which holds once
                // initRecommendViews has run.
                if (hotSaleRecContentLayout != null && recContentLayout != null && anotherRecLayout != null) {
                    hotSaleRecContentLayout.setVisibility(View.VISIBLE);
                    recContentLayout.setVisibility(View.GONE);
                    anotherRecLayout.setVisibility(View.GONE);
                    if (recMainTitleText != null) {
                        recMainTitleText.setVisibility(View.VISIBLE);
                        recMainTitleText.setText(result.getKeywordByIndex(0));
                    }
                    hotSaleAdapter.setDataWithoutKeyword(result.getPicUrlBase(),
                            result.getMerchandiseListByIndex(0));
                    hotSaleAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关键字搜索跳转到搜索结果
     *
     * @param content 搜索关键字
     * @param fromType 来源
     */
    public void startSearch(String content, String fromType) {
        // Opens another results screen for the keyword. exInitBundle reads the keyword and source
        // type back, or onNewIntent if the running instance receives the intent.
        Intent intend = new Intent(this, SearchListActivity.class);
        intend.putExtra(KEY_KEYWORDS, content);
        intend.putExtra(KEY_SEARCH_FROM_TYPE, fromType);
        startActivity(intend);
    }

    /**
     * 控制新无推荐或有推荐的界面显示
     */
    private void handleSearchUpdate(SearchList info) {
        // Three outcomes. An empty filtered result keeps the sort bar and shows the no-data
        // layout. An empty unfiltered result hides the sort bar and asks for recommendations when
        // keywords is non-blank, else shows the no-data layout. Any result shows the list, sort
        // bar and floating cart.
        if (info.getMerchandiseList() == null || info.getMerchandiseList().isEmpty()) {
            if (isFilterSearch) {
                sortRecyclerView.setVisibility(View.VISIBLE);
                contentRecyclerView.setVisibility(View.GONE);
                filterNoneText.setVisibility(View.GONE);
                if(hotSaleRecyclerView!=null){
                    hotSaleRecyclerView.setVisibility(View.GONE);
                }
                if(recMainTitleText!=null){
                    recMainTitleText.setVisibility(View.GONE);
                }
                searchNoneLayout.setVisibility(View.VISIBLE);
                merchEmptyLabel.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                isFilterSearch = false;
            } else {
                sortRecyclerView.setVisibility(View.GONE);
                contentRecyclerView.setVisibility(View.GONE);
                filterNoneText.setVisibility(View.GONE);
                initRecommendViews();
                searchNoneLayout.setVisibility(View.VISIBLE);
                // Only a non-blank keyword is worth a recommendation query. Its reply comes
                // through update() as an EmptySearchList notification.
                if (keywords != null && !"".equals(keywords.trim())) {
                    noDataLayout.setVisibility(View.GONE);
                    recLayout.setVisibility(View.VISIBLE);
                    EmptySearchList.oneInstance().asyncSearchByKey(keywords);
                } else {
                    merchEmptyLabel.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    recLayout.setVisibility(View.GONE);
                }
            }
        } else {
            sortRecyclerView.setVisibility(View.VISIBLE);
            contentRecyclerView.setVisibility(View.VISIBLE);
            floatShopcart.setVisibility(View.VISIBLE);
            filterNoneText.setVisibility(View.GONE);
            searchNoneLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }
        // The list refresh is queued through MainThread.post instead of running inline.
        MainThread.post(new RefreshListRunnable(this));
    }

    /**
     * 搜索商品结果或者搜索需求的结果
     */
    private void handleSearchResult(SearchList info) {
        // 动态加载排序项
        applySortParams(info);
        // 设置筛选项
        propFilter = info.buildFilter();
        // The filter panel and the shortcut row are rebuilt from the new filter tree, which
        // replaces any earlier one.
        filterView.setData(propFilter);
        fillShortcutWords(propFilter.getChildren(), shortcutWordsLayout);
        // 推荐关键字
        String recKeyword = info.getRecKeyword();

        contentAdapter.setData(info.getPicUrlBase(), info.getMerchandiseList(), recKeyword);
        // When the adapter shows the recommended-keyword row, the toolbar shows that keyword
        // instead of the typed one.
        if (contentAdapter.isRecKeywordShown()) {
            keywordText.setText(recKeyword);
        }
        // 更新列表到搜索无结果的逻辑
        handleSearchUpdate(info);
        // 设置列表视图模式
        setViewMode(info.getBody().getMode());
        // A form-3 first child carries the distribution property key. The key and the current area
        // code become the saved values, so the filter panel starts from what the server applied.
        if(propFilter != null
            && propFilter.getChildren() != null
            && propFilter.getChildren().size() > 0) {
            BaseFilter filter = propFilter.getChildren().get(0);
            if(filter.getForm() == 3) {
                propKey = ((PropFilter)filter).getKey();
                savedAreaCode = areaCode;
                savedPropKey = propKey;

            }
        }
        // Only the first form-3 filter in the shared list is read. Each part of its distribution
        // (province, city, area) that is present overwrites both the current and the saved field;
        // a missing part leaves the old value.
        ArrayList<Filter> filterList =  SearchList.oneInstance().getFilter();
        if(null != filterList && filterList.size() != 0){
            for (Filter filter : filterList){
                if(filter.getForm() == 3){
                    Distribution distributionInfo = filter.getDistribution();
                    if(distributionInfo != null){
                        if(distributionInfo.getProvince() != null)
                        {
                            provinceName = distributionInfo.getProvince().getName();
                            provinceCode = distributionInfo.getProvince().getCode();
                            savedProvinceName = provinceName;
                            savedProvinceCode = provinceCode;
                        }
                        if(distributionInfo.getCity() != null){
                            cityCode = distributionInfo.getCity().getCode();
                            savedCityCode = cityCode;
                        }

                        if(distributionInfo.getArea() != null){
                            areaCodeValue = distributionInfo.getArea().getCode();
                            savedAreaCodeValue = areaCodeValue;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 排序点击时，监听到的回调
     *
     * @param pos
     *         第几个选项
     * @param type
     *         sort的类型
     */
    @Override public void onSortClick(View view, SortParam param, int pos, int type) {
        if (selectionSlidingLayout != null) {
            // 告诉slidingLayout其需要进行排序
            selectionSlidingLayout.put("refresh", true);
            selectionSlidingLayout.setTag(param);
            // The pick is only recorded here: the "refresh" flag and the chosen option go on the
            // sliding layout, and the runnable fires 250 ms later. The vertical sliding callbacks
            // then apply the selection.
            view.postDelayed(new SortRefreshRunnable(this), 250L);
        }
    }

    /*
     * 选中时的回调
     */
    @Override public void onVerticalSlidingLayoutClickListener(View view) {
        // 告诉排序结果可以变化了
        Boolean refresh = (Boolean) selectionSlidingLayout.get("refresh");
        // The selection is applied only when the "refresh" flag is true. In every case the sort
        // bar takes the layout's current open or hidden state and is redrawn.
        if (selectionSlidingLayout != null && refresh != null && refresh) {
            SortParam currParam = (SortParam) selectionSlidingLayout.getTag();
            selectSortParam(currParam);
        }
        sortAdapter.setSortState(selectionSlidingLayout.getState());
        sortAdapter.notifyDataSetChanged();
    }

    /*
     * 点击完顶部subView时，重新渲染界面
     */
    @Override public void onVerticalSlidingLayoutRefreshData(View view) {
        Boolean refresh = (Boolean) selectionSlidingLayout.get("refresh");
        // Same as the click callback, but also redraws the selection list after the selection
        // changes.
        if (selectionSlidingLayout != null && refresh != null && refresh) {
            SortParam currParam = (SortParam) selectionSlidingLayout.getTag();
            selectSortParam(currParam);
            selectionAdapter.notifyDataSetChanged();
        }
        sortAdapter.setSortState(selectionSlidingLayout.getState());
        sortAdapter.notifyDataSetChanged();
    }

    @Override public void update(Observable observable, Object data) {
        // An error code of 9000 from any BaseData is tested first: the dialog is dismissed and
        // alertReLoginDialog shows the error text, and the model-specific branches do not run.
        if (observable instanceof BaseData && ((BaseData) observable).getErrorCode() == 9000) {
            LoadingDialog.dismiss();
            String errorMsg = ((BaseData) observable).getErrorDesc();
            alertReLoginDialog(errorMsg);
        } else if (observable == ShopcartModel.oneInstance()) {
            // A cart reply dismisses loading, shows any error, enables the floating cart and
            // updates the badge, which is hidden when the count is 0.
            LoadingDialog.dismiss();
            ToastUtils.showErrorIfFailed(observable);
            if (floatShopcart != null) {
                floatShopcart.setClickable(true);
            }
            if (shopcartCountText != null) {
                int count = ShopcartModel.oneInstance().getCount();
                shopcartCountText.setText(Utils.formatBadgeCount(count));
                shopcartCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        } else if (observable == EmptySearchList.oneInstance()) {
            if (isFinish) {
                return;
            }
            // Error code 700 from the recommendation query raises no error toast, but the result
            // is still handled.
            if (EmptySearchList.oneInstance().getErrorCode() != 700) {
                ToastUtils.showErrorIfFailed(observable);
            }
            handleRecommendResult((EmptySearchList) observable);
        } else if (observable == SearchList.oneInstance()) {
            LoadingDialog.dismiss();
            ToastUtils.showErrorIfFailed(observable);
            try {
                // Update action 2 or 3 only changes visibility, as for a next page or a sort and
                // filter reply. Any other value rebuilds sorts, filters and list data through
                // handleSearchResult. Each path sends a search-result track, and exceptions are
                // printed and swallowed.
                int searchState = SearchList.oneInstance().getUpdateAction(data);
                if (searchState == 3) {
                    handleSearchUpdate((SearchList) observable);
                    trackSearchResult();
                } else if (searchState == 2) {
                    handleSearchUpdate((SearchList) observable);
                    trackSearchResult();
                } else {
                    handleSearchResult((SearchList) observable);
                    trackSearchResult();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (observable instanceof CityManager) {
            // A city change with the same area code is ignored. Otherwise the new code is stored
            // and the same keyword or category search runs again, without clearing filters or
            // showing loading.
            String tempAreaCode = CityManager.getInstance().getAreaCode();
            if (areaCode.equals(tempAreaCode))
                return;
            areaCode = tempAreaCode;
            if (keywords != null) {
                SearchList.oneInstance().asyncSearchByKey(keywords);
            } else {
                if (isFromCategory) {
                    SearchList.oneInstance().asyncSearchByCate(si_seq, true, categoryTitle);
                } else {
                    SearchList.oneInstance().asyncSearchByCate(si_seq, false, null);
                }
            }
        }
    }

    @Override public boolean canLoadMore() {
        // Has a side effect: whenever another page exists, the request for it starts here. The
        // adapter receives true and shows its loading footer.
        boolean hasNextPage = SearchList.oneInstance().hasNextPage();
        if (hasNextPage) {
            SearchList.oneInstance().asyncNextPage();
        }
        return hasNextPage;
    }

    /**
     * Clicking a product card opens its detail with click tracking at the card position.
     */
    @Override public void onCartClick(Merchandise item, int pos) {
        openMerchandiseDetailWithTrack(item, pos);
    }

    public void openMerchandiseDetail(Merchandise item) {
        // Position -1 means no click track is sent.
        openMerchandiseDetailWithTrack(item, -1);
    }

    public void openMerchandiseDetailWithTrack(Merchandise merch, int pos) {
        Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("merchandiseId", merch.getSm_seq());
        intent.putExtra("saleType", merch.getSaleType());
        // The detail screen gets the keywords as remarks, or si_seq when searchFromType is "6".
        if (!"6".equals(searchFromType)) {
            intent.putExtra("remarks", keywords);
        } else {
            intent.putExtra("remarks", si_seq);
        }
        startActivity(intent);
        if (pos != -1) {
            Track track = new Track(1);
            // The tracked position is 1-based: adapter position 0 is sent as "1", with the product
            // sequence as content.
            track.setPage_id("8").setPage_col("3012").setCol_position((pos + 1) + "").setCol_pos_content(merch.getSm_seq())
                    .setTrack_type("2");
            TrackUtils.onTrack(track);
        }
    }

    @Override public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = false;
        switch (menuItem.getItemId()) {
            case R.id.mi_filter:
                setMainPanelExpanded(true);
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Mode 2 is the grid with a gray background and the spacing decoration; any other mode is the
     * list with a white background and no decoration. The decoration is built once with the header
     * count at the first switch to grid and reused, so later header changes do not reach it.
     */
    final void setViewMode(int vm) {
        if (currentViewMode == vm) {
            return;
        }

        int bgColor;
        SearchListAdapter.ViewType newType;
        currentViewMode = vm;
        if (vm == 2) {
            newType = SearchListAdapter.ViewType.Grid;
            bgColor = grayColor;
            if (spacingDecoration == null) {
                spacingDecoration = new MerchandiseSpacingDecoration(10, contentAdapter.getHeaderCount());
            }
            contentRecyclerView.addItemDecoration(spacingDecoration);
        } else {
            newType = SearchListAdapter.ViewType.List;
            bgColor = whiteColor;
            if (spacingDecoration != null) {
                contentRecyclerView.removeItemDecoration(spacingDecoration);
            }
        }
        contentAdapter.setViewType(newType.value);
        GridLayoutManager lm = (GridLayoutManager) contentRecyclerView.getLayoutManager();
        // The span count comes from the adapter for the new type, so grid cells and full-width
        // rows line up with SearchListSpanLookup.
        lm.setSpanCount(contentAdapter.getSpanCount(newType));
        contentRecyclerView.setBackgroundColor(bgColor);
    }

    /**
     * 判断可以加入购物车还是进入商品详情
     */
    @Override public void onCartImageClick(Merchandise item, ImageView cartImage, int pos) {
        // Taps are ignored while a fly animation runs. Distribution tips with code 0 show a toast.
        // Sale types 1, 9 and 11 open the detail screen. Any other item opens AddShopcartDialog,
        // whose callback gets the tapped image for the animation. A null item does nothing.
        if (cartAnimator == null || !cartAnimator.isRunning()) {
            if (item != null && item.getDistribution_tips() != null && item.getDistribution_tips().getCode() == 0) {
                ToastManager.getInstance().show(this, R.string.search_no_support_distribution);
            } else if (item != null) {
                if ((1 == item.getSaleType() || 9 == item.getSaleType() || 11 == item.getSaleType())) {
                    Intent intent = new Intent(this, MerDetailActivity.class);
                    intent.putExtra("merchandiseId", item.getSm_seq());
                    startActivity(intent);
                } else {
                    AddShopcartDialog dialog = AddShopcartDialog.newInstance(pos, item.getSm_seq());
                    dialog.setFromType(searchFromType);
                    dialog.showFor(getSupportFragmentManager(), new AddToCartCallback(this, item, cartImage));
                }
            }
        }
    }

    /**
     * 收藏搜索词
     * @param key 搜索词
     */
    private void saveSearchHistory(String key) {
        // A null or empty key is not stored. An existing entry with the same key is deleted first,
        // so the key moves to the new creation time instead of being duplicated.
        if (key == null || key.equals("")) {
            return;
        }
        TBSearchHistory history = new TBSearchHistory();
        history.setKey(key);
        history.setCreate_time(System.currentTimeMillis());
        SearchHistoryStorage.getInstance().deleteByKey(key);
        SearchHistoryStorage.getInstance().add(history);
        List<TBSearchHistory> result = SearchHistoryStorage.getInstance().getAllSortedByCreateTime();
        // At most one entry is removed per call: the one at index 10 of the list sorted by
        // creation time. Example: 11 stored entries lose the entry at index 10 and keep 10.
        // Entries sharing that creation time are deleted with it.
        if (result != null && result.size() > 10) {
            TBSearchHistory h = result.get(10);
            SearchHistoryStorage.getInstance().deleteByCreateTime(h.getCreate_time());
        }
    }

    @Override public void onBackPressed() {
        // Back closes layers one at a time: first the child filter panel, then the main panel with
        // propFilter.restore() and restoreFilterState. Only when both are hidden is the back track
        // sent with the current pageId and the screen closed.
        if (filterSlidingLayout != null && !isFilterPanelHidden()) {
            setFilterPanelExpanded(false);
        } else if (mainSlidingLayout != null && !isMainPanelHidden()) {
            setMainPanelExpanded(false);
            propFilter.restore();
            restoreFilterState();
        } else {
            Track track = new Track(1);
            track.setPage_col("7").setTrack_type("2").setPage_id(pageId);
            TrackUtils.onTrack(track);
            super.onBackPressed();
        }
    }

    @Override public void trackOfBack() {
        // The back track carries the keywords, or si_seq when keywords is null or empty.
        Track track = new Track(1);
        String colPosContent = "";
        if (keywords != null && keywords.length() > 0) {
            colPosContent = keywords;
        } else {
            colPosContent = si_seq;
        }
        track.setPage_col("7").setTrack_type("2").setPage_id("8").
                setCol_pos_content(colPosContent);
        TrackUtils.onTrack(track);
    }

    private void trackSearchResult() {
        // Totals are read only when SearchList has a body; otherwise page and sum stay 0. Track
        // type "2" is used after the first page and "1" for page 0 or 1.
        Track track = new Track(1);
        int sum = 0;
        int page = 0;
        if(SearchList.oneInstance().getBody()!=null){
            sum = SearchList.oneInstance().getBody().getTotal();
            page = SearchList.trackPageIndex;
        }
        track.setPage_id("8").setPage_col("3035").setCol_position(page + "").setCol_pos_content(sum + "")
                .setEntry_method("1");
        if (abtestMap != null) {
            abtestMap.clear();
        } else {
            abtestMap = new HashMap<>();
        }
        abtestMap.put("search", SearchList.oneInstance().getAbtest());
        track.setAbtest(abtestMap);
        if(page > 1) {
            track.setTrack_type("2");
        } else {
            track.setTrack_type("1");
        }
        Map<String, String> remarks = new HashMap<>();
        String fromtype;
        String fromname = "";
        // The source remark: an empty searchFromType gives fromtype "3" with no name, "7" gives
        // "2" with si_seq, and any other value gives "1" with the keywords.
        if(Utils.isEmpty(searchFromType)) {
            fromtype = "3";
        } else if("7".equals(searchFromType)) {
            fromtype = "2";
            fromname = si_seq;
        } else {
            fromtype = "1";
            fromname = keywords;
        }
        remarks.put("fromtype", fromtype);
        remarks.put("fromname", fromname);
        // Active filters are serialized to JSON, and the filter category is added, only when
        // present, so searches without them send fewer remarks.
        List<String> list = SearchList.oneInstance().prepareRequestFilters();
        if(list != null && list.size() > 0) {
            remarks.put("filter", BooleanParser.getInstance().toJson(list));
        }
        String searchCategories = SearchList.oneInstance().getFilterCateForTrack();
        if(!Utils.isEmpty(searchCategories)) {
            remarks.put("category", searchCategories);
        }
        android.support.v4.util.ArrayMap<String, String> prices = SearchList.oneInstance().prepareRequestPrice();
        // The price remark is added only when at least one bound is non-empty.
        String min = prices.get("min");
        String max = prices.get("max");
        if(!Utils.isEmpty(max) || !Utils.isEmpty(min)) {
            remarks.put("price", (min + "-" + max).replace("", "0"));
        }
        track.setRemarks(remarks);
        TrackUtils.onTrack(track);

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // All four subscriptions are removed so the singletons stop calling into this destroyed
        // Activity. The shared list is then cleared, and isFinish stops late recommendation
        // binding.
        ShopcartModel.oneInstance().deleteObserver(this);
        SearchList.oneInstance().deleteObserver(this);
        EmptySearchList.oneInstance().deleteObserver(this);
        CityManager.getInstance().deleteObserver(this);

        SearchList.oneInstance().clear();
        isFinish = true;

    }

    void animateToCart(ImageView iv) {
        // Clears alpha, rotation and scale left by the previous flight before the overlay image is
        // moved.
        restore();
        // The container offset is measured once. In grid (recommendation) mode the image height is
        // added to the y offset because the overlay sits lower.
        if (contentOffsetX == 0 && contentOffsetY == 0) {
            int[] location = new int[2];
            if (listSource == VIEW_TYPE_LIST) {
                contentLayout.getLocationInWindow(location);
                contentOffsetX = location[0];
                contentOffsetY = location[1];
            } else {
                searchNoneView.getLocationInWindow(location);
                contentOffsetX = location[0];
                contentOffsetY = location[1] + iv.getHeight();
            }
        }
        int[] location = new int[2];
        iv.getLocationInWindow(location);
        // Start and target positions are in the overlay's coordinates. The target is shifted so
        // the centers align: a 100 px wide image and a 40 px wide cart icon move the target x left
        // by (100 - 40) / 2 = 30.
        location[0] = location[0] - contentOffsetX;
        location[1] = location[1] - contentOffsetY;

        int cartImageWidth = iv.getWidth();
        int cartImageHeight = iv.getHeight();
        int shopcartImageWidth = shopcartIcon.getWidth();
        int shopcartImageHeight = shopcartIcon.getHeight();
        int[] cartLocation = new int[2];
        shopcartIcon.getLocationInWindow(cartLocation);

        cartLocation[0] = cartLocation[0] - ((cartImageWidth - shopcartImageWidth) / 2);

        cartLocation[1] = cartLocation[1] - (contentOffsetY + (cartImageHeight - shopcartImageHeight) / 2);
        shopcartAnimImage.setImageDrawable(iv.getDrawable());
        // The overlay copies the tapped image's drawable and size, then starts from its position.
        // The returned animator is kept so onCartImageClick can tell whether it is still running.
        shopcartAnimImage.setLayoutParams(new FrameLayout.LayoutParams(cartImageWidth, cartImageHeight));
        com.nineoldandroids.view.ViewHelper.setX(shopcartAnimImage, location[0]);
        com.nineoldandroids.view.ViewHelper.setY(shopcartAnimImage, location[1]);
        cartAnimator = SearchListAnimator.startFlyAnimation(refreshListener, location[0], cartLocation[0],
            location[1], cartLocation[1], -15.0F, 15.0F, 0.0F, 180.0F, 1.0F, 0.3F, 1.0F, 1.2F, 1.0F, 0.5F,
            400L, 400L, 300L, 400L, 400L, 300L, 400L);
    }

    private void restore() {
        // Resets alpha to 1, rotation to 0 and both scales to 1.
        com.nineoldandroids.view.ViewHelper.setAlpha(shopcartAnimImage, 1.0F);
        com.nineoldandroids.view.ViewHelper.setRotation(shopcartAnimImage, 0.0F);
        com.nineoldandroids.view.ViewHelper.setScaleX(shopcartAnimImage, 1.0F);
        com.nineoldandroids.view.ViewHelper.setScaleY(shopcartAnimImage, 1.0F);
    }

    /**
     * 网格模式下控制商品间距
     */
    public static class MerchandiseSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Space used between grid cells. The top gap is 2x this for the first row and 0 next to
         * type-1 items; left cells get half of it.
         */
        private int columnSpacing;
        /**
         * Adapter positions before the merchandise data, subtracted so pos indexes the data list.
         */
        private int itemOffset; //前面有多少个item

        public MerchandiseSpacingDecoration(int columnSpacing, int headerCount) {
            this.columnSpacing = columnSpacing;
            this.itemOffset = headerCount;
        }

        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // pos becomes the index into the adapter data after removing headers and, when shown,
            // the recommended-keyword row. The parent's adapter must be a SearchListAdapter.
            int pos = parent.getChildAdapterPosition(view) - itemOffset;

            if(parent.getAdapter() instanceof SearchListAdapter
                    && ((SearchListAdapter) parent.getAdapter()).isRecKeywordShown()) {
                pos--;
            }

            if (pos >= 0) {
                ArrayList<Merchandise> data = ((SearchListAdapter) parent.getAdapter()).getData();
                if (data != null) {
                    // Counts items of data type 1 before pos. These break the two-column rhythm,
                    // so the count corrects the left/right parity below.
                    int firstLineSize = 0;
                    if (data.size() != 0 && pos < data.size()) {
                        for (int i = 0; i < data.size() && i < pos; i++) {
                            Merchandise merch = data.get(i);
                            if (merch.getDataType() == 1) {
                                firstLineSize++;
                            }
                        }
                        // 控制每个图片上下左右的间距
                        if (pos == 0 || 1 == pos) {
                            if (!((SearchListAdapter) parent.getAdapter()).isRecKeywordShown()) {
                                outRect.top = 2 * columnSpacing;
                            }
                        } else if (data.get(pos).getDataType() == 1 || data.get(pos - 1).getDataType() == 1
                            || data.get(pos - 2).getDataType() == 1) {
                            outRect.top = 0;
                        } else {
                            outRect.top = columnSpacing;
                        }
                        if (data.get(pos).getDataType() != 1) {
                            // Non-type-1 cells with an odd (pos + firstLineSize) get a left inset
                            // of half the spacing. Example: spacing 10, pos 3, no type-1 items
                            // before it gives a left inset of 5 and a top gap of 10.
                            if((pos + firstLineSize) % 2 != 0) {
                                outRect.left = columnSpacing / 2;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 滑动时显示或隐藏顶部栏及足迹栏
     */
    private class SearchScrollListener extends RecyclerView.OnScrollListener {

        // 上一次偏移量及累计偏移量
        private int lastDy;
        /**
         * Sum of dy since the scroll direction last changed. Small steps add up until a threshold
         * is passed.
         */
        private int accumulatedDy;

        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (headerAnimator == null) {
                // Created on the first scroll; showHeaderBar and hideFootprintBar depend on it
                // existing by then.
                headerAnimator = new BackTopAnimator();
            }

            // The adapter gets the bottom edge of the shortcut row on every scroll.
            contentAdapter.setHeaderHeight(shortcutWordsLayout.getBottom());
            // 向下滑动足够距离时隐藏header
            if (dy > 0) {
                // A direction change restarts the sum, so upward motion does not cancel downward
                // motion.
                if (lastDy < 0) {
                    accumulatedDy = 0;
                }
                accumulatedDy += dy;
                // Hides when one step exceeds 15 px or the sum exceeds 30 px. Example: dy of 10,
                // 10 and 12 sums to 32 and hides on the third event.
                if (dy > 15 || accumulatedDy > 30) {
                    if (isHeaderShown) {
                        int position =
                            ((GridLayoutManager) contentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        // While position 0 is first visible and there are at least two items, the
                        // list scrolls so the next child's top reaches the top, or the bottom of
                        // the shortcut row when that row is visible. The header then hides without
                        // leaving a gap. Exceptions from the scroll are printed and ignored.
                        if (position < 1 && contentAdapter.getItemCount() > 1) {
                            int offset = shortcutWordsLayout.getVisibility() == View.VISIBLE? contentRecyclerView
                                .getChildAt(1 - position).getTop() - shortcutWordsLayout.getMeasuredHeight()
                                : contentRecyclerView.getChildAt(1 - position).getTop();
                            try {
                                contentRecyclerView
                                    .scrollBy(0,offset );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        headerAnimator.hideTopBar((View) searchTopBar.getParent(),
                            -searchTopBar.getMeasuredHeight(), 500);
                        isHeaderShown = false;
                        hideFootprintBar();
                    }
                }
            }
            // 向上滑动足够距离时显示header
            if (dy < 0) {
                if (lastDy > 0) {
                    accumulatedDy = 0;
                }
                accumulatedDy += dy;
                // Shows the header when one step goes above 15 px up or the upward sum passes 30
                // px. showHeaderBar itself does nothing if already shown.
                if (dy < -15 || accumulatedDy < -30) {
                    showHeaderBar();
                }
            }
            lastDy = dy;
            // 滑到顶部时隐藏足迹栏
            if (dy != 0) {
                // Checked on any movement: the footprint bar is hidden whenever position 0 is the
                // first visible item.
                int firstPosition = ((GridLayoutManager) contentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstPosition == 0) {
                    hideFootprintBar();
                }
            }
        }
    }
}
