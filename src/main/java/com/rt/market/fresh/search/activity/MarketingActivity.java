/*
 * Runs the marketing campaign page. It loads the campaign's merchandise through a SearchRepository
 * and shows it in a RecyclerView, with a right-hand sliding panel for sort and filter options and
 * a search overlay that hands queries to SearchListActivity. A bottom bar shows campaign totals
 * fetched separately by getCampInfo. Latest results live in searchInfo, which initial, filtered
 * and paged requests all overwrite; campInfo is read when a result is rendered. initFromIntent
 * must set campSeq before initData triggers the first search, and onResume reloads campaign totals
 * on every return to the page. A scroll listener drives the delivery-tips banner, the back-to-top
 * button and the page counter from cached item heights.
 */
package com.rt.market.fresh.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.rt.market.R;
import com.rt.market.fresh.base.BaseActivity2;
import com.rt.market.fresh.common.addcart.AddCartCallback;
import com.rt.market.fresh.common.addcart.AddCartDialog;
import com.rt.market.fresh.common.cart.FloatCartFragment;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.common.view.RightSlidingLayout;
import com.rt.market.fresh.common.view.loading.LoadingManager;
import com.rt.market.fresh.common.view.price.PriceFormatter;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.search.adapter.SearchListAdapter;
import com.rt.market.fresh.search.adapter.SortAdapter;
import com.rt.market.fresh.search.anim.FadeAnimator;
import com.rt.market.fresh.search.bean.MarketingSearchInfo;
import com.rt.market.fresh.search.bean.Merchandise;
import com.rt.market.fresh.search.bean.RespGetCampInfo;
import com.rt.market.fresh.search.bean.SortParam;
import com.rt.market.fresh.search.model.FilterItem;
import com.rt.market.fresh.search.model.SearchRepository;
import com.rt.market.fresh.search.view.SearchItemDecoration;
import com.rt.market.fresh.shopcart.activity.CartActivity;
import com.rt.market.fresh.track.TrackReporter;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.net.RequestCallback;
import lib.core.util.CheckUtil;
import lib.core.util.DeviceUtil;
import lib.core.util.DisplayUtil;

/**
 * Holds view references, request state and the scroll-tracking caches. The scroll, sort, filter
 * and cart listeners built in initView read and write these fields directly.
 */
@Instrumented
public class MarketingActivity extends BaseActivity2 {

    /**
     * 进入页面带的参数，活动序列号
     */
    public static final String EXTRA_CAMP_SEQ = "CAMP_SEQ";

    /**
     * 单次点击时间间隔
     */
    public static final long CLICK_INTERVAL_MS = 500;

    /**
     * 上一次点击按钮的时间（ms），用于防止快速点击多个按钮
     */
    private static long lastClickTime;

    /**
     * 搜索框
     */
    private EditText searchInput;

    /**
     * 输入框所在的layout
     */
    private RelativeLayout searchCoverLayout;

    /**
     * 搜索输入框覆盖层的输入框
     */
    private ClearEditText searchCoverEditText;

    /**
     * 搜索输入框覆盖层的搜索触发动作按钮
     */
    private TextView searchCancelButton;

    /**
     * 结果数
     */
    private TextView totalText;

    /**
     * 搜索输入框覆盖层的背景
     */
    private View searchCoverView;

    /**
     * Taken from FloatCartFragment.getInstance in initView; flagged for refresh before every
     * add-to-cart dialog.
     */
    private FloatCartFragment shopCartManager = null;
    /**
     * 购物车按钮
     */
    private TextView cartButton;
    /**
     * Side panel holding sort and filter options; its slide ratio sets the overlay's alpha, and
     * onBackPressed closes it before anything else.
     */
    private RightSlidingLayout rightSlidingLayout;

    /**
     * 搜索的Repository
     */
    private SearchRepository searchRepository = new SearchRepository();
    /**
     * Shown inside the network-error layout; it retries only while a connection is present.
     */
    private TextView netErrorRefreshButton;
    /**
     * Retries the initial search from the no-data layout, with no connection check.
     */
    private TextView noDataRefreshButton;
    /**
     * Null until initFromIntent reads the extra; it goes to the repository before each initial
     * search, to AddCartDialog and to the entry tracking event.
     */
    private String campSeq = null;

    /**
     * 列表布局
     */
    private RecyclerView recyclerView;
    /**
     * Package-private and shared by the scroll listener, updatePageCount and the height caches.
     */
    LinearLayoutManager layoutManager;


    /**
     * Its dataList is mutated directly by clearSearchResults and appendMerchandise, which then
     * call notifyDataSetChanged themselves.
     */
    private SearchListAdapter searchListAdapter;
    /**
     * Its visibility decides whether updateTotalPrice reserves 98dp of width for it.
     */
    private TextView giftButton;

    /**
     * 搜索页右边筛选View覆盖层
     */
    private View overlayView;

    /**
     * 筛选页，内容
     */
    private FilterView filterView;

    /**
     * 搜索页右边筛选页排序adapter
     */
    private SortAdapter sortAdapter;

    /**
     * 正常数据布局
     */
    private FrameLayout normalDataLayout;

    /**
     * 无数据布局
     */
    private LinearLayout noDataLayout;
    /**
     * Shown by initView when offline at start and by showNetworkError; hidden by every other state
     * switch.
     */
    private View networkErrorLayout;

    /**
     * 商品列表总页数
     */
    private int totalPageCount = 0;

    /**
     * 配送费提示
     */
    private TextView deliveryTipsText;

    /**
     * 配送费提示layout
     */
    private View deliveryLayout;
    /**
     * Created lazily on the first successful add and reused afterwards.
     */
    private Toast addCartToast;
    /**
     * Generic error page, shown when a request fails for a reason other than 4001 while the device
     * is online.
     */
    private LinearLayout errorPageLayout;
    private ImageButton topButton;
    private TextView totalPriceText;
    private TextView totalPriceDescText;
    /**
     * 活动信息
     */
    private RespGetCampInfo campInfo;

    /**
     * 活动信息更新的回调
     */
    private CampInfoCallback campInfoCallback;

    /**
     * 翻页提示布局
     */
    private LinearLayout pageCountLayout;

    /**
     * 当前页码
     */
    private TextView pageCountText;

    /**
     * 翻页总页码
     */
    private TextView pageTotalText;

    /**
     * 搜索框所在区域
     */
    private FrameLayout searchBarLayout;

    /**
     * 无数据背景的title
     */
    private TextView noDataTitleText;

    /**
     * 淡入淡出动画工具
     */
    private FadeAnimator fadeAnimator;

    /**
     * 搜索结果
     */
    private MarketingSearchInfo searchInfo = null;

    /**
     * 是否显示配送费提示
     */
    boolean showDeliveryTips = true;

    /**
     * 配送费提示是否已设置
     */
    boolean deliveryTipsShown = false;

    /**
     * 返回顶部按钮是否已显示
     */
    boolean topButtonShown = false;

    /**
     * 列表头部高度
     */
    private int headerHeight;

    /**
     * 第一项的高度
     */
    private int firstItemHeight;

    /**
     * 其余项的高度
     */
    private int otherItemHeight;

    /**
     * 启动页面
     *
     * @param activity 启动页面的Activity
     * @param campSeq  活动序列号
     */
    public static void start(Activity activity, String campSeq) {
        // The campaign sequence travels as the EXTRA_CAMP_SEQ extra, which initFromIntent reads
        // back.
        Intent intent = new Intent(activity, MarketingActivity.class);
        intent.putExtra(EXTRA_CAMP_SEQ, campSeq);
        activity.startActivity(intent);
    }

    @Override
    protected void hideTitleBar(TitleBar titleBar) {
        // The page draws its own search bar, so the base title bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initFromIntent(Bundle savedInstanceState, Intent intent) {
        super.initFromIntent(savedInstanceState, intent);
        if (intent != null) {
            //得到进入页面的参数campSeq
            campSeq = intent.getStringExtra(EXTRA_CAMP_SEQ);
        }
        // Fires even when no intent arrived, in which case campSeq is still null.
        trackEvent("1", "13", "100001", -1, campSeq);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marketing;
    }

    @Override
    protected void onResume() {
        // The lifecycle trace calls wrap super.onResume so the resume work is measured between
        // them.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Reloading here refreshes the totals after returning from the cart or another page.
        loadCampInfo();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void initView() {
        // Every findViewById comes before the listener setup below, because those listeners and
        // initSearchBar read the fields assigned here.
        super.initView();
        searchInput = (EditText) findViewById(R.id.et_search);
        //搜索输入框所在的区域
        searchCoverLayout = (RelativeLayout) findViewById(R.id.layout_search_cover);
        //搜索输入框
        searchCoverEditText = (ClearEditText) findViewById(R.id.et_cover_search);
        //搜索按钮
        searchCancelButton = (TextView) findViewById(R.id.tv_cover_cancel);
        // The overlay stays hidden until the non-editable search box is tapped.
        searchCoverLayout.setVisibility(View.GONE);
        //商品列表上面的总数
        totalText = (TextView) findViewById(R.id.tv_total_text);
        //搜索输入框background
        searchCoverView = findViewById(R.id.view_cover);
        // Also creates campInfoCallback, which showSearchResult needs later.
        initSearchBar();

        //商品列表
        recyclerView = (RecyclerView) findViewById(R.id.rv_search_list);
        //底部提示买赠
        giftButton = (TextView) findViewById(R.id.btn_show_gift);
        //底部前往购物车
        cartButton = (TextView) findViewById(R.id.btn_goto_shopcart);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        errorPageLayout = (LinearLayout) findViewById(R.id.layout_error_page);
        //无数据时的刷新按钮
        noDataRefreshButton = (TextView) findViewById(R.id.tv_no_data_refresh);
        normalDataLayout = (FrameLayout) findViewById(R.id.layout_normal_data);
        networkErrorLayout = findViewById(R.id.layout_no_network);
        deliveryLayout = findViewById(R.id.layout_delivery);
        overlayView = findViewById(R.id.v_cover);
        noDataTitleText = (TextView) findViewById(R.id.tv_title_no_data);
        searchBarLayout = (FrameLayout) findViewById(R.id.layout_searchbar);
        deliveryTipsText = (TextView) findViewById(R.id.tv_delivery_tips);
        totalPriceText = (TextView) findViewById(R.id.marketing_total_price);
        totalPriceDescText = (TextView) findViewById(R.id.marketing_total_price_desc);
        filterView = (FilterView) findViewById(R.id.search_filter_view);
        pageCountLayout = (LinearLayout) findViewById(R.id.layout_page_count);
        pageCountText = (TextView) findViewById(R.id.tv_page_count);
        pageTotalText = (TextView) findViewById(R.id.tv_page_total);
        netErrorRefreshButton = (TextView) findViewById(R.id.tv_net_error_refresh);
        //回到顶部按钮
        topButton = (ImageButton) findViewById(R.id.img_btn_top);
        rightSlidingLayout = (RightSlidingLayout) findViewById(R.id.view_right_sliding);

        // Only the network-error layout is switched here; the first search from initData still
        // runs and may change the layout when it answers.
        if (!DeviceUtil.isNetworkConnected()) {
            showNetworkError();
        }

        // Item clicks are split by listener: detail, add to cart, and background colour changes
        // when the list empties or fills.
        this.searchListAdapter = new SearchListAdapter(this);
        this.searchListAdapter.setOnDetailClickListener(new DetailClickListener());
        this.searchListAdapter.setOnAddCartClickListener(new AddCartClickListener());
        this.searchListAdapter.setBackgroundListener(new BackgroundStateListener());

        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Tells the RecyclerView its size does not depend on adapter contents, so content changes
        // skip a relayout of the view itself.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.searchListAdapter);
        this.recyclerView.a(new ScrollListener());

        //前往购物车的按钮
        this.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MarketingActivity.class);
                //前往购物车按钮的监听事件
                CartActivity.start(MarketingActivity.this);
                //跟踪
                trackEvent("2", "13", "100009", -1, null);
            }
        });


        //滑动中遮罩层
        this.overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MarketingActivity.class);
                //点右边没内容的地方，要关闭筛选页
                rightSlidingLayout.close();
            }
        });
        // The ratio scales onto half of full alpha: fully open (1.0) gives 127.5, cast to 127;
        // fully closed (0) hides the overlay.
        this.rightSlidingLayout.setSlidingListener(new RightSlidingLayout.SlidingListener() {
            @Override
            public void onSliding(float ratio) {
                //滑动的程度
                setCoverAlpha(255 / 2.0f * ratio);
            }

            @Override
            public void onSlidingFinished() {
                // Refreshes the filter view once the slide animation settles.
                filterView.refreshView();
            }
        });

        //右边筛选页的排序
        this.sortAdapter = new SortAdapter();
        // Types 1 to 3 reset the list, store the chosen sort and reload page one, reporting the
        // type as the position. Type -1 is the synthetic filter entry added by setupSortParams and
        // opens the panel instead. Any other type does nothing.
        this.sortAdapter.setSortListener(new SortAdapter.SortListener() {
            @Override
            public void onSortSelected(SortParam sp) {
                switch (sp.sort_type) {
                    case 1:
                        clearSearchResults();
                        searchRepository.setSortParam(sp);
                        loadFilteredData();
                        trackEvent("2", "13", "100003", 1, null);
                        break;
                    case 2:
                        clearSearchResults();
                        searchRepository.setSortParam(sp);
                        loadFilteredData();
                        trackEvent("2", "13", "100003", 2, null);
                        break;
                    case 3:
                        clearSearchResults();
                        searchRepository.setSortParam(sp);
                        loadFilteredData();
                        trackEvent("2", "13", "100003", 3, null);
                        break;
                    case -1:
                        //打开筛选页
                        rightSlidingLayout.open();
                        trackEvent("2", "13", "100004", -1, null);
                        break;

                }
            }
        });
        shopCartManager = FloatCartFragment.getInstance();

        // Reset has no action here; only confirm reloads the list.
        filterView.setOnActionListener(new FilterView.FilterActionListener() {
            @Override
            public void onReset(FilterItem filterItem) {

            }

            @Override
            public void onConfirm(FilterItem list) {
                // The reload reads the filter selection from filterView itself, not from the list
                // argument.
                loadFilteredData();
                // Marks the sort row's filter entry as active while any filter item is selected.
                if (list.getSelectedItems().size() > 0) {
                    sortAdapter.setFilterSelected(true);
                } else {
                    sortAdapter.setFilterSelected(false);
                }
                rightSlidingLayout.close();
            }
        });

        // Tracks only ACTION_DOWN; returning false leaves the touch to the price field so it can
        // still take focus.
        filterView.setPriceEditListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    trackEvent("2", "13", "100005", -1, null);
                }
                return false;
            }
        });

        filterView.setOnCheckChangeListener(new FilterView.FilterCheckListener() {
            @Override
            public void onCheckChanged(int sortId, boolean sortStatus, FilterItem property) {
                trackEvent("2", "13", "100006", -1, null);
            }
        });

        // The button serves two roles, and the text watcher swaps its label: with text it
        // searches, when empty it closes the overlay.
        this.searchCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MarketingActivity.class);
                if (!CheckUtil.isEmpty(searchCoverEditText.getText().toString())) {
                    submitSearch();
                } else {
                    clearSearchInput();
                }
            }
        });

        //网络错误的刷新按钮
        this.netErrorRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MarketingActivity.class);
                //有网络时重新加载
                if (DeviceUtil.isNetworkConnected()) {
                    loadSearchData();
                }
            }
        });

        //无结果的刷新按钮
        this.noDataRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MarketingActivity.class);
                //重新加载
                loadSearchData();
            }
        });
    }


    /**
     * Sets up the search entry and the overlay behaviour, and builds campInfoCallback.
     */
    private void initSearchBar() {
        //搜索栏的放大镜图标和提示文字
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.icon_search_grey, 1);
        SpannableString ss = new SpannableString("_ " + getString(R.string.marketing_title_search_hint));
        ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        searchInput.setHint(ss);

        //搜索框不可输入
        searchInput.setFocusable(false);
        //搜索框可点击
        searchInput.setClickable(true);

        //搜索框的点击动作
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MarketingActivity.class);
                //显示搜索覆盖层
                searchCoverLayout.setVisibility(View.VISIBLE);
                //输入框获取焦点
                searchCoverEditText.requestFocus();
                //软键盘
                showSoftKeyBoard(searchCoverEditText);
                //跟踪
                trackEvent("2", "13", "100002", -1, null);

                //输入法回车
                searchCoverEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the IME search action submits, yet returning true consumes every
                        // action, including done or next.
                        switch (actionId) {
                            //输入法的搜索动作
                            case EditorInfo.IME_ACTION_SEARCH:
                                submitSearch();
                                break;
                        }
                        return true;
                    }
                });
            }
        });

        searchCoverEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text switches the label back to cancel.
                if (s != null && !CheckUtil.isEmpty(s.toString())) {
                    searchCancelButton.setText(R.string.search_do);
                } else {
                    searchCancelButton.setText(R.string.cancel);
                }
            }
        });

        // Tapping the dimmed background outside the box closes the overlay the same way cancel
        // does.
        searchCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MarketingActivity.class);
                clearSearchInput();
            }
        });

        // Both events end in updateTotalPrice; showSearchResult calls one of them only after the
        // gift button's visibility is set, so the width budget matches the bar.
        campInfoCallback = new CampInfoCallback() {
            @Override
            public void onCampInfoLoaded(RespGetCampInfo campInfo) {
                updateTotalPrice(campInfo);
            }

            @Override
            public void onCampInfoUpdated(RespGetCampInfo campInfo) {
                updateTotalPrice(campInfo);
            }
        };
    }

    /**
     * 清除搜索输入框内容并隐藏搜索覆盖层
     */
    private void clearSearchInput() {
        // Clearing the text first fires the watcher, which resets the button label to cancel
        // before the overlay hides.
        searchCoverEditText.setText("");
        searchCoverLayout.setVisibility(View.GONE);
        hideSoftKeyBoard(searchCoverEditText);
    }


    /**
     * 搜索活动页
     */
    private void submitSearch() {
        // Empty text is ignored and the overlay stays open; this guard also covers the IME search
        // path.
        if (!CheckUtil.isEmpty(searchCoverEditText.getText().toString())) {
            SearchListActivity.startCampPage(MarketingActivity.this, searchCoverEditText.getText().toString());
            clearSearchInput();
        }
    }

    /**
     * 清空搜索结果
     */
    private void clearSearchResults() {
        // Nothing happens until the adapter and its list exist; otherwise the list is emptied and
        // the adapter's refresh flag is set before the redraw.
        if (searchListAdapter != null && searchListAdapter.dataList != null) {
            searchListAdapter.dataList.clear();
            searchListAdapter.isRefresh = true;
            searchListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after initFromIntent, so campSeq is already set when the first search goes out.
        loadSearchData();
    }

    public void loadSearchData() {
        //设置活动序列号
        searchRepository.setCampSeq(campSeq);
        //调用搜索接口
        searchRepository.searchMarketing(new RequestCallback<MarketingSearchInfo>() {
            @Override
            public void onSucceed(int what, MarketingSearchInfo result) {
                super.onSucceed(what, result);

                //得到搜索结果数据
                searchInfo = result;
                //展示搜索结果
                showSearchResult(false);
            }

            @Override
            public void onFailed(int what, int order_id, String error) {
                super.onFailed(what, order_id, error);
                // Failure code 4001 swaps the search bar for the no-data title and shows the
                // no-data layout instead of the error page.
                if (order_id == 4001) {
                    //order_id=4001时，只显示无数据的title头
                    searchBarLayout.setVisibility(View.GONE);
                    noDataTitleText.setVisibility(View.VISIBLE);
                    deliveryLayout.setVisibility(View.GONE);
                    normalDataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    networkErrorLayout.setVisibility(View.GONE);
                } else {
                    // Offline failures leave the current layout unchanged, so a network-error
                    // screen shown earlier stays up.
                    if (DeviceUtil.isNetworkConnected()) {
                        showErrorPage();
                    }
                }
            }

            @Override
            public void onRequestStart(int what) {
                super.onRequestStart(what);
                //请求开始时显示加载框
                LoadingManager.getInstance().show(MarketingActivity.this, 1, new LoadingManager.LoadingCallback() {
                    @Override
                    public void onCancel(com.afollestad.materialdialogs.f_2 dialog) {
                        LoadingManager.getInstance().setLoading(MarketingActivity.this, false);
                    }
                });
            }

            @Override
            public void onResponseFinish(int what) {
                super.onResponseFinish(what);
                // Clears the loading flag once a response finishes, after success or failure.
                LoadingManager.getInstance().setLoading(MarketingActivity.this, false);
            }
        });
    }


    private void loadCampInfo() {
        // A failure is ignored and the previous campInfo and totals stay shown.
        searchRepository.getCampInfo(new RequestCallback<RespGetCampInfo>() {
            @Override
            public void onSucceed(int what, RespGetCampInfo result) {
                super.onSucceed(what, result);
                campInfo = result;
                showCampInfo(result);
            }

            @Override
            public void onFailed(int what, int order_id, String error) {
                super.onFailed(what, order_id, error);

            }
        });
    }


    private void showCampInfo(RespGetCampInfo result) {
        updateTotalPrice(result);
        // Runs after the price is formatted; a null result here would fail on the field access,
        // unlike updateTotalPrice, which checks for null.
        totalPriceDescText.setText(result.content);
    }

    /**
     * Nothing is shown for a null result, which happens when a search answers before getCampInfo.
     * The room left for the price is screen width minus 24dp padding, the measured total label,
     * 105dp price area, 98dp gift button when visible and 10dp spacing. At density 3 on a 1080px
     * screen with a 200px label and the gift shown: 1080-72-200-315-294-30 = 169px.
     */
    private void updateTotalPrice(RespGetCampInfo result) {
        if (result != null) {
            PriceFormatter helper = new PriceFormatter(getApplicationContext());
            float pageWidth = DeviceUtil.getInstance().getScreenWidth();
            int padding = DisplayUtil.getInstance().dp2px(getApplicationContext(), 24);
            int totalTextPadding = measureWidth(totalText);
            int price = DisplayUtil.getInstance().dp2px(getApplicationContext(), 105);
            int giftButton = (this.giftButton.getVisibility() == View.VISIBLE ? DisplayUtil.getInstance().dp2px(getApplicationContext(), 98) : 0);
            int textPadding = (price != 0 ? DisplayUtil.getInstance().dp2px(getApplicationContext(), 10) : 0);
            // textPadding is 10dp unless the 105dp conversion gave 0.
            float maxWidth = pageWidth - padding - totalTextPadding - price - giftButton - textPadding;

            // The unformatted text goes on the view before the measurements below, which take the
            // view itself.
            totalPriceText.setText(helper.getPricePrefix() + result.total);
            // Picks the first of the arguments 3, 4 and 5 whose measured width fits maxWidth, and
            // falls back to 6 when none fits.
            if (helper.measureTextWidth(totalPriceText, 3, 0) > maxWidth) {
                if (helper.measureTextWidth(totalPriceText, 4, 0) > maxWidth) {
                    if (helper.measureTextWidth(totalPriceText, 5, 0) > maxWidth) {
                        totalPriceText.setText(helper.formatPrice(helper.getPricePrefix() + result.total,
                                getResources().getColor(R.color.color_main), 6, 0));
                    } else {
                        totalPriceText.setText(helper.formatPrice(helper.getPricePrefix() + result.total,
                                getResources().getColor(R.color.color_main), 5, 0));
                    }
                } else {
                    totalPriceText.setText(helper.formatPrice(helper.getPricePrefix() + result.total,
                            getResources().getColor(R.color.color_main), 4, 0));
                }
            } else {
                totalPriceText.setText(helper.formatPrice(helper.getPricePrefix() + result.total,
                        getResources().getColor(R.color.color_main), 3, 0));
            }
        }
    }

    /**
     * UNSPECIFIED specs measure the view's natural width free of its parent's limits, which also
     * works before the first layout pass.
     */
    private int measureWidth(View v) {
        final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredWidth();
    }

    /**
     * 筛选部分叠加层
     *
     * @param alpha alpha
     */
    private void setCoverAlpha(float alpha) {
        // Any positive alpha shows the overlay so it can catch taps that close the panel; zero
        // removes it completely.
        if (alpha > 0) {
            this.overlayView.setVisibility(View.VISIBLE);
        } else {
            this.overlayView.setVisibility(View.GONE);
        }
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views sharing the same background resource.
        this.overlayView.getBackground().mutate().setAlpha((int) alpha);
    }

    /**
     * Unlike the 4001 case, the search bar stays visible so the user can still search.
     */
    private void showErrorPage() {
        searchBarLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        normalDataLayout.setVisibility(View.GONE);
        noDataTitleText.setVisibility(View.GONE);
        errorPageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the search bar and the delivery banner untouched.
     */
    private void showNetworkError() {
        networkErrorLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        normalDataLayout.setVisibility(View.GONE);
        noDataTitleText.setVisibility(View.GONE);
        errorPageLayout.setVisibility(View.GONE);
    }

    /**
     * 显示搜索结果
     *
     * @param isFromFilter 是否来自筛选接口
     */
    private void showSearchResult(boolean isFromFilter) {
        // A null result leaves every view as it was.
        if (searchInfo != null) {
            // Cached for updatePageCount, which shows it as the page total.
            totalPageCount = searchInfo.totalPageCount;
            //初始化右滑布局的排序部分
            setupSortParams(searchInfo.sort_param_list);
            //初始化右滑布局的列表筛选部分
            List<FilterItem> filterItems = filterView.parseFilterItems(searchInfo.filter);
            filterView.setFilterItems(filterItems);
            //控制商品数量提示的显示/隐藏
            if (CheckUtil.isEmpty(searchInfo.MerchandiseList)) {
                pageCountLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.VISIBLE);
            errorPageLayout.setVisibility(View.GONE);
            // The banner starts hidden and the scroll listener shows it once the list scrolls far
            // enough.
            deliveryLayout.setVisibility(View.GONE);
            searchBarLayout.setVisibility(View.VISIBLE);
            noDataTitleText.setVisibility(View.GONE);
            normalDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);

            //显示配送费提示
            if (showDeliveryTips && !CheckUtil.isEmpty(searchInfo.delivery_tips)) {
                deliveryTipsText.setText(searchInfo.delivery_tips);
                deliveryTipsShown = true;
            }
            //设置底部买赠按钮的显隐
            if ((searchInfo.activityInfo != null) && (searchInfo.activityInfo.giftList != null) && (searchInfo.activityInfo.giftList.size() > 0)) {
                giftButton.setVisibility(View.VISIBLE);
                // campInfo may still be null here if getCampInfo has not answered;
                // updateTotalPrice then does nothing.
                campInfoCallback.onCampInfoLoaded(campInfo);
                giftButton.setOnClickListener(new View.OnClickListener() {
                    //买赠展示按钮监听事件
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MarketingActivity.class);
                        // The check reads searchInfo at click time, so it sees the latest
                        // response, which may be a later page from loadMore.
                        if (searchInfo.activityInfo.giftList != null) {
                            Intent intent = new Intent(MarketingActivity.this, MarketingBottomGiftActivity.class);
                            intent.putExtra("GIFT_INFO", searchInfo.activityInfo);
                            startActivity(intent);
                            //跟踪
                            trackEvent("2", "13", "100010", -1, null);
                        }
                    }
                });
            } else {
                giftButton.setVisibility(View.GONE);
                campInfoCallback.onCampInfoUpdated(campInfo);
            }
            //配置数据并刷新界面
            searchListAdapter.setData(searchInfo.MerchandiseList, searchInfo.activityInfo, searchInfo.delivery_tips, isFromFilter);
            searchListAdapter.setPicUrlBase(searchInfo.picUrlBase);
        }
    }

    /**
     * 设置排序条件
     *
     * @param sortParams 排序条件对象组
     */
    private void setupSortParams(ArrayList<SortParam> sortParams) {
        // Runs only while the sort adapter is empty, so the first non-empty list wins and later
        // responses cannot change the options. Entry type 1 starts selected and each entry starts
        // from its default order. The list passed in is modified in place.
        if ((sortAdapter.getItemCount() <= 0) && !CheckUtil.isEmpty(sortParams)) {
            for (SortParam sp : sortParams) {
                if (sp.sort_type == 1) {
                    sp.isSelect = true;
                }
                sp.currentOrder = sp.default_order;
            }
            // Exactly three options get a fourth synthetic entry of type -1 for the filter panel,
            // which fills the 4-column grid in setupRecyclerLayout.
            if (sortParams.size() == 3) {
                SortParam sortParam = new SortParam();
                sortParam.sort_name = getString(R.string.search_filter);
                sortParam.sort_type = -1;
                sortParams.add(sortParam);
            }
            sortAdapter.setData(sortParams);
        }
    }

    /**
     * Installs the grid, sort adapter and decoration only when the header list has no adapter or
     * an empty one, so repeated calls do not stack decorations.
     */
    public void setupRecyclerLayout(RecyclerView headerView) {
        RecyclerView.Adapter adapter = headerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            headerView.setLayoutManager(new GridLayoutManager(MarketingActivity.this, 4));
            headerView.setAdapter(sortAdapter);
            headerView.addItemDecoration(new SearchItemDecoration(MarketingActivity.this));
        }
    }

    /**
     * 加载筛选后的商品列表数据
     */
    private void loadFilteredData() {
        // Resets to the first page with the current filter. The campaign and sort settings already
        // held by the repository stay in force.
        clearSearchResults();
        searchRepository.setFilterData(filterView.getFilterData());
        searchRepository.resetPage();
        searchRepository.searchMarketing(new RequestCallback<MarketingSearchInfo>() {
            @Override
            public void onSucceed(int what, MarketingSearchInfo result) {
                super.onSucceed(what, result);
                //得到搜索结果数据
                searchInfo = result;
                //展示搜索结果
                showSearchResult(true);
            }

            @Override
            public void onFailed(int what, int order_id, String error) {
                super.onFailed(what, order_id, error);
                if (order_id == 4001) {
                    //order_id=4001时，只显示无数据的title头
                    searchBarLayout.setVisibility(View.GONE);
                    noDataTitleText.setVisibility(View.VISIBLE);
                    deliveryLayout.setVisibility(View.GONE);
                    normalDataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    networkErrorLayout.setVisibility(View.GONE);
                } else {
                    if (DeviceUtil.isNetworkConnected()) {
                        showErrorPage();
                    } else {
                        showSearchResult(true);
                    }
                }
            }

            @Override
            public void onRequestStart(int what) {
                super.onRequestStart(what);
                //请求开始时显示加载框
                LoadingManager.getInstance().show(MarketingActivity.this, 1, new LoadingManager.LoadingCallback() {
                    @Override
                    public void onCancel(com.afollestad.materialdialogs.f_2 dialog) {
                        LoadingManager.getInstance().setLoading(MarketingActivity.this, false);
                    }
                });
            }

            @Override
            public void onResponseFinish(int what) {
                super.onResponseFinish(what);
                LoadingManager.getInstance().setLoading(MarketingActivity.this, false);
            }
        });
    }

    /**
     * 加载更多
     */
    public boolean loadMore() {
        // Returns whether a next-page request was sent. It needs searchInfo from an earlier
        // search. With total 45 and 40 items shown it sends one; with 45 shown it returns false.
        boolean xrv = false;
        if (this.searchListAdapter != null) {
            if ((this.searchListAdapter.dataList != null) && (this.searchListAdapter.getMerchandiseCount()
                    < searchInfo.total)) {
                xrv = true;
            }
            if (xrv) {
                // The page advances before the request, and a failed request does not step it
                // back.
                this.searchRepository.nextPage();
                // Only success is handled: no loading dialog is shown, and failures are not
                // reported.
                this.searchRepository.searchMarketing(new RequestCallback<MarketingSearchInfo>() {
                    @Override
                    public void onSucceed(int what, MarketingSearchInfo result) {
                        super.onSucceed(what, result);
                        // The page response replaces searchInfo, so fields such as total and
                        // activityInfo come from the latest page from now on.
                        searchInfo = result;
                        appendMerchandise();
                    }
                });
            }
        }
        return xrv;
    }

    /**
     * 获取过一页数据后，追加数据至List尾部
     */
    private void appendMerchandise() {
        // A non-empty page is appended. An empty page adds nothing and only redraws a list that
        // already has items.
        if (searchInfo.MerchandiseList != null && !searchInfo.MerchandiseList.isEmpty()) {
            if (searchListAdapter != null) {
                searchListAdapter.dataList.addAll(searchInfo.MerchandiseList);
                searchListAdapter.notifyDataSetChanged();
            }
        } else if (searchListAdapter != null && searchListAdapter.dataList != null && searchListAdapter.dataList.size() > 0) {
            searchListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a View so it can act as a click handler. Both flags are cleared, so the scroll
     * listener stops showing the banner and later results do not bring it back.
     */
    public void removeDelivery(View view) {
        deliveryLayout.setVisibility(View.GONE);
        searchListAdapter.removeDeliveryTips();
        showDeliveryTips = false;
        deliveryTipsShown = false;
    }

    /**
     * 更新页码
     */
    private void updatePageCount() {
        // The count comes from the layout manager's s() value less the header count; the same
        // value is compared with the adapter's last position just below.
        int visibleItemCount = layoutManager.s() - searchListAdapter.getHeaderCount();
        int lastItemPosition = layoutManager.s();
        //最后可见项为列表最后一项时不计入
        if (lastItemPosition == searchListAdapter.getItemCount() - 1) {
            visibleItemCount = visibleItemCount - 1;
        }
        if (visibleItemCount > 0) {
            pageTotalText.setText("" + totalPageCount);
            // The count becomes a page in pages of ten by rounding up: 23 gives 3, 20 gives 2, 7
            // gives 1.
            pageCountText.setText(visibleItemCount % 10 > 0 ? "" + (visibleItemCount / 10 + 1) : "" + visibleItemCount / 10);
        }
    }

    /**
     * 估算列表已滚动的距离
     */
    private int calculateScrollOffset(RecyclerView listView) {
        // Estimates scroll distance from the cached heights and the first child's q() value,
        // written top below. Rows 0 to 2 add up the cached heights exactly. Past that it uses a
        // formula: at position 5 with height 300, top 100, header 400, first 350, other 300, it
        // gives 6*300-15+300+350+400-100 = 2735. With no child it returns 0.
        int position = 0;
        int totalHeight = 0;

        View child = null;
        LinearLayoutManager layoutManager = this.layoutManager;
        child = listView.getChildAt(0);
        int p = position = layoutManager.p();
        int lastPosition = position + 1;

        if (child != null) {
            int height = child.getHeight();
            int top = layoutManager.q(child);
            if (p == 0) {
                totalHeight = headerHeight - top;
            } else if (p == 1) {
                totalHeight = headerHeight + firstItemHeight - top;
            } else if (p == 2) {
                totalHeight = headerHeight + firstItemHeight + otherItemHeight - top;
            } else {
                totalHeight = lastPosition * height - position * 3 + otherItemHeight + firstItemHeight + headerHeight - top;
            }
        }
        return totalHeight;
    }

    /**
     * Caches one height per call, picked by the layout manager's p() value. For 0 it measures the
     * adapter's header with zero specs, which MeasureSpec reads as UNSPECIFIED; for 1 the first
     * child is the first item, and for 2 or more any item. Each stays 0 until the list has been at
     * the matching position.
     */
    private void updateHeaderHeights(RecyclerView listView) {
        LinearLayoutManager layoutManager = this.layoutManager;

        int p = layoutManager.p();
        View child = null;
        if (p == 0) {
            if (searchListAdapter != null) {
                child = searchListAdapter.getHeaderView();
                child.measure(0, 0);
                headerHeight = child.getMeasuredHeight();
            }
        } else if (p == 1) {
            child = listView.getChildAt(0);
            firstItemHeight = child.getHeight();
        } else if (p >= 2) {
            child = listView.getChildAt(0);
            otherItemHeight = child.getHeight();
        }
    }

    /**
     * 展示返回顶部的按钮
     */
    private void showTopButton() {
        // The flag makes the fade run once per switch, not on every scroll event.
        if (!topButtonShown) {
            if (topButton.getVisibility() != View.VISIBLE) {
                topButton.setVisibility(View.VISIBLE);
            }

            fadeAnimator.showButton(topButton, 400);
            topButtonShown = true;
        }
    }

    /**
     * 隐藏返回顶部的按钮
     */
    private void hideTopButton() {
        if (topButtonShown) {
            fadeAnimator.hideButton(topButton, 400);
            topButtonShown = false;
        }
    }

    /**
     * 点击间隔判断
     *
     * @return true表示符合间隔时间而可以点击，false表示间隔太短而不可以
     */
    public static boolean isClickIntervalPassed() {
        // lastClickTime is static, so the limit covers all instances, and it is updated on
        // rejected taps too. With the last tap at 1000 ms, a tap at 1400 is refused and one at
        // 1600 is refused again (200 ms). A gap of exactly 500 ms also fails; the first call
        // passes because lastClickTime starts at 0.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (timeInterval > CLICK_INTERVAL_MS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes a View so it can act as a click handler, and hands on to the base back().
     */
    public void back(View view) {
        back();
    }

    @Override
    public void onBackPressed() {
        //筛选页滑动了
        if (!this.rightSlidingLayout.isClosed()) {
            rightSlidingLayout.close();
        } else if (this.searchCoverLayout != null && (this.searchCoverLayout.getVisibility() == View.VISIBLE)) {
            clearSearchInput();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 回到列表顶部
     *
     * @param view 点击事件View
     */
    public void backTop(View view) {
        recyclerView.a(0);
    }

    /**
     * 埋点上报，interactPosition 为 -1 或 interactValue 为 null 时不设置对应字段
     *
     * @param trackType        事件类型
     * @param interactNameCol  页面ID
     * @param interactName     页面栏位
     * @param interactPosition 栏位位置
     * @param interactValue    栏位内容
     */
    private void trackEvent(String trackType, String interactNameCol, String interactName, int interactPosition, String interactValue) {
        // The page id and column values are passed through unchanged; a position of -1 or a null
        // value leaves that field unset.
        Track track = new Track();
        track.setTrack_type(trackType).setPage_id(interactNameCol).setPage_col(interactName);
        if (interactPosition != -1) {
            track.setCol_position(String.valueOf(interactPosition));
        }
        if (interactValue != null) {
            track.setCol_pos_content(interactValue);
        }
        TrackReporter.report(track);
    }

    /**
     * 隐藏软键盘
     *
     * @param view 视图
     */
    public static void hideSoftKeyBoard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Does nothing while the input method manager is inactive.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示软键盘
     *
     * @param view 视图
     */
    public static void showSoftKeyBoard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // This toggles, not forces: if the keyboard is already up, the call hides it.
                imm.toggleSoftInputFromWindow(view.getWindowToken(), 0, 0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The same sequence as the platform's Activity.dispatchTouchEvent: user interaction on
        // down, then the window, then the activity's own onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    /**
     * Lets showSearchResult report whether the gift button appeared; both callbacks set in
     * initSearchBar update the total price.
     */
    private interface CampInfoCallback {
        void onCampInfoLoaded(RespGetCampInfo info);
        void onCampInfoUpdated(RespGetCampInfo info);
    }



    /**
     * Handles the delivery banner, the back-to-top button and the page counter on scroll, and the
     * counter's fade on scroll-state changes.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Banner logic runs only after showSearchResult has set tips text.
            if (deliveryTipsShown) {
                updateHeaderHeights(recyclerView);
                // Skips banner placement until all three heights are cached, since a zero would
                // throw off the offset estimate.
                if (0 == headerHeight || 0 == firstItemHeight || 0 == otherItemHeight) {
                    return;
                }
                // The banner appears once the estimated scroll passes the header plus the first
                // item, and hides again above that.
                if (calculateScrollOffset(recyclerView) > headerHeight + firstItemHeight) {
                    deliveryLayout.setVisibility(View.VISIBLE);
                } else {
                    deliveryLayout.setVisibility(View.GONE);
                }
            }
            //返回顶部按钮
            if (layoutManager.s() >= 10) {
                showTopButton();
            } else {
                hideTopButton();
            }
            updatePageCount();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            //翻页提示显示隐藏动画
            if (fadeAnimator == null) {
                fadeAnimator = new FadeAnimator();
            }

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When scrolling stops the counter fades out over 300 ms.
                    if (pageCountLayout.getVisibility() == View.VISIBLE) {
                        fadeAnimator.hidePageCount(pageCountLayout, 300);
                    }
                    break;
                default:
                    if (searchListAdapter != null) {
                        if (searchListAdapter.getMerchandiseCount() > 0) {
                            // The counter restarts its fade-in when it is gone or partly faded,
                            // and stays hidden while the list has no merchandise.
                            if (pageCountLayout.getVisibility() == View.GONE || pageCountLayout.getAlpha() != 1.0f) {
                                pageCountLayout.setVisibility(View.VISIBLE);
                                fadeAnimator.showPageCount(pageCountLayout, 300);
                                updatePageCount();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The tapped view's tag is expected to hold an ItemViewHolder, whose merchandise is passed to
     * the dialog.
     */
    @Instrumented
    private class AddCartClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, MarketingActivity.class);
            //具体数据的购买按钮
            SearchListAdapter.ItemViewHolder holder = (SearchListAdapter.ItemViewHolder) view.getTag();
            final Merchandise merchandise = holder.merchandise;
            if (MarketingActivity.this.shopCartManager != null) {
                // The float cart is flagged before the dialog opens, whatever the dialog's
                // outcome.
                MarketingActivity.this.shopCartManager.setNeedRefresh(true);
            }
            AddCartDialog.newInstance(4, merchandise.sm_seq, merchandise, campSeq).show(MarketingActivity.this.getSupportFragmentManager(), new AddCartCallback() {
                @Override
                public void onAddCartResult(boolean result) {
                    if (result) {
                        if (addCartToast == null) {
                            addCartToast = new Toast(MarketingActivity.this);
                            addCartToast.setGravity(Gravity.CENTER, 0, 0);
                            addCartToast.setDuration(Toast.LENGTH_SHORT);
                            addCartToast.setView(LayoutInflater.from(MarketingActivity.this).inflate(R.layout.view_toast_add_cart_success, null));
                        }
                        addCartToast.show();
                        // A successful add reloads campaign info so the bottom totals include the
                        // new item.
                        loadCampInfo();
                    }
                }
                @Override
                public void onAddCartFailed(int what, String error) {
                    //加购物车失败处理逻辑
                    super.onAddCartFailed(what, error);
                }
            });
            //跟踪
            trackEvent("2", "13", "100028", -1, merchandise.sm_seq);
        }
    }

    @Instrumented
    private class DetailClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, MarketingActivity.class);
            //具体数据进入详情的监听
            Object tag = view.getTag();
            if (tag != null) {
                Merchandise merchandise = (Merchandise) tag;
                //点击跳转商品详情
                DetailActivity.start(MarketingActivity.this, merchandise.sm_seq);
                trackEvent("2", "13", "100007", -1, merchandise.sm_seq);
            }

        }
    }

    /**
     * A true argument sets a white list background and false sets the background colour; with no
     * RecyclerView yet, nothing happens.
     */
    private class BackgroundStateListener implements SearchListAdapter.ListBackgroundListener {
        @Override
        public void onHasItemsChanged(boolean isError) {

            if (MarketingActivity.this.recyclerView != null) {
                if (isError) {
                    //有内容
                    MarketingActivity.this.recyclerView.setBackgroundColor(ContextCompat.getColor(MarketingActivity
                            .this, R.color.color_white));
                } else {
                    //无内容
                    MarketingActivity.this.recyclerView.setBackgroundColor(ContextCompat.getColor(MarketingActivity
                            .this, R.color.color_background));
                }
            }
        }
    }


}
