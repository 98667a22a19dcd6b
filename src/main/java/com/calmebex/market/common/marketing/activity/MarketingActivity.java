/*
 * Shows one marketing campaign's merchandise list for the campaign sequence passed in the intent,
 * and a price summary bar that is fetched again on every resume. List requests go through
 * MarketingRequestFactory, and each ListResponseCallback merges its result into MarketingAdapter
 * in one of three ways: first load, replacement after a sort, or appended page. Sort state lives
 * in sortParamList, which is shared by the horizontal sort adapter, the vertical selection list
 * inside slidingLayout and requestBySelectedSort. Distribution filter state is held twice:
 * committed fields filled from the first page, and selected fields for the choice in progress,
 * which back-navigation resets from the committed ones. Scrolling measures the title, sort and
 * header heights once, then uses them to show or hide a pinned title-and-sort bar. exInitAfter
 * reads campSeq, so it relies on exInitBundle having run first, and exInitView must create
 * marketingAdapter before initSortView uses it.
 */
package com.calmebex.market.common.marketing.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.marketing.adapter.MarketingAdapter;
import com.calmebex.market.common.marketing.bean.ContentItemBean;
import com.calmebex.market.common.marketing.bean.FooterItemBean;
import com.calmebex.market.common.marketing.bean.MarketingBaseItem;
import com.calmebex.market.common.marketing.bean.MarketingPriceInfo;
import com.calmebex.market.common.marketing.bean.NetMarketingListInfo;
import com.calmebex.market.common.marketing.bean.NormalItemBean;
import com.calmebex.market.common.marketing.bean.RequestMarketingListInfo;
import com.calmebex.market.common.marketing.bean.RequestMarketingPirceInfo;
import com.calmebex.market.common.marketing.bean.ShareInfo;
import com.calmebex.market.common.marketing.bean.SortItemBean;
import com.calmebex.market.common.marketing.bean.TitleItemBean;
import com.calmebex.market.common.marketing.request.MarketingRequestFactory;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.share.activity.ShareActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.search.activity.DistributionFilterActivity;
import com.calmebex.market.search.adapter.SearchSortAdapter;
import com.calmebex.market.search.adapter.SortParamAdapter;
import com.calmebex.market.search.bean.Distribution;
import com.calmebex.market.search.bean.Filter;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.PropFilter;
import com.calmebex.market.search.model.SearchList;
import com.calmebex.market.search.model.SortParamList;
import com.calmebex.market.search.view.BoundedLinearLayoutManager;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.search.view.ListDividerDecoration;
import com.calmebex.market.search.view.VerticalSlidingLayout;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.ViewAnimUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.photoview.PhotoView;
import com.brivator.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Receives merchandise and cart clicks from MarketingAdapter, item clicks from the vertical sort
 * selection list, and open, close and refresh callbacks from slidingLayout.
 */
public class MarketingActivity extends FNBaseActivity implements
        MarketingAdapter.MerchandiseClickListener,
        SortParamAdapter.OnSortClickListener,
        VerticalSlidingLayout.VerticalSlidingCallback {
    public static final String TAG = MarketingActivity.class.getName();
    public static final String CAMP_SEQ_EXTRA = "marketing_camp_seq";

    /**
     * SortItemClickListener ignores any click that comes within this many milliseconds of the last
     * accepted one.
     */
    public static final long CLICK_INTERVAL_MS = 500L;
    /**
     * In ListResponseCallback.onError, only a request id equal to this value dismisses the loading
     * dialog.
     */
    private static final int ERROR_CODE = 10;
    private RecyclerView marketingList;
    private GridLayoutManager sortLayoutManager;
    private RecyclerView sortRecyclerView;
    SortParamAdapter selectionAdapter;
    private TextView backView;
    private TextView titleView;
    private TextView gotoCartView;
    private RelativeLayout titleLayout;
    private LinearLayout sortLayout;
    private LinearLayout titleSortLayout;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private RelativeLayout bottomLayout;
    private TextView totalPriceView;
    private TextView totalPriceDescView;
    private LinearLayout noDataLayout;
    private View coverView;
    public PhotoView giftImage;
    public VerticalSlidingLayout slidingLayout;
    RecyclerView.LayoutManager listLayoutManager;
    int onSale;
    int pageIndex;
    String campSeq;
    NetMarketingListInfo marketingInfo;
    TextView shareView;
    SortParam currentSort;
    /**
     * Set in onActivityResult for the filter request code, and cleared on the next onResume after
     * the price request is sent.
     */
    private boolean needRefresh = false;
    private MarketingAdapter marketingAdapter;
    public SearchSortAdapter sortAdapter;
    /**
     * Handed to the MarketingAdapter constructor as its backing item list.
     */
    private List<MarketingBaseItem> list = new ArrayList<>();

    /**
     * The pixel sizes below start at 0 and are filled in by the scroll listener and
     * onWindowFocusChanged. The pinned-bar logic in onScrolled stays off while any of the three
     * row heights is still 0.
     */
    private int screenHeight;
    private int statusBarTop;
    private int titleHeight;
    private int sortHeight;
    private int headerHeight;
    /**
     * True while the pinned title-and-sort bar is shown. It makes the show and hide animations run
     * once per change, not on every scroll event.
     */
    private boolean titleShown = false;
    /**
     * When set and running, onShopcartClick returns at once, so cart clicks are dropped during the
     * animation.
     */
    private com.nineoldandroids.animation.Animator runningAnimator = null;
    public long lastClickTime;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_marketing;
    }

    @Override
    protected void exInitView() {
        // Uses the full display height, which setSlidingHeight later subtracts from to size the
        // selection panel.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        titleSortLayout = (LinearLayout) findViewById(R.id.layout_title_sort);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_marketing_title);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_marketing_title);
        sortLayout = (LinearLayout) findViewById(R.id.layout_marketing_sort);

        marketingList = (RecyclerView) findViewById(R.id.marketing_listview);
        // The scroll math below casts this manager to LinearLayoutManager, so it must stay a
        // LinearLayoutManager or a subclass of it.
        listLayoutManager = new LinearLayoutManager(this);
        marketingList.setLayoutManager(listLayoutManager);

        sortRecyclerView = (RecyclerView) findViewById(R.id.rv_sort);
        slidingLayout = (VerticalSlidingLayout) findViewById(R.id.sl_selection_layout);

        bottomLayout = (RelativeLayout) findViewById(R.id.layout_marketing_bottom);
        giftImage = (PhotoView) findViewById(R.id.pv_marketing_gift_image);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        noDataLayout.setVisibility(View.GONE);

        shareView = (TextView) findViewById(R.id.tv_share);
        // INVISIBLE keeps the button's space in the title bar. It becomes visible only when a list
        // response carries share info.
        shareView.setVisibility(View.INVISIBLE);
        coverView = findViewById(R.id.v_search_cover);

        //  share 分享listener
        shareView.setOnClickListener(new ShareClickListener(this));
        giftImage.setOnPhotoTapListener(new PhotoTapListener(this));
        // slidingLayout is null-checked here and everywhere it is used, so the layout may lack it.
        if (slidingLayout != null) {
            slidingLayout.setCallback(this);
        }
        initBottomView();

        initSelectionView();
        // Must run before initFilterView and initChildFilterView, which look their views up inside
        // filterPanel.
        initSlidingPanels();

        marketingList.setOnScrollListener(new MarketingScrollListener());
        marketingList.setOnTouchListener(new ActivityTouchListener(this));

        // The adapter must exist before initSortView, which calls marketingAdapter.setSortAdapter.
        // Moving initSortView above this line would throw a NullPointerException.
        marketingAdapter = new MarketingAdapter(list, this);
        marketingList.setAdapter(marketingAdapter);
        marketingAdapter.setLoadMoreChecker(new LoadMoreListener(this));
        marketingAdapter.setMerchandiseClickListener(this);

        // The page starts with the normal title showing and the pinned sort bar hidden.
        // MarketingScrollListener switches them as the list moves.
        titleLayout.setVisibility(View.VISIBLE);
        sortLayout.setVisibility(View.GONE);

        backView.setOnClickListener(new CloseListener(this));
        coverView.setOnClickListener(new BottomBarListener(this));

        initSortView();

        initFilterView();
        initChildFilterView();
    }

    private void initBottomView() {
        gotoCartView = (TextView) findViewById(R.id.btn_goto_shopcart);

        totalPriceView = (TextView) findViewById(R.id.marketing_total_price);
        totalPriceDescView = (TextView) findViewById(R.id.marketing_total_price_desc);
        // Shows a zero total until PriceResponseCallback supplies the real one.
        Utils.setPriceTextClearingDefault(totalPriceView, "0.0", 2);
        // 点击购物车
        gotoCartView.setOnClickListener(new CartOpenListener(this));
    }

    /**
     * Call only after a successful list response has set marketingInfo, since the last operand
     * reads its total. Example: 20 normal rows loaded and total 45 gives true, while 45 rows
     * loaded gives false.
     */
    final boolean hasNextPage() {
        return marketingAdapter != null
                && marketingAdapter.items != null
                && marketingAdapter.getNormalCount() < marketingInfo.total;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so the bottom price bar is refreshed
        // whenever the user comes back from another screen.
        requestPrice();
        if (needRefresh) {
            needRefresh = false;
        }
    }

    /**
     * Builds the vertical sort list shown inside slidingLayout. Its item clicks come back to
     * onSortClick through this activity.
     */
    private void initSelectionView() {
        RecyclerView rvSelection = (RecyclerView) findViewById(R.id.rv_selection);
        rvSelection.setHasFixedSize(true);
        BoundedLinearLayoutManager lm = new BoundedLinearLayoutManager(this);
        rvSelection.setLayoutManager(lm);
        rvSelection.addItemDecoration(new ComprehensiveDivider(this));
        selectionAdapter = new SortParamAdapter(getLayoutInflater(), this);
        rvSelection.setAdapter(selectionAdapter);
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Intent intent = getIntent();
        // campSeq stays null if the extra is missing, and it is sent unchanged in both list and
        // price requests.
        campSeq = intent.getStringExtra(CAMP_SEQ_EXTRA);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The first page is requested with no filter list, a null propFilter and the current sort.
        // UPDATE_DEFAULT makes the callback clear the adapter and rebuild sort and filter data
        // from the response.
        RequestMarketingListInfo param = new RequestMarketingListInfo();
        param.filterList = null;
        param.campSeq = this.campSeq;
        pageIndex = 1;
        param.pageIndex = pageIndex;
        // The dialog shown here is dismissed by ListResponseCallback on success, and on error only
        // for reqId ERROR_CODE.
        LoadingDialog.show(this);
        MarketingRequestFactory.getInstance().createListRequest(param, null,
                currentSort, new ListResponseCallback(ListResponseCallback.UPDATE_DEFAULT));
        // Replaces the field's initial area code with the account's. applyFirstPage and
        // restoreFilterState later copy it into selectedAtSeq.
        areaCode = FNApplication.getInstance().getAccount().areaCode;
    }

    final void requestPrice() {
        RequestMarketingPirceInfo param = new RequestMarketingPirceInfo();
        param.camp_seq = this.campSeq;
        // cart_type is fixed at 0, and is_login sends 1 for a logged-in account and 0 otherwise.
        param.cart_type = 0;
        param.is_login = FNApplication.getInstance().getAccount().isLogin() ? 1 : 0;
        MarketingRequestFactory.getInstance().createPriceRequest(param, new PriceResponseCallback());
    }

    @Override
    protected BaseRequest exRequest() {
        return super.exRequest();
    }

    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    // 点击排序项
    @Override
    public void onSortClick(View view, SortParam sortItem, int position, int subPosition) {
        // Only records the choice: a true "refresh" flag and the clicked item as the tag. The sort
        // is applied later by the sliding-layout callbacks, which read both. The panel is hidden
        // 250 ms later.
        if (slidingLayout != null) {
            slidingLayout.put("refresh", true);
            slidingLayout.setTag(sortItem);
            view.postDelayed(new HidePanelTask(this), 250L);
        }
    }

    @Override
    public void onVerticalSlidingLayoutRefreshData(View slidingLayout) {
        Boolean refresh = (Boolean) this.slidingLayout.get("refresh");
        if (refresh != null && refresh) {
            SortParam selectSort = (SortParam) this.slidingLayout.getTag();
            selectSort(selectSort);
            selectionAdapter.notifyDataSetChanged();
        }
        sortAdapter.setSortState(this.slidingLayout.getState());
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVerticalSlidingLayoutClickListener(View slidingLayout) {
        Boolean refresh = (Boolean) this.slidingLayout.get("refresh");
        if (refresh != null && refresh) {
            SortParam selectSort = (SortParam) this.slidingLayout.getTag();
            selectSort(selectSort);
        }
        marketingAdapter.updateSortList(this.sortParamList);
        sortAdapter.setSortState(this.slidingLayout.getState());
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMerchandiseClick(Merchandise content, int pos) {
        openDetail(content, pos);
    }

    /**
     * Sends the merchandise sequence and sale type to the detail screen. pos is not used here.
     */
    public void openDetail(Merchandise content, int pos) {
        Intent intent = new Intent(this, MerDetailActivity.class);
        String merId = content.getSm_seq();
        //  增加商品id号
        intent.putExtra("merchandiseId", merId);
        intent.putExtra("saleType", content.getSaleType());
        startActivity(intent);
    }

    @Override
    public void onShopcartClick(Merchandise merchandise, ImageView shopView, final int pos) {
        // A cart animation still running blocks any new cart click.
        if (runningAnimator != null && runningAnimator.isRunning()) {
            return;
        }
        // Merchandise that reports distribution code 0 only gets a toast and is never added.
        if (merchandise != null && merchandise.getDistribution_tips() != null
                && merchandise.getDistribution_tips().getCode() == 0) {//code = 0: 无配送
            ToastManager.getInstance().show(this, R.string.search_no_support_distribution);
        } else {
            if (merchandise != null) {
                // 其他类型商品弹出小窗
                int saleType = merchandise.getSaleType();
                // Sale types 1, 9 and 11 open the detail screen instead of the quick-add dialog.
                // Unlike openDetail, no saleType extra is sent.
                if (1 == saleType || 9 == saleType || 11 == saleType) {
                    Intent intent = new Intent(MarketingActivity.this, MerDetailActivity.class);
                    String merId = merchandise.getSm_seq();
                    //  增添商品Id号
                    intent.putExtra("merchandiseId", merId);
                    startActivity(intent);
                } else {
                    //  打开dialog
                    AddShopcartDialog addShopcartDialog = AddShopcartDialog.newInstance(pos,
                            merchandise.getSm_seq());
                    // A non-empty campaign sequence is stamped on the merchandise before it goes
                    // to the dialog. A null or empty one leaves the merchandise's own value.
                    if (campSeq != null && !"".equals(campSeq)) {
                        merchandise.setCampaign_seq(campSeq);
                    }
                    addShopcartDialog.setMerchandise(merchandise);
                    addShopcartDialog.showFor(getSupportFragmentManager(),
                            new ShopcartListener(this));
                }
            }
        }
    }

    /**
     * The type chosen at request time decides how a response is merged. UPDATE_DEFAULT rebuilds
     * sort, filter and rows for the first load, UPDATE_CONTENT replaces the rows after a sort
     * change, and UPDATE_PAGE appends a further page.
     */
    class ListResponseCallback implements ApiCallback {
        public static final int UPDATE_DEFAULT = 1;
        public static final int UPDATE_CONTENT = 2;
        public static final int UPDATE_PAGE = 3;
        private int type;

        public ListResponseCallback(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(int reqId, ApiResponse response, boolean cache, String measure) {
            LoadingDialog.dismiss();
            // A response is used only if it is not an error, reports success and has a
            // NetMarketingListInfo body. Otherwise the dialog is dismissed and nothing else
            // changes.
            if (!isError(reqId, response) && response.isOperationSuccessful()
                    && response.getBody() instanceof NetMarketingListInfo) {
                NetMarketingListInfo netMarketingListInfo = (NetMarketingListInfo) response.getBody();
                marketingInfo = netMarketingListInfo;
                if (marketingInfo == null) return;
                if (marketingInfo.share != null) {
                    shareView.setVisibility(View.VISIBLE);
                } else {
                    shareView.setVisibility(View.INVISIBLE);
                }
                // Share info and activity name are passed on for every update type, not only the
                // first load.
                marketingAdapter.setShareInfo(netMarketingListInfo.share,
                        netMarketingListInfo.activityInfo != null ? netMarketingListInfo.activityInfo.name : null);
                if (marketingInfo.activityInfo != null) {
                    String getTitle = marketingInfo.activityInfo.name;
                    setTitle(getTitle, titleView);
                }
                // The first load clears the adapter and restores list visibility in case an
                // earlier failed load showed the no-data layout.
                if (type == UPDATE_DEFAULT) {
                    if (marketingAdapter != null) {
                        marketingAdapter.clearData();
                    }
                    noDataLayout.setVisibility(View.GONE);
                    marketingList.setVisibility(View.VISIBLE);
                    applyFirstPage(netMarketingListInfo);
                } else if (type == UPDATE_CONTENT) {
                    marketingAdapter.clearData();
                    replaceData(netMarketingListInfo);
                } else if (type == UPDATE_PAGE) {
                    appendData(netMarketingListInfo);
                }
            }
        }

        @Override
        public void onError(int reqId, int code, String errorMsg, String description) {
            Logger.getInstance().e(TAG + " ====> 操作失败：message == " + errorMsg);
            // Only a request id equal to ERROR_CODE dismisses the loading dialog in this path.
            switch (reqId) {
                case ERROR_CODE:
                    LoadingDialog.dismiss();
                    break;
            }
            // After a failed page load, if the last row is the footer, it is put back into its
            // loading-more state. This reads the last element, so it assumes items is not empty.
            if (type == UPDATE_PAGE && marketingAdapter != null
                    && marketingAdapter.items != null) {
                MarketingBaseItem last = marketingAdapter.items.get(marketingAdapter.items.size() - 1);
                if (last instanceof FooterItemBean) {
                    marketingAdapter.showLoadingMore();
                }
            }
            // Only a failed first load swaps the list for the no-data layout. Failed sort or page
            // loads keep the current rows.
            if (type == UPDATE_DEFAULT) {
                noDataLayout.setVisibility(View.VISIBLE);
                marketingList.setVisibility(View.GONE);
            }
        }
    }

    private class PriceResponseCallback implements ApiCallback {
        @Override
        public void onSuccess(int code, ApiResponse response, boolean cache, String msg) {
            LoadingDialog.dismiss();
            if (!isError(code, response) && response.isOperationSuccessful()
                    && response.getBody() instanceof MarketingPriceInfo) {
                MarketingPriceInfo info = (MarketingPriceInfo) response.getBody();
                // A non-zero isShow shows the price bar with total and description and tells the
                // adapter it has more. Zero hides the bar and sets hasMore to false.
                if (info.isShow != 0) {
                    if (marketingAdapter != null) {
                        marketingAdapter.setHasMore(true);
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    totalPriceDescView.setVisibility(View.VISIBLE);
                    totalPriceView.setText(info.total);
                    // The raw setText above is followed at once by the formatted price call, with
                    // the same precision used in initBottomView.
                    Utils.setPriceTextClearingDefault(totalPriceView, info.total, 2);
                    totalPriceDescView.setText(info.content);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    if (marketingAdapter != null) {
                        marketingAdapter.setHasMore(false);
                    }
                }
            }
        }

        @Override
        public void onError(int code, int subCode, String errorMsg, String detailMsg) {
            Logger.getInstance().e(TAG + " ====> 操作失败：message == " + errorMsg);
            LoadingDialog.dismiss();
        }
    }

    //************************* 排序 ***************************//
    private void initSortView() {
        sortRecyclerView = (RecyclerView) findViewById(R.id.rv_sort);
        // The grid is created with one span and then set to four. Each item's span size comes from
        // FullSpanLookup.
        sortLayoutManager = new GridLayoutManager(this, 1);
        sortLayoutManager.setSpanSizeLookup(new FullSpanLookup(this));
        sortLayoutManager.setSpanCount(4);
        sortRecyclerView.setLayoutManager(sortLayoutManager);
        sortRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        sortAdapter = new SearchSortAdapter(LayoutInflater.from(this));
        sortAdapter.setSortClickListener(new SortItemClickListener());
        sortRecyclerView.setAdapter(sortAdapter);
        // The list adapter gets the same SearchSortAdapter instance, so the in-list sort header
        // and the pinned bar share one adapter and its state.
        marketingAdapter.setSortAdapter(sortAdapter);
    }

    private SlidingUpPanelLayout sortPanel = null;
    private SlidingUpPanelLayout filterPanel = null;

    /**
     * With touch and drag disabled on both panels, they open and close only through the
     * setPanelState calls in setSortPanelVisible and setFilterPanelVisible.
     */
    private void initSlidingPanels() {
        sortPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        sortPanel.setEnableDragViewTouchEvents(false);
        sortPanel.setTouchEnabled(false);
        filterPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_filter);
        filterPanel.setEnableDragViewTouchEvents(false);
        filterPanel.setTouchEnabled(false);
    }

    FilterView filterView = null;
    FilterView childFilterView = null;
    /**
     * Empty placeholders. applyFirstPage replaces propFilter with the filter built from the first
     * response.
     */
    BaseFilter propFilter = new PropFilter("", "");
    BaseFilter childPropFilter = new PropFilter("", "");
    // Index letters of the brand list and the list position where each starts (brand sub panel).
    List<String> brandGroups = new ArrayList<>();
    List<Integer> brandIndexes = new ArrayList<>();
    /**
     * The distribution key committed from the first page. restoreFilterState copies it back into
     * selectedKey.
     */
    String pendingKey = "";
    /**
     * The starting area code, overwritten from the account in exInitAfter.
     */
    String areaCode = "CS000016";
    // The distribution area of the filter panel: as committed, and as being chosen (tmp).
    String areaDesc, regionId, cityId, townId, cityDesc, townDesc;
    String tmpAreaDesc, tmpRegionId, tmpCityId, tmpTownId, tmpCityDesc, tmpTownDesc;
    /**
     * Province, city and district of the committed distribution, read from the first page's form-3
     * filter.
     */
    String provinceName = "";
    String provinceCode = "";
    String cityCode = "";
    String districtCode = "";

    /**
     * The in-progress distribution choice. onActivityResult fills it and restoreFilterState resets
     * it to the committed values. selectedAtSeq starts equal to areaCode's initial value.
     */
    String selectedKey = "";
    String selectedAtSeq = "CS000016";
    String selectedProvinceName = "";
    String selectedProvinceCode = "";
    String selectedCityCode = "";
    String selectedDistrictCode = "";

    List<String> filterValues = new ArrayList<>();
    ArrayList<Integer> filterIds = new ArrayList<>();

    /**
     * The top-level filter view inside filterPanel. Check changes, actions and group clicks each
     * go to their own listener.
     */
    private void initFilterView() {
        filterView = (FilterView) filterPanel.findViewById(R.id.filter);
        filterView.setFocusable(true);
        filterView.setFocusableInTouchMode(true);
        filterView.requestFocus();
        filterView.setOnCheckChangeListener(new PropFilterItemListener(this));
        filterView.setTopLevel(true);
        filterView.setOnActionListener(new FilterActionListener(this));
        filterView.setOnItemClickListener(new FilterGroupListener(this));
    }

    /**
     * The second-level filter view in the same panel. It has its own action and item listeners.
     */
    private void initChildFilterView() {
        childFilterView = (FilterView) filterPanel.findViewById(R.id.filter_child);
        childFilterView.setTopLevel(false);
        childFilterView.setOnActionListener(new TempFilterActionListener(this));
        childFilterView.setOnItemClickListener(new FocusFilterListener(this));
    }

    /**
     * The cover view appears together with the sort panel, and a click on it goes to
     * BottomBarListener.
     */
    public void setSortPanelVisible(boolean isShow) {
        if (isShow) {
            coverView.setVisibility(View.VISIBLE);
            pageId = "6";
        } else {
            coverView.setVisibility(View.GONE);
            pageId = "8";
        }
        sortPanel.setPanelState(isShow ? SlidingUpPanelLayout.PanelState.EXPANDED
                : SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * Picks the active sort from the horizontal items in order. An item wins if it has a real sort
     * type (not -1) and is selected itself, or if any of its vertical children is. In the second
     * case the parent, not the child, becomes currentSort. Example: A is unselected with no
     * selected child and B is selected, so B wins. If nothing matches, currentSort becomes null.
     */
    final void requestBySelectedSort() {
        SortParamList.DataWrapper data = this.sortParamList.output();

        // 取第一个自身或子项被选中的横向排序项
        boolean selected = false;
        SortParam lastSelecttedSort = null;
        for (int i = 0, size = data.horizontal.size(); !selected && i < size; i++) {
            SortParam left = data.horizontal.get(i);
            if (-1 == left.getSortType() || !left.isSelected()) {
                // Assumes every unselected or type -1 horizontal item has a vertical list, because
                // iterating a null list would throw.
                List<SortParam> ss = data.vertical.get(left);
                for (SortParam s : ss) {
                    if (-1 != s.getSortType() && s.isSelected()) {
                        selected = true;
                        // A missing order is set to NONE before the item is used as the request's
                        // sort.
                        if (left.getSortOrder() == null) {
                            left.setSortOrder(SortParam.SortOrder.NONE);
                        }
                        lastSelecttedSort = left;
                        break;
                    }
                }
            } else {
                if (left.getSortOrder() == null) {
                    left.setSortOrder(SortParam.SortOrder.NONE);
                }
                lastSelecttedSort = left;
                selected = true;
                break;
            }
        }
        currentSort = lastSelecttedSort;

        // Reloads page one with the current propFilter and the chosen sort. UPDATE_CONTENT makes
        // the callback replace the rows. No loading dialog is shown for this request.
        RequestMarketingListInfo param = new RequestMarketingListInfo();
        param.filterList = null;
        param.campSeq = this.campSeq;
        param.pageIndex = 1;
        pageIndex = 1;
        MarketingRequestFactory.getInstance().createListRequest(param, propFilter,
                currentSort, new ListResponseCallback(ListResponseCallback.UPDATE_CONTENT));
        // Tells replaceData that an empty result came from a sort change, so it should reset the
        // rows and keep the list visible instead of hiding it.
        sortRequested = true;
    }

    private boolean sortRequested = false;

    /**
     * Throws away the in-progress distribution choice by copying the committed fields into the
     * selected ones. It then writes the key and area code into propFilter's first child, if that
     * child is the form-3 distribution filter, and redraws the filter view from row 0.
     */
    final void restoreFilterState() {
        selectedKey = pendingKey;
        selectedAtSeq = areaCode;
        selectedProvinceName = provinceName;
        selectedProvinceCode = provinceCode;
        selectedCityCode = cityCode;
        selectedDistrictCode = districtCode;

        if (propFilter != null && propFilter.getChildren() != null
                && !propFilter.getChildren().isEmpty()) {
            BaseFilter distribution = propFilter.getChildren().get(0);
            if (distribution.getForm() == 3) {
                ((PropFilter) distribution).setAt_seq(selectedAtSeq);
                ((PropFilter) distribution).setKey(selectedKey);
                filterView.update(propFilter, 0);
            }
        }
    }

    public void setFilterPanelVisible(boolean isShow) {
        filterPanel.setPanelState(isShow ? SlidingUpPanelLayout.PanelState.EXPANDED
                : SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * An empty page only refreshes the adapter, and only when it already has rows. A non-empty
     * page is handed to setItems with fresh title, content and sort beans and the converted rows.
     */
    private void appendData(NetMarketingListInfo list) {
        if (list.MerchandiseList == null || list.MerchandiseList.isEmpty()) {
            if (marketingAdapter != null && marketingAdapter.items != null
                    && marketingAdapter.items.size() > 0) {
                marketingAdapter.notifyDataSetChanged();
            }
        } else {
            if (marketingAdapter != null) {
                marketingAdapter.setItems(new TitleItemBean(), new ContentItemBean(list),
                        new SortItemBean(), toNormalItems(list.MerchandiseList));
            }
        }
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Gives the creation-time no-network screen a LoadingListener as its retry callback.
        return new LoadingListener(this);
    }

    /**
     * With no rows, a sort-triggered request resets the adapter, keeps the list visible and clears
     * sortRequested. Any other empty result hides both the list and the pinned sort bar. With
     * rows, the adapter is cleared, refilled and scrolled back to the top.
     */
    private void replaceData(NetMarketingListInfo list) {
        if (list.MerchandiseList == null || list.MerchandiseList.isEmpty()) {
            if (sortRequested) {
                if (marketingAdapter != null) {
                    marketingAdapter.clearItems();
                    marketingAdapter.resetItems();
                }
                sortLayout.setVisibility(View.GONE);
                marketingList.setVisibility(View.VISIBLE);
                sortRequested = false;
            } else {
                sortLayout.setVisibility(View.GONE);
                marketingList.setVisibility(View.GONE);
            }
        } else {// 有数据
            if (marketingAdapter != null) {
                marketingAdapter.clearItems();
                marketingAdapter.setItems(new TitleItemBean(), new ContentItemBean(list),
                        new SortItemBean(), toNormalItems(list.MerchandiseList));
                marketingList.scrollToPosition(0);
            }
        }
    }

    /**
     * Sort data and propFilter are rebuilt before the rows are placed. The distribution key and
     * area code are then copied into both the committed and the selected fields.
     */
    private void applyFirstPage(NetMarketingListInfo list) {
        setupSort(list);
        propFilter = buildFilter(list);
        filterView.setFilter(propFilter);
        replaceData(list);
        if (propFilter != null && propFilter.getChildren() != null
                && propFilter.getChildren().size() > 0) {
            BaseFilter filter = propFilter.getChildren().get(0);
            if (filter.getForm() == 3) {
                pendingKey = ((PropFilter)filter).getKey();
                selectedAtSeq = areaCode;
                selectedKey = pendingKey;
            }
        }

        // Only the first raw filter with form 3 is read. Its province, city and district codes
        // fill both field sets, and the return stops the scan there. Parts missing in the response
        // leave the earlier values as they were.
        ArrayList<Filter> filter = list.filter;
        if (filter == null || filter.size() == 0) return;
        for (Filter filter1 : filter) {
            if (filter1.getForm() == 3) {
                Distribution distribution = filter1.getDistribution();
                if (distribution != null) {
                    if (distribution.getProvince() != null) {
                        provinceName = distribution.getProvince().getName();
                        provinceCode = distribution.getProvince().getCode();
                        selectedProvinceName = provinceName;
                        selectedProvinceCode = provinceCode;
                    }
                    if (distribution.getCity() != null) {
                        cityCode = distribution.getCity().getCode();
                        selectedCityCode = cityCode;
                    }
                    if (distribution.getArea() != null) {
                        districtCode = distribution.getArea().getCode();
                        selectedDistrictCode = districtCode;
                    }
                }
                return;
            }
        }
    }

    /**
     * Wraps the property filters built by SearchList from the response's filter list under one new
     * root PropFilter.
     */
    private BaseFilter buildFilter(NetMarketingListInfo netMarketingListInfo) {
        //筛选数据
        BaseFilter root = new PropFilter("", "筛选");
        root.addChildren(SearchList.oneInstance().buildPropFilter(netMarketingListInfo.filter));
        return root;
    }

    private List<SortParam> sortParams = new ArrayList<>();
    SortParamList sortParamList = new SortParamList();

    /**
     * Rebuilds the horizontal sort list from the response. Type 2 starts ascending and type 1 is
     * marked selected through SortSelectFilter. The list then goes to the list adapter, to the
     * pinned-bar adapter in HIDE state and to the vertical selection adapter. An empty list is
     * still handed to the adapters, but it does not replace sortParamList's data.
     */
    private void setupSort(NetMarketingListInfo list) {
        if (list == null) {
            return;
        }
        sortParams = parseSortParams(sortParamList, list);
        if (sortParams != null && !sortParams.isEmpty()) {
            sortParamList.setData(sortParams);
        }
        for (SortParam s : sortParams) {
            if (s.getSortType() == 2) {
                s.setSortOrder(SortParam.SortOrder.ASC);
            }
            if (s.getSortType() == 1) {
                sortParamList.select(new SortSelectFilter(this, s));
            }
        }
        marketingAdapter.setSortParams(sortParams);
        sortAdapter.updateSortParamsAndMode(sortParams, VerticalSlidingLayout.State.HIDE, true);
        sortAdapter.notifyDataSetChanged();
        selectionAdapter.setSortParams(1, sortParamList);
    }

    /**
     * 将商品列表转为列表项数据
     * @param allList List<Merchandise>
     * @return 处理后的数据，列表为空时返回 null
     */
    public List<NormalItemBean> toNormalItems(List<Merchandise> allList) {
        if (allList != null && allList.size() > 0) {
            List<NormalItemBean> result = new ArrayList<>();
            for (int i = 0; i < allList.size(); i++) {
                result.add(new NormalItemBean(allList.get(i)));
            }
            return result;
        } else {
            return null;
        }
    }

    public boolean isFilterPanelHidden() {
        return filterPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    public boolean isSortPanelHidden() {
        return sortPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    public void selectSort(SortParam selectSort) {
        selectSortAndUpdate(selectSort, sortAdapter);
    }

    /**
     * A null selection is ignored. Otherwise SortRefreshFilter decides, inside sortParamList,
     * which items become selected.
     */
    public void selectSortAndUpdate(SortParam selectSort, SearchSortAdapter adapter) {
        if (selectSort != null) {
            sortParamList.select(new SortRefreshFilter(this, selectSort, adapter));
        }
    }

    /**
     * Links every parameter and its children to the shared sortParamList, keeps at most the first
     * four, resets their orders to the defaults, then appends a synthetic filter entry with type
     * 12. subList is a view, so the add also inserts into the response's own list. Example: 6
     * params give 5 returned entries, and the backing list grows to 7.
     */
    public List<SortParam> parseSortParams(SortParamList sortParamList,
                                           NetMarketingListInfo netSearchList) {
        List<SortParam> sortParams = netSearchList.sortParamList == null ? new LinkedList<SortParam>()
                : netSearchList.sortParamList;
        for (SortParam sp : sortParams) {
            sp.setSortParamList(sortParamList);
            List<SortParam> children = sp.getChildren();
            if (children != null) {
                for (SortParam child : children) {
                    child.setSortParamList(sortParamList);
                }
            }
        }
        int size = sortParams.size();
        List<SortParam> horizontal = sortParams.subList(0, size >= 4 ? 4 : size);
        setSortOrder(horizontal);
        horizontal.add(new SortParam(12, "筛选", 0, null));
        return horizontal;
    }

    /**
     * Recurses into children. A null list, such as a leaf's missing children, stops the recursion.
     */
    private List<SortParam> setSortOrder(List<SortParam> sortList) {
        if (sortList != null) {
            for (SortParam s : sortList) {
                s.setSortOrder(s.getDefaultOrder());
                setSortOrder(s.getChildren());
            }
        }
        return sortList;
    }

    /**
     * The window y of the pinned sort bar, recorded each time the vertical selection is opened.
     */
    private int sortTop = 0;

    /**
     * Makes the view span from top to the bottom of the screen, assuming its parent takes
     * FrameLayout params. Example: screen 1920 and top 320 give a height of 1600.
     */
    public void setSlidingHeight(View slidingView, int top) {
        int height = screenHeight - top;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.BOTTOM;
        slidingView.setPadding(0, 0, 0, 0);
        slidingView.setLayoutParams(params);
    }

    /**
     * Picks the child whose position is 2 in adapter terms and returns its bottom plus
     * statusBarTop. Example: bottom 500 and status bar 60 give 560. Returns -1 when findFirstVisibleItemPosition() is above
     * 2. When findFirstVisibleItemPosition() is 0, at least three children must be attached.
     */
    public int getScrollOffset() {
        int offsetY = -1;
        int firstVisibleItemPosition = ((LinearLayoutManager) this.listLayoutManager)
                .findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {
            offsetY = this.marketingList.getChildAt(2).getBottom() + statusBarTop;
        } else if (firstVisibleItemPosition == 1) {
            offsetY = this.marketingList.getChildAt(1).getBottom() + statusBarTop;
        } else if (firstVisibleItemPosition == 2) {
            offsetY = this.marketingList.getChildAt(0).getBottom() + statusBarTop;
        }
        return offsetY;
    }

    /**
     * Stores the top of the visible display frame on every focus change. getScrollOffset adds it
     * to row bottoms.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarTop = rect.top;
    }

    /**
     * The measured flags belong to this listener instance. A new listener would measure every
     * height again.
     */
    public class MarketingScrollListener extends RecyclerView.OnScrollListener {
        private boolean titleMeasured;
        private boolean sortMeasured;
        private boolean headerMeasured;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any scroll, in either direction, closes the vertical sort selection.
            if (slidingLayout != null) {
                slidingLayout.hide();
            }
            // dy > 0 means moving further down the list. The first such scroll hides the plain
            // title once, and later ones hide the pinned bar if it is showing and record row
            // heights.
            if (dy > 0) {
                if (firstScroll) {
                    titleLayout.setVisibility(View.GONE);
                    firstScroll = false;
                }
                // hideAnimation is null until the header height has been measured, so no hide runs
                // before that.
                if (hideAnimation != null && titleShown) {
                    // When the pinned sort is hidden and the list is still within the title's
                    // height, only the title is hidden. Otherwise the whole title-and-sort bar
                    // slides out.
                    if (sortLayout.getVisibility() == View.GONE
                            && getScrollDistance(recyclerView) <= titleHeight) {
                        titleLayout.setVisibility(View.GONE);
                    } else {
                        titleSortLayout.setAnimation(hideAnimation);
                        hideAnimation.start();
                        titleSortLayout.setVisibility(View.GONE);
                    }
                    titleShown = false;
                }
                updateChildHeights(recyclerView);
            } else if (titleHeight != 0 && sortHeight != 0 && headerHeight != 0) {
                // Moving up past title, sort and header shows the pinned bar. Example: heights
                // 100, 300 and 80 make 480 the point past which the bar appears.
                if (getScrollDistance(recyclerView) > (titleHeight + sortHeight + headerHeight)) {
                    titleLayout.setVisibility(View.VISIBLE);
                    sortLayout.setVisibility(View.VISIBLE);
                    sortAdapter.notifyDataSetChanged();
                    if (!titleShown) {
                        titleSortLayout.setAnimation(showAnimation);
                        showAnimation.start();
                        titleSortLayout.setVisibility(View.VISIBLE);
                        titleShown = true;
                    }
                } else if ((getScrollDistance(recyclerView) + titleHeight + headerHeight) < (titleHeight
                        + sortHeight + headerHeight)
                        && sortLayout.getVisibility() == View.VISIBLE) {
                    titleLayout.setVisibility(View.VISIBLE);
                    sortLayout.setVisibility(View.GONE);
                    marketingAdapter.updateSortList(sortParamList);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
        }

        /**
         * Estimates how far the list has scrolled, in pixels. For findFirstVisibleItemPosition() values 0, 1 and 2 it uses
         * the measured title, sort and header heights less getDecoratedTop(view). Beyond that it assumes every
         * row is as tall as the first child. Example: row height 200, findFirstVisibleItemPosition() 5, heights 100, 300 and
         * 80, cy 50 gives 200*6 - 5*3 + 480 - 50 = 1615. Returns 0 when no child is attached.
         */
        private int getScrollDistance(RecyclerView recycler) {
            int scrollDistance = 0;
            LinearLayoutManager manager = (LinearLayoutManager) listLayoutManager;
            int firstVisibleItem = manager.findFirstVisibleItemPosition();
            View firstVisibleView = recycler.getChildAt(0);
            int firstVisibleItemTop = manager.findFirstVisibleItemPosition();
            if (firstVisibleView == null) return scrollDistance;
            int firstVisibleItemHeight = firstVisibleView.getHeight();
            int firstVisibleItemOffset = manager.getDecoratedTop(firstVisibleView);
            if (firstVisibleItem == 0) {
                scrollDistance = titleHeight - firstVisibleItemOffset;
            } else if (firstVisibleItem == 1) {
                scrollDistance = titleHeight + sortHeight - firstVisibleItemOffset;
            } else if (firstVisibleItem == 2) {
                scrollDistance = titleHeight + sortHeight + headerHeight - firstVisibleItemOffset;
            } else {
                scrollDistance = firstVisibleItemHeight
                        * (firstVisibleItemTop + 1)
                        - firstVisibleItemTop
                        * 3
                        + titleHeight + sortHeight + headerHeight
                        - firstVisibleItemOffset;
            }
            return scrollDistance;
        }

        /**
         * Each height is measured once, the first time findFirstVisibleItemPosition() reaches its position. A height stays 0
         * if scrolling jumps past that position, and the upward branch in onScrolled then stays
         * off. The show and hide animations are created only when the header is measured, so they
         * are null until then.
         */
        private void updateChildHeights(RecyclerView recycler) {
            int firstVisibleItem = ((LinearLayoutManager) listLayoutManager).findFirstVisibleItemPosition();
            if (!titleMeasured && firstVisibleItem == 0) {
                titleMeasured = true;
                View firstVisibleView = recycler.getChildAt(0);
                titleHeight = firstVisibleView.getHeight();
            } else if (!sortMeasured && firstVisibleItem == 1) {
                sortMeasured = true;
                View firstVisibleView = recycler.getChildAt(0);
                sortHeight = firstVisibleView.getHeight();
            } else if (!headerMeasured && firstVisibleItem >= 2) {
                headerMeasured = true;
                if (marketingAdapter != null) {
                    View sortView = marketingAdapter.createSortView();
                    sortView.measure(0, 0);
                    headerHeight = sortView.getMeasuredHeight();
                }
                showAnimation = new TranslateAnimation(0.0f, 0.0f, -(titleHeight + sortHeight), 0.0f);
                showAnimation.setDuration(200);
                hideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(titleHeight + sortHeight));
                hideAnimation.setDuration(200);
            }
        }
    }


    /**
     * Makes the first downward scroll hide the plain title exactly once.
     */
    private boolean firstScroll = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // needRefresh is set even when the filter screen is cancelled. On RESULT_OK, data is
        // assumed to be non-null and its extras replace every selected distribution field.
        switch (requestCode) {
            case MarketingActivity.REQUEST_CODE_FILTER:
                needRefresh = true;
                if (resultCode == RESULT_OK) {
                    selectedKey = data.getStringExtra(DistributionFilterActivity.EXTRA_KEY);
                    selectedAtSeq = data.getStringExtra(DistributionFilterActivity.EXTRA_AT_SEQ);
                    selectedProvinceName = data.getStringExtra(DistributionFilterActivity.EXTRA_PROVINCE_NAME);
                    selectedProvinceCode = data.getStringExtra(DistributionFilterActivity.EXTRA_PROVINCE_CODE);
                    selectedCityCode = data.getStringExtra(DistributionFilterActivity.EXTRA_CITY_CODE);
                    selectedDistrictCode = data.getStringExtra(DistributionFilterActivity.EXTRA_AREA_CODE);
                    if (propFilter != null && propFilter.getChildren() != null
                            && !propFilter.getChildren().isEmpty()) {
                        BaseFilter distribution = propFilter.getChildren().get(0);
                        // As in restoreFilterState, only a form-3 first child gets the new key and
                        // area code, and the filter view is redrawn from row 0.
                        if (distribution.getForm() == 3) {
                            ((PropFilter) distribution).setAt_seq(selectedAtSeq);
                            ((PropFilter) distribution).setKey(selectedKey);
                            filterView.update(propFilter, 0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Results that arrive with this request code are read as distribution-filter results in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_FILTER = 1;

    /**
     * Back closes one layer at a time, in this order: gift image, filter panel, sort panel,
     * vertical selection. Only when all are closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (giftImage != null && giftImage.getVisibility() == View.VISIBLE) {
            ViewAnimUtils.hideWithFade(giftImage, 300);
        } else if (!isFilterPanelHidden()) {
            setFilterPanelVisible(false);
        } else if (!isSortPanelHidden()) {
            setSortPanelVisible(false);
            // The filter is restored first. restoreFilterState then writes the committed
            // distribution key and area code over the restored filter.
            propFilter.restore();
            restoreFilterState();
        } else if (slidingLayout != null
                && slidingLayout.getState() == VerticalSlidingLayout.State.SHOW) {
            slidingLayout.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A null share does nothing. The title is the app name string, and the TextView argument is
     * not read.
     */
    public void share(ShareInfo share, TextView sh) {
        if (share != null) {
            Intent intent = new Intent(mContext, ShareActivity.class);
            intent.putExtra("url", share.share_url);
            intent.putExtra("imageSource", share.share_image_url);
            intent.putExtra("title", mContext.getString(R.string.calmebex_app));
            intent.putExtra("content", share.share_info);
            intent.putExtra("isAddTitle", "0");
            startActivity(intent);
        }
    }

    /**
     * A null or empty title leaves the view's current text and visibility as they are.
     */
    public void setTitle(String getTitle, TextView view) {
        if (getTitle != null && !"".equals(getTitle)) {
            view.setVisibility(View.VISIBLE);
            view.setText(getTitle);
        }
    }

    /**
     * While the sort panel is open, a click only closes the panels, filter first. Otherwise types
     * 1, 3 and 5 toggle the vertical selection and defer the choice to the sliding callbacks. Type
     * 12 opens the sort panel. Type 11 is never applied here. Any other type is applied at once
     * unless an open selection had to be closed.
     */
    public class SortItemClickListener implements SearchSortAdapter.SortClickListener {
        @Override
        public void onSortSelected(SortParam selectSort) {
            boolean isNeedHidePanel = false;
            // Example: a click at 1000 ms is accepted, one at 1400 ms is dropped because only 400
            // ms passed, and one at 1600 ms is accepted.
            if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = System.currentTimeMillis();
                if (!isSortPanelHidden()) {
                    if (!isFilterPanelHidden()) {
                        setFilterPanelVisible(false);
                    }
                    setSortPanelVisible(false);
                } else {
                    if (slidingLayout != null) {
                        slidingLayout.setTag(selectSort);
                        if (1 == selectSort.getSortType()
                                || 3 == selectSort.getSortType()
                                || 5 == selectSort.getSortType()) {
                            slidingLayout.put("refresh", false);
                            if (VerticalSlidingLayout.State.HIDE == slidingLayout
                                    .getState()) {
                                // Opens the selection just below the pinned bar. Example: the bar
                                // at y 200 and 120 tall gives top 320, and the panel takes the
                                // rest of the screen.
                                int[] location = new int[2];
                                sortLayout.getLocationInWindow(location);
                                sortTop = location[1];
                                setSlidingHeight(slidingLayout, sortTop
                                        + sortLayout.getHeight());
                                slidingLayout.show();
                                isNeedHidePanel = true;
                            } else {
                                slidingLayout.hide();
                                isNeedHidePanel = true;
                            }
                        } else {
                            // Marks "refresh" so that the sliding callbacks apply the tagged sort
                            // once the open selection closes.
                            slidingLayout.put("refresh", true);
                            if (VerticalSlidingLayout.State.SHOW == slidingLayout
                                    .getState()) {
                                slidingLayout.hide();
                                isNeedHidePanel = true;
                            }
                        }
                        if (12 == selectSort.getSortType()) {
                            setSortPanelVisible(true);
                            return;
                        }
                    }
                    // When a selection panel was toggled, the callbacks apply the sort instead, so
                    // selecting here too would apply it twice.
                    if (11 != selectSort.getSortType()
                            && isNeedHidePanel == false) {
                        selectSort(selectSort);
                    }
                }
            }
        }
    }
}
