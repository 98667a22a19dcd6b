/*
 * Lists the merchandise that a coupon applies to, as a one-column list or a two-column grid, with
 * a sort bar, a two-level filter panel, a cart badge and a fly-to-cart animation. start packs the
 * coupon id, threshold, category and brand ids into the intent; exInitBundle reads them back,
 * exInitView builds the views, and exInitAfter subscribes to the shared ApplicableMerList,
 * ShopcartModel and CityManager singletons before starting the first search. Search results arrive
 * through update, which either refreshes visibility or rebuilds sort entries, filters and adapter
 * data in updateListData. The brand list is fetched separately with request id 10 and merged into
 * the brand filter by handleBrandList. onNewIntent and onResume use the needRefresh and skipResume
 * flags to decide whether to rerun the search, and onDestroy removes all three subscriptions.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customshapeview.meg7.widget.CustomShapeImageView;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.account.model.ApplicableMerList;
import com.calmebex.market.anim.searchlist.BackTopAnimator;
import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.search.request.SearchRequest;
import com.calmebex.market.search.activity.DistributionFilterActivity;
import com.calmebex.market.search.adapter.SearchListAdapter;
import com.calmebex.market.search.adapter.SearchSortAdapter;
import com.calmebex.market.search.adapter.SortParamAdapter;
import com.calmebex.market.search.bean.BrandGroup;
import com.calmebex.market.search.bean.BrandItem;
import com.calmebex.market.search.bean.Distribution;
import com.calmebex.market.search.bean.Filter;
import com.calmebex.market.search.bean.NetBrandList;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.PropChildFilter;
import com.calmebex.market.search.model.PropFilter;
import com.calmebex.market.search.model.SortParamList;
import com.calmebex.market.search.view.BoundedLinearLayoutManager;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.search.view.ListDividerDecoration;
import com.calmebex.market.search.view.VerticalSlidingLayout;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.utils.MainThread;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.nineoldandroids.view.ViewHelper;
import com.brivator.SlidingUpPanelLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The list adapter calls back into this activity through the cart, load-more and sort interfaces,
 * the toolbar menu goes to onMenuItemClick, network replies go to onSuccess and onError, and model
 * changes go to update.
 */
public class ApplicableMerListActivity extends FNBaseActivity implements Toolbar.OnMenuItemClickListener, ExNetIble, SearchListAdapter.CartActionListener, SearchListAdapter.LoadMoreStateProvider, SortParamAdapter.OnSortClickListener, VerticalSlidingLayout.VerticalSlidingCallback, Observer {

    /**
     * Extra read in exInitBundle; openMerDetail sends the coupon id as remarks only when this
     * holds "6", and onNewIntent overwrites it with "1".
     */
    public static final String SEARCH_FROM_TYPE = "searchFromType";
    public static final String TAG = ApplicableMerListActivity.class.getName();
    /**
     * Each extra key is prefixed with the class name, so it stays apart from extras that other
     * screens put in the same intent.
     */
    public static final String EXTRA_COUPON_ID = TAG + "_COUPON_ID";
    public static final String EXTRA_DOORSILL = TAG + "_DOORSILL";
    public static final String EXTRA_CATE_ID = TAG + "_CATE_ID";
    public static final String EXTRA_BRAND_IDS = TAG + "_BRAND_IDS";

    private static final int GRID_SPAN_COUNT = 2;
    private static final long ANIM_DURATION = 500;
    /**
     * Request codes compared in onActivityResult; a REQUEST_FILTER result also sets skipResume so
     * the following onResume does not reload the list.
     */
    private static final int REQUEST_FILTER = 1;
    private static final int REQUEST_FOOTPRINT = 2;
    private static final int PAGE_SIZE = 10;

    ImageView shopcartIcon;
    CustomShapeImageView shopcartAnimView;
    VerticalSlidingLayout selectionLayout;
    SearchSortAdapter sortAdapter;
    SortParamAdapter selectionAdapter;
    List<SortParam> sortParamList;
    SortParamList sortParamModel;
    SearchListAdapter merAdapter;
    BaseFilter rootFilter;
    BaseFilter secondaryFilter;
    FilterView filterView;
    FilterView filterChildView;
    long cacheTime;
    /**
     * Stays null until the first brand reply; handleBrandList appends to it and updateListData
     * passes it to buildFilter. While it is null or empty, updateListData and the filter menu item
     * request the brand list again.
     */
    private ArrayList<BaseFilter> brandFilters = null;

    private View footprintButton;
    private View sortUpLine;
    private View sortBottomLine;
    private View backTopButton;
    View searchCover;
    private View contentLayout;
    private View searchNoneView;
    private LinearLayout searchTopBar;
    private LinearLayout footprintLayout;
    private RelativeLayout searchNoneLayout;
    private FrameLayout floatShopcart;
    private TextView shopcartCountText;
    private BackTopAnimator animator;
    private MerListItemDecoration gridSpacingDecoration;
    /**
     * Starts at 0, so the first switchViewType call with mode 2 switches to the grid, while a
     * first call with mode 0 returns at once and keeps the list layout set in initContentView.
     */
    private int currentMode;
    /**
     * Both zero means the window offset has not been measured yet; startCartAnimation fills them
     * on its first run and reuses them after that.
     */
    private int cartOffsetX;
    private int cartOffsetY;

    ClearEditText keywordEdit;
    private RecyclerView sortRecyclerView;
    RecyclerView contentRecyclerView;
    private GridLayoutManager sortLayoutManager;
    private SlidingUpPanelLayout slidingLayout;
    private SlidingUpPanelLayout filterSlidingLayout;
    /**
     * Set to 13 in initContentView; startCartAnimation compares against it to choose which view to
     * measure the window offset from.
     */
    private int viewType;

    int onSale;
    String keywords;
    String couponID;
    String doorsill;
    String cate;
    List<Object> brandIds;
    String areaCode;
    String provinceName;
    String provinceCode;
    String cityCode;
    String districtCode;
    private String searchFromType;

    private boolean topBarVisible;
    private boolean footprintVisible;
    /**
     * Set by onNewIntent and consumed by onResume, which clears it after each resume unless that
     * resume returned early.
     */
    private boolean needRefresh;
    /**
     * Set when the distribution filter screen returns, so the resume that follows skips the
     * keyboard handling and the reload once and then clears the flag.
     */
    private boolean skipResume;
    /**
     * Read once in initContentView: if it is true by then, the selection layout is shown right
     * away and the flag is cleared.
     */
    boolean pendingSelection;
    private int listBackgroundColor;
    private int gridBackgroundColor;

    /*保存筛选需要用到的数据 begin */
    String filterKey;
    /**
     * Working copy of the distribution filter that the panel edits. restoreFilterKeys resets these
     * from the committed values brandKey, areaCode, provinceName, provinceCode, cityCode and
     * districtCode when the panel is dismissed with back.
     */
    String filterAtSeq;
    String brandKey;
    String selectedProvince;
    String selectedProvinceCode;
    String selectedCity;
    String selectedDistrict;
    /* end */

    private com.nineoldandroids.animation.Animator cartAnimator;

    /**
     * Passed to startFlyAnimation as the listener for every fly-to-cart animation.
     */
    private final RefreshAnimator.RefreshAnimatorListener cartAnimListener = new RefreshAnimatorListener(this);

    /**
     * Builds the launch intent. brandIds is cast to Serializable, so the list passed in must
     * implement it, as ArrayList does.
     */
    public static void start(Activity activity, String couponID, String doorsill, String cate, List<Object> brandIds) {
        Intent intent = new Intent(activity, ApplicableMerListActivity.class);
        intent.putExtra(EXTRA_COUPON_ID, couponID);
        intent.putExtra(EXTRA_DOORSILL, doorsill);
        intent.putExtra(EXTRA_CATE_ID, cate);
        intent.putExtra(EXTRA_BRAND_IDS, (Serializable) brandIds);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    /**
     * Defaults used until exInitBundle and exInitAfter run. areaCode and filterAtSeq start with
     * the same code, and areaCode is later replaced by the account's area code. topBarVisible
     * starts true because the top bar is on screen at launch.
     */
    public ApplicableMerListActivity() {
        keywordEdit = null;
        slidingLayout = null;
        filterSlidingLayout = null;
        contentRecyclerView = null;
        gridSpacingDecoration = null;
        couponID = "";
        doorsill = "";
        cate = "";
        sortParamModel = new SortParamList();
        rootFilter = new PropFilter("", "");
        secondaryFilter = new PropFilter("", "");
        needRefresh = false;
        skipResume = false;
        pendingSelection = false;
        // White background for list mode and light grey for grid mode; switchViewType picks one of
        // them.
        listBackgroundColor = Color.rgb(0xff, 0xff, 0xff);
        gridBackgroundColor = Color.rgb(0xf5, 0xf5, 0xf5);
        cartAnimator = null;

        areaCode = "CS000016";
        provinceName = "";
        provinceCode = "";
        cityCode = "";
        districtCode = "";

        filterAtSeq = "CS000016";
        filterKey = "";
        brandKey = "";
        selectedProvince = "";
        selectedProvinceCode = "";
        selectedCity = "";
        selectedDistrict = "";

        topBarVisible = true;
        footprintVisible = false;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Registers this activity as the network callback, so the reply to requestPostByBody comes
        // back to onSuccess or onError.
        initIble(this, null, null);
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, so these assignments can replace the ""
        // defaults set in the constructor with null.
        searchFromType = intent.getStringExtra(SEARCH_FROM_TYPE);
        couponID = intent.getStringExtra(EXTRA_COUPON_ID);
        doorsill = intent.getStringExtra(EXTRA_DOORSILL);
        cate = intent.getStringExtra(EXTRA_CATE_ID);
        // Unchecked cast of the list that start stored; the result is null when the extra is
        // absent.
        brandIds = (List<Object>) intent.getSerializableExtra(EXTRA_BRAND_IDS);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_applicable_mer_list_for_mall;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        initToolbar();
        initSlidingLayouts();
        initSortView();
        initContentView();
        initFilterView();
        initFilterChildView();
        initFootprintView();
    }


    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        ApplicableMerList.oneInstance().clear();
        ApplicableMerList.oneInstance().clearFilter();
        ApplicableMerList.oneInstance().addObserver(this);
        searchByKeyword();
        ShopcartModel.oneInstance().addObserver(this);
        CityManager.getInstance().addObserver(this);
        ShopcartModel.oneInstance().asyncCount();
        LoadingDialog.show(this);
        // areaCode is read after the search starts because the search does not take it; update
        // compares it with CityManager to detect a city change.
        areaCode = FNApplication.getInstance().getAccount().areaCode;
    }


    //获取筛选中的品牌列表
    private void requestBrandList() {
        // Any exception, for example from getBody while no search result is present yet, is
        // printed and swallowed, so in that case no request goes out and brandFilters stays as it
        // was.
        try {
            Map<String, String> map = SearchRequest.getInstance().buildBrandRequest(couponID, ApplicableMerList.oneInstance().getBody().getBrandSeq());
            // The 10 passed here is the request id that onSuccess and onError switch on.
            requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.merchandiseGetScreeningBrand, map, 10, true, NetBrandList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        keywordEdit = (ClearEditText) toolbar.findViewById(R.id.tv_keyword);
        toolbar.setNavigationIcon(R.drawable.title_img_back);
        // Navigation and keyword submit are handled by listener objects that hold this activity.
        toolbar.setNavigationOnClickListener(new ApplicableMerBackClickListener(this));
        keywordEdit.setOnEditorActionListener(new ApplicableSearchEditorListener(this));
        toolbar.inflateMenu(R.menu.menu_switch_list_grid);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new ApplicableNetworkRetryCallback(this);
    }


    /**
     * Dragging is disabled on both panels, so they only open or close through setSearchCoverShown
     * and setFilterPanelExpanded.
     */
    private void initSlidingLayouts() {
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingLayout.setEnableDragViewTouchEvents(false);
        slidingLayout.setTouchEnabled(false);
        filterSlidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_filter);
        filterSlidingLayout.setEnableDragViewTouchEvents(false);
        filterSlidingLayout.setTouchEnabled(false);
    }

    private void initSortView() {
        sortUpLine = findViewById(R.id.sort_up_line);
        sortBottomLine = findViewById(R.id.sort_bottom_line);

        sortRecyclerView = (RecyclerView) findViewById(R.id.rv_sort);
        // Starts with one span; handleSortParams later sets the span count from calcSpan once the
        // sort entries are known.
        sortLayoutManager = new GridLayoutManager(this, 1);
        sortLayoutManager.setSpanSizeLookup(new SortSpanSizeLookup(ApplicableMerListActivity.this));
        sortRecyclerView.setLayoutManager(sortLayoutManager);
        sortRecyclerView.addItemDecoration(new ListDividerDecoration(this));

        sortAdapter = new SearchSortAdapter(LayoutInflater.from(this));
        sortAdapter.setSortClickListener(new ApplicableSortClickListener(this));

        sortRecyclerView.setAdapter(sortAdapter);
    }

    /**
     * Wires the empty-state view, the sort selection drop-down and the merchandise list. The list
     * stays GONE until showListState gets results.
     */
    private void initContentView() {
        searchNoneLayout = (RelativeLayout) findViewById(R.id.layout_search_none);
        TextView merchEmptyLabel = (TextView) findViewById(R.id.merch_empty_label);
        merchEmptyLabel.setText(R.string.applicable_mer_list_empty);
        searchTopBar = (LinearLayout) findViewById(R.id.layout_search_top_bar);
        selectionLayout = (VerticalSlidingLayout) findViewById(R.id.sl_selection_layout);
        selectionLayout.setCallback(this);
        // The selection layout can only be shown once it has been looked up, so a show requested
        // earlier is applied here.
        if (pendingSelection) {
            selectionLayout.show();
            pendingSelection = false;
        }

        contentRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        contentRecyclerView.setHasFixedSize(true);
        merAdapter = new SearchListAdapter(ApplicableMerListActivity.this, ApplicableMerListActivity.this, 13, true);

        RecyclerView selectionRecyclerView = (RecyclerView) findViewById(R.id.rv_selection);
        selectionRecyclerView.setHasFixedSize(true);
        selectionRecyclerView.setLayoutManager(new BoundedLinearLayoutManager(this));
        selectionRecyclerView.addItemDecoration(new ApplicableDividerItemDecoration(this));

        selectionAdapter = new SortParamAdapter(getLayoutInflater(), this);
        selectionRecyclerView.setAdapter(selectionAdapter);

        viewType = 13;
        shopcartAnimView = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);
        merAdapter.setCartActionListener(this);
        merAdapter.setKeywordClickListener(new ApplicableKeywordClickListener(this));
        // List mode uses a GridLayoutManager with one span, so switchViewType only has to change
        // the span count to switch to the grid, not swap managers.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        linearLayoutManager.setSpanSizeLookup(new ApplicableSpanSizeLookup(ApplicableMerListActivity.this));
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        merAdapter.setViewType(SearchListAdapter.ViewType.List.value);
        contentRecyclerView.setAdapter(merAdapter);

        contentRecyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) contentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        contentRecyclerView.setVisibility(View.GONE);
        contentRecyclerView.setOnScrollListener(new MerListScrollListener());
        searchCover = findViewById(R.id.v_search_cover);
        // Taps on the dimmed cover are handled by a listener that holds this activity.
        searchCover.setOnClickListener(new ApplicableSearchCoverClickListener(this));
    }

    /**
     * The top-level filter view shows the root filter's groups, while initFilterChildView sets up
     * the second-level view for a single group's values.
     */
    private void initFilterView() {
        filterView = (FilterView) filterSlidingLayout.findViewById(R.id.filter);
        filterView.setFocusable(true);
        filterView.setFocusableInTouchMode(true);
        filterView.requestFocus();
        filterView.setOnCheckChangeListener(new FilterSelectListener(this));
        filterView.setTopLevel(true);
        filterView.setOnActionListener(new ApplicableRootFilterListener(this));
        filterView.setOnItemClickListener(new ApplicableFilterClickListener(this));
    }

    private void initFilterChildView() {
        filterChildView = (FilterView) filterSlidingLayout.findViewById(R.id.filter_child);
        filterChildView.setTopLevel(false);
        filterChildView.setOnActionListener(new ApplicableFilterPanelListener(this));
        filterChildView.setOnItemClickListener(new ApplicableFilterChildListener(this));
    }

    private void initFootprintView() {
        footprintLayout = (LinearLayout) findViewById(R.id.layout_cart_footprint);
        footprintButton = findViewById(R.id.btn_foot_print);
        footprintButton.setOnClickListener(new ApplicableFootprintClickListener(this));
        shopcartCountText = (TextView) findViewById(R.id.tv_shopcart_count);
        floatShopcart = (FrameLayout) findViewById(R.id.float_shopcart);
        floatShopcart.setOnClickListener(new ApplicableShopcartClickListener(this));
        floatShopcart.setClickable(false);
        shopcartIcon = (ImageView) findViewById(R.id.iv_shopcart);
        contentLayout = findViewById(R.id.layout_content);
        searchNoneView = findViewById(R.id.layout_search_none);
        backTopButton = findViewById(R.id.btn_back_top);
        backTopButton.setOnClickListener(new ApplicableBackTopClickListener(this));
    }

    /**
     * The cover and the main sliding panel always change together: shown expands the panel, and
     * not shown hides it.
     */
    final void setSearchCoverShown(boolean shown) {
        if (shown) {
            searchCover.setVisibility(View.VISIBLE);
        } else {
            searchCover.setVisibility(View.GONE);
        }
        slidingLayout.setPanelState(shown ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    final void setFilterPanelExpanded(boolean expanded) {
        filterSlidingLayout.setPanelState(expanded ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * Used by onBackPressed to tell whether the main filter panel is open.
     */
    final boolean isSlidingPanelHidden() {
        return slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    final boolean isFilterPanelHidden() {
        return filterSlidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    /**
     * The list gets a fresh manager with the current column count here. The actual reload happens in onResume through
     * needRefresh. Setting searchFromType to "1" makes openMerDetail send keywords as remarks.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (merAdapter != null && contentRecyclerView != null) {
            // Keeps the current span count, so a screen in grid mode still has two columns with
            // the new manager.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ApplicableMerListActivity.this, ((GridLayoutManager) contentRecyclerView.getLayoutManager()).getSpanCount());
            gridLayoutManager.setSpanSizeLookup(new ApplicableSecondarySpanSizeLookup(ApplicableMerListActivity.this));
            contentRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Replaces the keywords outright with the new extra, which is null when the extra is
        // absent.
        keywords = intent.getStringExtra("keywords");
        searchFromType = "1";
        needRefresh = true;
    }


    /**
     * Adds a tapped keyword to the current search words.
     */
    final void updateKeyword(String suffix) {
        // The first keyword is trimmed, and later ones are appended as given: null plus " shoes "
        // gives "shoes", then "shoes" plus " red" gives "shoes red".
        keywords = keywords == null ? suffix.trim() : keywords + suffix;
    }

    /**
     * Starts an asynchronous search scoped to the coupon; the result comes back through update.
     * The edit text is only filled when the toolbar has been set up.
     */
    void searchByKeyword() {
        ApplicableMerList.oneInstance().asyncSearchByKey(keywords, couponID, doorsill, cate, brandIds);
        if (keywordEdit != null) {
            keywordEdit.setText(keywords);
        }
    }


    @Override
    protected void onResume() {
        // Resumes that follow the filter screen stop here after clearing skipResume.
        super.onResume();
        if (skipResume) {
            skipResume = false;
            return;
        }
        if (keywordEdit != null) {
            keywordEdit.clearFocus();
            Utils.hideKeyboardForView(keywordEdit);
        }
        // The shared model is cleared before the view check. If the views are not built yet, the
        // method returns before needRefresh is reset, so the next resume tries the reload again.
        if (needRefresh) {
            LoadingDialog.showDialog(this, false);
            ApplicableMerList.oneInstance().clear();
            if (contentRecyclerView == null || sortRecyclerView == null) {
                return;
            }
            searchNoneLayout.setVisibility(View.GONE);
            sortRecyclerView.setVisibility(View.VISIBLE);
            contentRecyclerView.setVisibility(View.GONE);
            if (merAdapter != null) {
                // An empty list replaces the old items, so stale rows do not show while the new
                // search loads.
                merAdapter.setDataWithoutKeyword("", new ArrayList<Merchandise>());
                merAdapter.notifyDataSetChanged();
            }
            ApplicableMerList.oneInstance().clearFilter();
            searchByKeyword();
        }
        needRefresh = false;
    }

    @Override
    public Map<String, String> onInitNet(int _id) {
        return null;
    }

    @Override
    public void onSuccess(int requestId, Object message, boolean isCache, String result) {
        LoadingDialog.dismiss();
        Logger.getInstance().e(TAG + " ====> onSuccess：message == " + message);
        if (message == null) {
            return;
        }
        switch (requestId) {
            case 10:
                if (message instanceof NetBrandList)
                    handleBrandList(requestId, (NetBrandList) message);
                break;
        }
    }

    @Override
    public void onError(int requestId, int whichErrorMsg, String msg, String result) {
        Logger.getInstance().e(TAG + " ====> 操作失败：message == " + msg);
        switch (requestId) {
            case 10:
                LoadingDialog.dismiss();
                break;
        }
    }


    /**
     * Flattens every brand group into PropChildFilter entries appended to brandFilters, then fills
     * the first brand group (subform 5) of the root filter. Replies with an error, a null body or
     * no groups change nothing.
     */
    private void handleBrandList(int requestID, NetBrandList body) {
        if (isError(requestID, body)) {
            return;
        }
        if (body.body == null) {
            return;
        }

        ArrayList<BrandGroup> list = body.getNetBrandList().getBrandGroups();
        if (Utils.isEmpty(list)) {
            return;
        }
        if (brandFilters == null) {
            brandFilters = new ArrayList<>();
        }
        for (BrandGroup group : list) {
            ArrayList<BrandItem> children = group.list;
            if (!Utils.isEmpty(children)) {
                for (BrandItem item : children) {
                    PropChildFilter brandFilter = new PropChildFilter(item.av_seq, item.av_name);
                    brandFilters.add(brandFilter);
                }
            }
        }

        // A quick brand filter is filled only while it holds exactly one child: it gets the brand
        // list followed by an "All" entry with an empty seq. A non-quick brand filter is filled
        // only while it is empty. Either way, only row j of filterView is redrawn.
        if (brandFilters.size() > 0 && rootFilter != null) {
            ArrayList<BaseFilter> filters = rootFilter.getChildren();
            if (!Utils.isEmpty(filters)) {
                for (int j = 0; j < filters.size(); j++) {
                    BaseFilter filter = filters.get(j);
                    if (filter.getSubform() == 5) {
                        // 品牌
                        int count = filter.getChildren().size();
                        if (filter.getIs_quick() == 1) {
                            if (count == 1) {
                                filter.setChildren(brandFilters);
                                filter.addChild(new PropChildFilter("", "全部"));
                                filterView.update(rootFilter, j);
                            }
                        } else {
                            if (count == 0) {
                                filter.setChildren(brandFilters);
                                filterView.update(rootFilter, j);
                            }
                        }

                        // Stops after the first brand filter, whether or not it was filled.
                        break;
                    }
                }
            }

        }
    }


    /**
     * Slides the top bar back in, and also the footprint bar and back-to-top button if they were
     * hidden. animator is non-null here because topBarVisible only becomes false in hideTopBar or
     * the scroll listener, and both create it.
     */
    final void showTopBar() {
        if (!topBarVisible) {
            animator.showTopBar(((View) searchTopBar.getParent()), -searchTopBar.getMeasuredHeight(), (int) ANIM_DURATION);
            topBarVisible = true;
            if (!footprintVisible) {
                animator.showBottomBar(footprintLayout, footprintButton.getMeasuredHeight(), 400);
                backTopButton.setVisibility(View.VISIBLE);
                animator.fadeIn(backTopButton, 400);
                footprintVisible = true;
            }
        }
    }


    /**
     * Slides the top bar away as an upward scroll does, with the footprint bar.
     */
    final void hideTopBar() {
        // The animator is created lazily, because this may run before the first scroll event.
        if (topBarVisible) {
            if (animator == null) {
                animator = new BackTopAnimator();
            }
            animator.hideTopBar(((View) searchTopBar.getParent()), -searchTopBar.getMeasuredHeight(), (int) ANIM_DURATION);
            topBarVisible = false;
            hideFootprint();
        }
    }

    /**
     * footprintVisible only becomes true in showTopBar, after the animator exists, so animator is
     * set whenever this branch runs.
     */
    final void hideFootprint() {
        if (footprintVisible) {
            animator.hideBottomBar(footprintLayout, footprintButton.getMeasuredHeight(), 400);
            animator.fadeOut(backTopButton, 400);
            footprintVisible = false;
        }
    }

    /**
     * Drops the uncommitted distribution selection by copying the committed values back. If the
     * first filter group is the distribution form (3), its seq and key are rewritten and row 0 is
     * redrawn.
     */
    final void restoreFilterKeys() {
        filterKey = brandKey;
        filterAtSeq = areaCode;
        selectedProvince = provinceName;
        selectedProvinceCode = provinceCode;
        selectedCity = cityCode;
        selectedDistrict = districtCode;

        if (rootFilter != null && rootFilter.getChildren() != null && !rootFilter.getChildren().isEmpty()) {
            BaseFilter firstFilter = rootFilter.getChildren().get(0);
            if (firstFilter.getForm() == 3) {
                ((PropFilter) firstFilter).setAt_seq(filterAtSeq);
                ((PropFilter) firstFilter).setKey(filterKey);
                filterView.update(rootFilter, 0);
            }
        }
    }

    /**
     * Marks the entry selected in the sort model through a filter object that matches it; null is
     * ignored.
     */
    void selectSortParam(SortParam sortParam) {
        if (sortParam != null) {
            sortParamModel.select(new SortParamFilter(this, sortParam));
        }
    }

    /**
     * Finds the horizontal sort entry to apply: either one that is selected itself, or one with a
     * selected vertical child. Entries with sort type -1 never count. For example, with horizontal
     * [A unselected, no children; B unselected with selected child C], the loop skips A, finds C
     * under B, picks B and stops. If nothing matches, null is sent and the model applies only
     * onSale and the filters.
     */
    final void applySortAndFilter() {
        SortParamList.DataWrapper dataWrapper = sortParamModel.output();
        SortParam sortParam = null;
        int count = dataWrapper.horizontal.size();
        boolean vertical = false;
        for (int i = 0; !vertical && i < count; i++) {
            SortParam p = dataWrapper.horizontal.get(i);
            if (-1 != p.getSortType() && p.isSelected()) {
                sortParam = p;
                break;
            }
            // a selected vertical entry selects its horizontal parent
            for (SortParam child : dataWrapper.vertical.get(p)) {
                if (-1 != child.getSortType() && child.isSelected()) {
                    sortParam = p;
                    vertical = true;
                    break;
                }
            }
        }

        ApplicableMerList.oneInstance().asyncSortAndFilter(sortParam, onSale, rootFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER) {
            skipResume = true;
            if (resultCode == Activity.RESULT_OK) {
                filterKey = data.getStringExtra(DistributionFilterActivity.EXTRA_KEY);
                filterAtSeq = data.getStringExtra(DistributionFilterActivity.EXTRA_AREA_CODE);
                selectedProvince = data.getStringExtra(DistributionFilterActivity.EXTRA_PROVINCE_NAME);
                selectedProvinceCode = data.getStringExtra(DistributionFilterActivity.EXTRA_PROVINCE_CODE);
                selectedCity = data.getStringExtra(DistributionFilterActivity.EXTRA_CITY_CODE);
                selectedDistrict = data.getStringExtra(DistributionFilterActivity.EXTRA_DISTRICT_CODE);

                if (rootFilter != null && rootFilter.getChildren() != null && !rootFilter.getChildren().isEmpty()) {
                    BaseFilter firstFilter = rootFilter.getChildren().get(0);
                    if (firstFilter.getForm() == 3) {
                        ((PropFilter) firstFilter).setAt_seq(filterAtSeq);
                        ((PropFilter) firstFilter).setKey(filterKey);
                        filterView.update(rootFilter, 0);
                    }
                }
            }
        }
        if (requestCode == REQUEST_FOOTPRINT) {
            if (resultCode == RESULT_OK) {
                // After the footprint screen returns RESULT_OK, the browse-footprint list is
                // opened.
                startActivity(new Intent(mActivity, BrowseFootprintListActivity.class));
            }
        }
    }

    /**
     * Rebuilds the sort bar from the latest result. Entries of type 2 and 4 default to ascending,
     * and type 1 is preselected. Nothing changes when the body is missing or the list comes back
     * empty.
     */
    private void handleSortParams(ApplicableMerList list) {
        if (list == null || list.getBody() == null) {
            return;
        }
        sortParamList = list.buildSortParamList(sortParamModel, list.getBody().getMode());
        if (sortParamList == null || sortParamList.isEmpty()) {
            return;
        }

        sortParamModel.setData(sortParamList);

        for (SortParam p : sortParamList) {
            if (p.getSortType() == 2 || p.getSortType() == 4) {
                p.setSortOrder(SortParam.SortOrder.ASC);
            }
            if (p.getSortType() == 1) {
                sortParamModel.select(new SortParamSimpleFilter(this, p));
            }
        }

        sortAdapter.updateSortParams(sortParamList, VerticalSlidingLayout.State.HIDE);
        sortUpLine.setVisibility(View.VISIBLE);
        sortBottomLine.setVisibility(View.VISIBLE);
        sortAdapter.notifyDataSetChanged();
        // With four entries, calcSpan(3, 2, 4) = 3·3 + 2 = 11 spans for the sort grid.
        sortLayoutManager.setSpanCount(calcSpan(3, 2, sortParamList.size()));
        sortRecyclerView.setVisibility(View.VISIBLE);
        selectionAdapter.setSortParams(1, sortParamModel);
    }

    /**
     * Gives each entry but the last verticalWeight spans and the last one horizontalWeight spans,
     * so one entry gives just horizontalWeight.
     */
    private int calcSpan(int verticalWeight, int horizontalWeight, int objectCount) {
        return (objectCount - 1) * verticalWeight + horizontalWeight;
    }


    /**
     * An empty result shows the empty-state layout but keeps the sort bar, so the user can still
     * change sort or filter. The cart button is only made visible here, never hidden.
     */
    private void showListState(ApplicableMerList moblie) {
        if (moblie.getMerchandiseList() == null || moblie.getMerchandiseList().isEmpty()) {
            sortRecyclerView.setVisibility(View.VISIBLE);
            contentRecyclerView.setVisibility(View.GONE);
            searchNoneLayout.setVisibility(View.VISIBLE);
        } else {
            sortRecyclerView.setVisibility(View.VISIBLE);
            contentRecyclerView.setVisibility(View.VISIBLE);
            floatShopcart.setVisibility(View.VISIBLE);
            searchNoneLayout.setVisibility(View.GONE);
        }
        // The adapter refresh is posted to the main thread rather than run inline.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                merAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds everything from a new result. The brand list is requested if none is held yet, so
     * the first buildFilter call may get null and handleBrandList fills the brand group once the
     * reply arrives.
     */
    private void updateListData(ApplicableMerList moblie) {
        if (Utils.isEmpty(brandFilters)) {
            requestBrandList();
        }
        handleSortParams(moblie);
        rootFilter = moblie.buildFilter(brandFilters);
        filterView.setFilter(rootFilter);
        merAdapter.setData(moblie.getPicUrlBase(), moblie.getMerchandiseList(), moblie.getRecKeyword());
        merAdapter.setHeader(R.layout.view_applicable_mer_list_header, moblie.getPromotionDesc());
        showListState(moblie);
        switchViewType(moblie.getBody().getMode());
        // The first group's key, if it is the distribution form, becomes both the committed
        // brandKey and the working filterKey, and filterAtSeq is reset to the current area.
        if (rootFilter != null && rootFilter.getChildren() != null && rootFilter.getChildren().size() > 0) {
            BaseFilter firstFilter = rootFilter.getChildren().get(0);
            if (firstFilter.getForm() == 3) {
                brandKey = ((PropFilter) firstFilter).getKey();
                filterAtSeq = areaCode;
                filterKey = brandKey;
            }
        }
        // Copies the province, city and district from the first distribution filter in the result
        // into both the committed and the working fields. Parts that are null keep their earlier
        // values.
        ArrayList<Filter> nFilters = ApplicableMerList.oneInstance().getFilter();
        if (Utils.isEmpty(nFilters)) return;
        for (Filter nf : nFilters) {
            if (nf.getForm() == 3) {
                Distribution distribution = nf.getDistribution();
                if (distribution != null) {
                    if (distribution.getProvince() != null) {
                        provinceName = distribution.getProvince().getName();
                        provinceCode = distribution.getProvince().getCode();
                        selectedProvince = provinceName;
                        selectedProvinceCode = provinceCode;
                    }
                    if (distribution.getCity() != null) {
                        cityCode = distribution.getCity().getCode();
                        selectedCity = cityCode;
                    }
                    if (distribution.getArea() != null) {
                        districtCode = distribution.getArea().getCode();
                        selectedDistrict = districtCode;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onSortClick(View view, SortParam sortParam, int x, int y) {
        if (selectionLayout != null) {
            selectionLayout.put("refresh", true);
            selectionLayout.setTag(sortParam);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applySortAndFilter();
                }
            }, 250);
        }
    }

    @Override
    public void onVerticalSlidingLayoutClickListener(View layout) {
        Boolean refresh = (Boolean) selectionLayout.get("refresh");
        if (selectionLayout != null && refresh != null && refresh) {
            selectSortParam((SortParam) selectionLayout.getTag());
        }
        sortAdapter.setSortState(selectionLayout.getState());
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVerticalSlidingLayoutRefreshData(View layout) {
        Boolean refresh = (Boolean) selectionLayout.get("refresh");
        if (selectionLayout != null && refresh != null && refresh) {
            selectSortParam((SortParam) selectionLayout.getTag());
            selectionAdapter.notifyDataSetChanged();
        }
        sortAdapter.setSortState(selectionLayout.getState());
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean canLoadMore() {
        if (ApplicableMerList.oneInstance().hasNextPage()) {
            ApplicableMerList.oneInstance().asyncNextPage();
            return true;
        }
        return false;
    }

    @Override
    public void onCartClick(Merchandise merchandise, int position) {
        openMerDetail(merchandise, position);
    }

    /**
     * remarks carries the coupon id when searchFromType is "6", and otherwise the current
     * keywords, which may be null.
     */
    public void openMerDetail(Merchandise merchandise, int position) {
        Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("merchandiseId", merchandise.getSm_seq());
        intent.putExtra("saleType", merchandise.getSaleType());
        if (!"6".equals(searchFromType)) {
            intent.putExtra("remarks", keywords);
        } else {
            intent.putExtra("remarks", couponID);
        }
        startActivity(intent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.mi_filter:
                if (Utils.isEmpty(brandFilters)) {
                    requestBrandList();
                }
                setSearchCoverShown(true);
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * 切换搜索视图的显示样式
     */
    final void switchViewType(int currentMode) {
        if (this.currentMode == currentMode) {
            return;
        }
        this.currentMode = currentMode;
        SearchListAdapter.ViewType viewType;
        final int bgColor;
        if (currentMode == 2) {
            viewType = SearchListAdapter.ViewType.Grid;
            bgColor = gridBackgroundColor;
            if (gridSpacingDecoration == null) {
                gridSpacingDecoration = new MerListItemDecoration(10, merAdapter.getHeaderCount());
            }
            contentRecyclerView.addItemDecoration(gridSpacingDecoration);
        } else {
            viewType = SearchListAdapter.ViewType.List;
            bgColor = listBackgroundColor;
            if (gridSpacingDecoration != null) {
                contentRecyclerView.removeItemDecoration(gridSpacingDecoration);
            }
        }

        merAdapter.setViewType(viewType.value);
        final GridLayoutManager layoutManager = (GridLayoutManager) contentRecyclerView.getLayoutManager();
        layoutManager.setSpanCount(merAdapter.getSpanCount(viewType));
        contentRecyclerView.setBackgroundColor(bgColor);
    }


    @Override
    public void onCartImageClick(Merchandise merchandise, ImageView image, int randStock) {
        if (cartAnimator != null && cartAnimator.isRunning()) {
            return;
        }
        if (merchandise != null && merchandise.getDistribution_tips() != null && merchandise.getDistribution_tips().getCode() == 0) {
            ToastManager.getInstance().show(this, R.string.search_no_support_distribution);
            return;
        }
        if (merchandise != null) {
            if (1 == merchandise.getSaleType() || 9 == merchandise.getSaleType() || 11 == merchandise.getSaleType()) {
                Intent intent = new Intent(this, MerDetailActivity.class);
                intent.putExtra("merchandiseId", merchandise.getSm_seq());
                startActivity(intent);
                return;
            }

            AddShopcartDialog dialog = AddShopcartDialog.newInstance(randStock, merchandise.getSm_seq());
            dialog.setFromType(searchFromType);
            dialog.showFor(getSupportFragmentManager(), new ApplicableCartViewCallback(this, image));
        }
    }

    @Override
    public void onBackPressed() {
        if (filterSlidingLayout != null && !isFilterPanelHidden()) {
            setFilterPanelExpanded(false);
        } else if (slidingLayout != null && !isSlidingPanelHidden()) {
            setSearchCoverShown(false);
            rootFilter.restore();
            restoreFilterKeys();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof BaseData) {
            if (((BaseData) observable).getErrorCode() == 9000) {
                LoadingDialog.dismiss();
                alertReLoginDialog(((BaseData) observable).getErrorDesc());
                return;
            }
        }
        if (ToastUtils.showErrorIfFailed(observable)) {
            LoadingDialog.dismiss();
        }
        if (observable == ShopcartModel.oneInstance()) {
            if (floatShopcart != null) {
                floatShopcart.setClickable(true);
            }
            if (shopcartCountText != null) {
                final int count = ShopcartModel.oneInstance().getCount();
                shopcartCountText.setText(Utils.formatBadgeCount(count));
                shopcartCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        } else if (observable == ApplicableMerList.oneInstance()) {
            LoadingDialog.dismiss();
            try {
                // UPDATE_PAGE and UPDATE_CONTENT only refresh visibility and the adapter. Any other
                // action rebuilds sort params, filters and data. Exceptions are swallowed, so a bad
                // update leaves the previous screen in place.
                int action = ApplicableMerList.oneInstance().getUpdateAction(data);
                if (action == ApplicableMerList.UPDATE_PAGE) {
                    showListState((ApplicableMerList) observable);
                } else if (action == ApplicableMerList.UPDATE_CONTENT) {
                    showListState((ApplicableMerList) observable);
                } else {
                    updateListData((ApplicableMerList) observable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (observable instanceof CityManager) {
            // A changed city replaces areaCode and reruns the coupon search; the search is skipped
            // while couponID is null.
            if (!areaCode.equals(CityManager.getInstance().getAreaCode())) {
                areaCode = CityManager.getInstance().getAreaCode();
                if (couponID != null) {
                    ApplicableMerList.oneInstance().asyncSearchByKey(keywords, couponID, doorsill, cate, brandIds);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ShopcartModel.oneInstance().deleteObserver(this);
        ApplicableMerList.oneInstance().deleteObserver(this);
        CityManager.getInstance().deleteObserver(this);
        ApplicableMerList.oneInstance().clear();
    }


    /**
     * Flies a copy of the tapped image from its position to the cart icon. Window coordinates are
     * made relative to the layout measured once into cartOffsetX/Y, and the end point is shifted
     * so the copy's centre meets the icon's centre. For example, a 100-pixel image and a 40-pixel
     * icon give toX = iconX − (100 − 40)/2 = iconX − 30.
     */
    void startCartAnimation(ImageView target) {
        // Clears any alpha, rotation and scale that an earlier flight left on the animated view
        // before it is placed again.
        restore();
        if (cartOffsetX == 0 && cartOffsetY == 0) {
            final int[] outLocation = new int[2];
            if (viewType == 13) {
                contentLayout.getLocationInWindow(outLocation);
                cartOffsetX = outLocation[0];
                cartOffsetY = outLocation[1];
            } else {
                searchNoneView.getLocationInWindow(outLocation);
                cartOffsetX = outLocation[0];
                cartOffsetY = outLocation[1] + target.getHeight();
            }
        }
        final int[] fromLocation = new int[2];
        target.getLocationInWindow(fromLocation);
        fromLocation[0] -= cartOffsetX;
        fromLocation[1] -= cartOffsetY;
        final int width = target.getWidth();
        final int height = target.getHeight();
        final int cartWidth = shopcartIcon.getWidth();
        final int cartHeight = shopcartIcon.getHeight();
        final int[] toLocation = new int[2];
        shopcartIcon.getLocationInWindow(toLocation);
        toLocation[0] -= (width - cartWidth) / 2;
        toLocation[1] -= cartOffsetY + (height - cartHeight) / 2;
        shopcartAnimView.setImageDrawable(target.getDrawable());
        shopcartAnimView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        ViewHelper.setX(shopcartAnimView, fromLocation[0]);
        ViewHelper.setY(shopcartAnimView, fromLocation[1]);
        cartAnimator = SearchListAnimator.startFlyAnimation(
                cartAnimListener,
                fromLocation[0], toLocation[0],
                fromLocation[1], toLocation[1],
                -15f, 15f, 0f, 180f,
                1f, 0.3f,
                1f, 1.2f, 1f, 0.5f,
                400, 400, 300, 400,
                400, 300, 400);
    }

    /**
     * Puts the animated view back to full opacity, no rotation and unit scale.
     */
    private void restore() {
        ViewHelper.setAlpha(shopcartAnimView, 1f);
        ViewHelper.setRotation(shopcartAnimView, 0f);
        ViewHelper.setScaleX(shopcartAnimView, 1f);
        ViewHelper.setScaleY(shopcartAnimView, 1f);
    }

    /**
     * Hides the top bar after a steady upward scroll and shows it after a downward one, using a
     * per-direction distance that resets when the direction changes. For example, dy of 10, 10 and
     * 12 gives distances of 10, 20 and 32, and the third passes 30 and hides the bar. A single
     * step over 15 hides it at once.
     */
    private class MerListScrollListener extends RecyclerView.OnScrollListener {
        private int scrollDistance;
        private int lastDy;

        public MerListScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (animator == null) {
                animator = new BackTopAnimator();
            }
            if (dy > 0) {//上滑
                if (lastDy < 0) {
                    scrollDistance = 0;
                }
                scrollDistance += dy;

                if ((dy > 15 || scrollDistance > 30) && topBarVisible) {
                    // While the header row is still on screen, the list is scrolled so the first
                    // item lands just below the header tip before the bar hides. scrollBy errors
                    // are caught and printed.
                    int firstPosition = ((GridLayoutManager) contentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstPosition < 1 && merAdapter.getItemCount() > 1) {
                        int firstItemTop = contentRecyclerView.getChildAt(1 - firstPosition).getTop();
                        int fixToY = firstItemTop - merAdapter.getHeaderTipHeight();
                        try {
                            contentRecyclerView.scrollBy(0, fixToY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    animator.hideTopBar(((View) searchTopBar.getParent()), -searchTopBar.getMeasuredHeight(), (int) ANIM_DURATION);
                    topBarVisible = false;
                    hideFootprint();
                }
            }
            if (dy < 0) {//下滑
                if (lastDy > 0) {
                    scrollDistance = 0;
                }
                scrollDistance += dy;
                if (dy < -15 || scrollDistance < -30) {
                    showTopBar();
                }
            }
            lastDy = dy;

            // Any scroll that leaves position 0 first visible hides the footprint bar.
            if (dy != 0) {
                if (((GridLayoutManager) contentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    hideFootprint();
                }
            }
        }

    }

    /**
     * Spaces grid cells. The adapter position is shifted past the header rows and, when it is
     * shown, the recommended-keyword row. Items of data type 1 fill a whole row, so the count of
     * them before an item fixes its column: idx 3 with one such item before it gives (3 + 1) % 2 =
     * 0, left column, no inset, while an odd sum gets a left inset of spacing/2. The first two
     * items get double top spacing unless the keyword row is shown, and a later item gets spacing
     * only when neither it nor the two items before it is full width.
     */
    public static class MerListItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int headerCount;

        public MerListItemDecoration(int spacing, int headerCount) {
            this.spacing = spacing;
            this.headerCount = headerCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view) - headerCount;
            if (parent.getAdapter() instanceof SearchListAdapter && ((SearchListAdapter) parent.getAdapter()).isRecKeywordShown()) {
                position -= 1;
            }
            if (position < 0) {
                return;
            }

            ArrayList<Merchandise> merchandiseList = ((SearchListAdapter) parent.getAdapter()).getData();
            if (merchandiseList == null || merchandiseList.size() == 0) {
                return;
            }
            int idx = position;
            if (idx >= merchandiseList.size()) {
                return;
            }
            // items of data type 1 span the full row and shift the column of the following items
            int index = 0;
            for (int i = 0; i < merchandiseList.size() && i < idx; i++) {
                if (merchandiseList.get(i).getDataType() == 1) {
                    index++;
                }
            }
            if (idx == 0 || 1 == idx) {
                if (!((SearchListAdapter) parent.getAdapter()).isRecKeywordShown()) {
                    outRect.top = spacing * 2;
                }
            } else if (merchandiseList.get(idx).getDataType() != 1
                    && merchandiseList.get(idx - 1).getDataType() != 1
                    && merchandiseList.get(idx - 2).getDataType() != 1) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
            if (merchandiseList.get(idx).getDataType() != 1) {
                if ((idx + index) % 2 != 0) {
                    outRect.left = spacing / 2;
                }
            }
        }
    }
}
