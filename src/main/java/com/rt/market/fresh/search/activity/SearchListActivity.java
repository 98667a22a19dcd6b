/*
 * Shows a product search result list in three modes (keyword, category and voucher), each opened
 * through a static helper that packs the mode and its inputs into intent extras. initData or
 * onNewIntent copies those extras into fields. initViews wires the sort bar, the filter drawer,
 * the option chip bar and the result grid, and loadData, onNewIntent or the retry button start
 * requestSearch. Every request goes through the one SearchDataManager, and the apply methods read
 * its stored SearchInfo back to fill the adapters and to add up the list's top offset from the
 * header bars that are shown. Sorting, filtering, in-result keyword search and paging each reset
 * or advance the manager's page before calling request, and tracking events are reported along the
 * way.
 */
package com.rt.market.fresh.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.R;
import com.rt.market.fresh.base.BaseActivity2;
import com.rt.market.fresh.common.cart.AddCartCallback;
import com.rt.market.fresh.common.cart.AddCartDialog;
import com.rt.market.fresh.common.fragment.FloatCartFragment;
import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.common.view.RightSlidingLayout;
import com.rt.market.fresh.common.view.loading.LoadingManager;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.search.adapter.OptionAdapter;
import com.rt.market.fresh.search.adapter.SearchListAdapter2;
import com.rt.market.fresh.search.adapter.SortAdapter;
import com.rt.market.fresh.search.anim.FadeAnimator;
import com.rt.market.fresh.search.bean.Merchandise;
import com.rt.market.fresh.search.bean.SearchInfo;
import com.rt.market.fresh.search.bean.SortParam;
import com.rt.market.fresh.search.data.FilterItem;
import com.rt.market.fresh.search.data.SearchDataManager;
import com.rt.market.fresh.search.view.SearchEditText;
import com.rt.market.fresh.search.view.SearchItemDecoration;
import com.rt.market.fresh.track.TrackReporter;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.bean.TitleBar;
import lib.core.net.RequestCallback;
import lib.core.utils.EmptyUtil;
import lib.core.utils.FocusUtil;
import lib.core.utils.JsonUtil;
import lib.core.utils.KeyboardUtil;
import lib.core.utils.NetworkUtil;
import lib.core.utils.ToastUtil;

/**
 * @类描述：搜索结果列表页面
 * @功能描述：作为SearchActivity的分类搜索，关键字搜索的结果页面
 */
@Instrumented
public class SearchListActivity extends BaseActivity2 {

    /**
     * Values of the "page_type" extra, read in initData and onNewIntent. No switch in this class
     * has a case for TYPE_SHOP, so that value only reaches the else branches, which treat it like
     * category mode for the search tip text and the page-view remarks.
     */
    public static final int TYPE_SHOP = 1;
    public static final int TYPE_KEYWORD = 2;//关键字搜索
    public static final int TYPE_VOUCHER = 3;//优惠券搜索
    public static final int TYPE_CATEGORY = 4;//分类搜索

    /**
     * 通过优惠券对象开始此Activity
     *
     * @param context   请求的上下文
     * @param voucherId 请求的优惠券
     */
    public static void startVoucherPage(Context context, String voucherId) {
        // Voucher mode sets no key_word extra, so keyWord is null after initData, and
        // refreshSearchTip shows the in-result hint instead of a keyword.
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("page_type", TYPE_VOUCHER);
        intent.putExtra("voucher_id", voucherId);
        context.startActivity(intent);
    }

    /**
     * 根据传入的关键字搜索相关商品，显示搜索结果列表
     *
     * @param context 请求的上下文
     * @param keyword 请求的关键字
     */
    public static void startKeywordPage(Context context, String keyword) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("page_type", TYPE_KEYWORD);
        intent.putExtra("key_word", keyword);
        // CLEAR_TOP removes activities stacked above an existing instance of this activity in the
        // task. When that instance receives the intent, onNewIntent re-reads every extra and
        // restarts the search.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * 用于优惠活动
     */
    public static void startCampPage(Context context, String typeId) {
        // Campaign pages run in keyword mode: the type id travels under key_word, so it becomes
        // keyWord, shows in the search tip and is sent through setKeyword, while only_camp reaches
        // the data manager through setOnlyCamp.
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("page_type", TYPE_KEYWORD);
        intent.putExtra("only_camp", true);
        intent.putExtra("key_word", typeId);
        context.startActivity(intent);
    }

    public static Intent keywordIntent(Context context, String keyword) {
        // Carries the same extras as startKeywordPage but without CLEAR_TOP, and returns the
        // intent for the caller to start.
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("page_type", TYPE_KEYWORD);
        intent.putExtra("key_word", keyword);
        return intent;
    }

    /**
     * The parameter order here is gcSeq, siSeq, cpSeq, unlike startLevelPage, which takes siSeq,
     * cpSeq, gcSeq. Both write the same three extras, so a caller must follow the order of the
     * method it calls.
     */
    public static Intent levelIntent(Context context, int level, String gcSeq, String siSeq, String cpSeq) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("page_type", TYPE_CATEGORY);
        intent.putExtra("level", level);
        intent.putExtra("si_seq", siSeq);
        intent.putExtra("cp_seq", cpSeq);
        intent.putExtra("gc_seq", gcSeq);
        return intent;
    }


    /**
     * 根据商品的层级与分类ID，搜索相关商品，显示搜索结果列表
     *
     * @param context   请求者的上下文
     * @param level     当前分类的层级
     */
    public static void startLevelPage(Context context, int level, String siSeq, String cpSeq, String gcSeq) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("page_type", TYPE_CATEGORY);
        intent.putExtra("level", level);
        intent.putExtra("si_seq", siSeq);
        intent.putExtra("cp_seq", cpSeq);
        intent.putExtra("gc_seq", gcSeq);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // The base title bar is hidden because the layout has its own top bar, which initViews
        // binds to the titleBar field and the scroll listener hides in voucher mode.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState, Intent intent) {
        super.initData(savedInstanceState, intent);
        // Missing extras fall back to keyword mode, level 2, onlyCamp false and null strings.
        // initViews branches on pageType, so the value must be set here before the views are
        // built.
        pageType = intent.getIntExtra("page_type", TYPE_KEYWORD);
        keyWord = intent.getStringExtra("key_word");
        onlyCamp = intent.getBooleanExtra("only_camp", false);

        level = intent.getIntExtra("level", 2);
        siSeq = intent.getStringExtra("si_seq");
        cpSeq = intent.getStringExtra("cp_seq");
        gcSeq = intent.getStringExtra("gc_seq");

        voucherId = intent.getStringExtra("voucher_id");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageType = intent.getIntExtra("page_type", TYPE_KEYWORD);
        keyWord = intent.getStringExtra("key_word");
        onlyCamp = intent.getBooleanExtra("only_camp", false);

        level = intent.getIntExtra("level", 2);
        siSeq = intent.getStringExtra("si_seq");
        cpSeq = intent.getStringExtra("cp_seq");
        gcSeq = intent.getStringExtra("gc_seq");
        // Re-reads the same extras as initData, except when search_applicable is true: then the
        // earlier voucherId is kept, so the new search still passes it to the data manager through
        // setVoucherId.
        if (!intent.getBooleanExtra("search_applicable", false)) {
            voucherId = intent.getStringExtra("voucher_id");
        }

        // reset all param
        resetSearchState();
        // refreshSearchTip only writes the tip while it is empty, so clearing it here is what
        // makes the new keyword or hint appear.
        searchTipText.setText(null);
        // apply to view
        boolean netState = NetworkUtil.isConnected();
        applyNetState(netState);
        if (netState) {
            requestSearch();
            // The floating cart fragment is attached at most once per instance. If initViews
            // skipped it because the device was offline, this is where it first gets added.
            if (floatCartFragment == null) {
                floatCartFragment = FloatCartFragment.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().a();
                transaction.a(R.id.layout_float_cart, floatCartFragment);

                // The call that finishes the transaction is chosen by SDK level, with HONEYCOMB as
                // the dividing line. The same block appears in initViews and in the retry
                // listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    transaction.i();
                } else {
                    transaction.h();
                }
            }
        }
    }

    /**
     * 重置搜索数据
     */
    private void resetSearchState() {
        // Restores the delivery flags to their start values, which undoes removeDelivery, so the
        // next applySearchInfo may show a delivery bar for the new results. The back-to-top flag
        // is cleared without animating the button.
        hasDelivery = false;//不显示配送提示
        backTopShown = false;//不显示回到顶部按钮
        showDeliveryTip = true;//显示配送提示
        // setSortParams fills the sort bar only while the adapter's item count is zero or less,
        // which is why the sort data is reset before a new search can bring its own sort options.
        sortAdapter.setData((List) null);
        optionAdapter.setData((List) null);
        filterView.reset();
        // The result adapter is created in initViews, so this guard covers a call made before it
        // exists.
        if (searchAdapter != null)
            searchAdapter.reset();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initViews() {
        super.initViews();

        slidingLayout = (RightSlidingLayout) findViewById(R.id.view_right_sliding);
        titleBar = findViewById(R.id.layout_title_bar);

        searchEdit = (SearchEditText) findViewById(R.id.et_search);
        switchButton = (ImageButton) findViewById(R.id.img_btn_switch);

        searchTipLayout = findViewById(R.id.layout_search_tip);
        deleteEditButton = findViewById(R.id.img_delete_edit);
        searchTipText = (TextView) findViewById(R.id.tv_search_tip);
        searchActionText = (TextView) findViewById(R.id.tv_search_action);

        secondCategoryLayout = findViewById(R.id.layout_second_category);
        sortLayout = findViewById(R.id.layout_sort);
        sortList = (RecyclerView) findViewById(R.id.rv_sort);
        optionsLayout = findViewById(R.id.layout_options);
        optionList = (RecyclerView) findViewById(R.id.rv_option);
        clearOptionText = (TextView) findViewById(R.id.tv_clear_option);
        couponTipText = (TextView) findViewById(R.id.tv_coupon_tip);
        deliveryLayout = findViewById(R.id.layout_delivery);
        deliveryTipText = (TextView) findViewById(R.id.tv_delivery_tips);
        netErrorRefresh = (TextView) findViewById(R.id.tv_net_error_refresh);
        searchList = (RecyclerView) findViewById(R.id.rv_search_list);
        floatCartLayout = (FrameLayout) findViewById(R.id.layout_float_cart);
        topButton = findViewById(R.id.img_btn_top);

        pageCountLayout = findViewById(R.id.layout_page_count);
        pageCountText = (TextView) findViewById(R.id.tv_page_count);
        pageTotalText = (TextView) findViewById(R.id.tv_page_total);

        animPic = (SimpleDraweeView) findViewById(R.id.iv_anim_pic);
        noNetworkLayout = findViewById(R.id.layout_no_network);
        noDataLayout = findViewById(R.id.layout_no_data);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data);
        noDataTipText = (TextView) findViewById(R.id.tv_no_data_tip);
        searchCoverView = findViewById(R.id.v_search_cover);
        editCoverView = findViewById(R.id.v_edit_cover);
        filterView = (FilterView) findViewById(R.id.search_filter_view);

        // The no-network state is applied before any adapter exists. applyNetState also runs
        // refreshSearchTip, which wires the search bar listeners for the current page type.
        boolean netState = NetworkUtil.isConnected();
        applyNetState(netState);

        sortAdapter = new SortAdapter();
        setupSortList(sortList);
        // Sort entries report their sort_type. Type -1 is the Filter entry appended by
        // setSortParams, and it opens the drawer. Types 1, 2 and 3 store the chosen SortParam and
        // re-run the search. The tracked position equals the sort type; for example, tapping type
        // 2 reports position 2.
        sortAdapter.setOnSortListener(new SortAdapter.SortListener() {
            @Override
            public void onSortClick(SortParam sortParam) {
                switch (sortParam.sort_type) {
                    case -1:// Filter
                        slidingLayout.open();
                        switch (pageType) {
                            case TYPE_KEYWORD:
                            case TYPE_CATEGORY:
                                trackClick("2", "10", "100023", -1, null);
                                break;
                        }
                        break;
                    case 1:
                        dataManager.setSortParam(sortParam);
                        // Passing isFiltered means an empty result is explained as a filter miss
                        // while options are active, and as a keyword miss otherwise.
                        requestFilteredSearch(sortAdapter.isFiltered());
                        switch (pageType) {
                            case TYPE_KEYWORD:
                            case TYPE_CATEGORY:
                                trackClick("2", "10", "100022", 1, null);
                                break;
                        }
                        break;
                    case 2:
                        dataManager.setSortParam(sortParam);
                        requestFilteredSearch(sortAdapter.isFiltered());
                        switch (pageType) {
                            case TYPE_KEYWORD:
                            case TYPE_CATEGORY:
                                trackClick("2", "10", "100022", 2, null);
                                break;
                        }
                        break;
                    case 3:
                        dataManager.setSortParam(sortParam);
                        requestFilteredSearch(sortAdapter.isFiltered());
                        switch (pageType) {
                            case TYPE_KEYWORD:
                            case TYPE_CATEGORY:
                                trackClick("2", "10", "100022", 3, null);
                                break;
                        }
                        break;
                }
            }
        });

        optionAdapter = new OptionAdapter(this, null);
        // Each option chip carries its FilterItem as the view tag. The value returned by
        // removeOption is treated as the count of options left. At 0, the sort bar loses its
        // filtered state, the chip bar hides, the top offset drops its 42, and the search runs
        // unfiltered. The removal is tracked even when the tag is null.
        optionAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                Object data = v.getTag();
                if (data != null) {
                    FilterItem item = (FilterItem) data;
                    int optionCount = optionAdapter.removeOption(item);
                    if (optionCount == 0) {
                        sortAdapter.setFiltered(false);
                        searchAdapter.updateTopOffset(calcTopOffset());
                        if (optionsLayout.getVisibility() == View.VISIBLE)
                            optionsLayout.setVisibility(View.GONE);
                    }
                    filterView.refresh();
                    requestFilteredSearch(optionCount > 0);
                }
                trackClick("2", "10", "100026", -1, null);
            }
        });
        setupOptionList();

        animHelper = new FadeAnimator();
        searchAdapter = new SearchListAdapter2(this);
        // The default offsets are 109 in voucher mode and 85 otherwise. These equal 45+40+24 and
        // 45+40 in the sums that calcTopOffset uses for the top bar, the sort bar and the coupon
        // tip.
        if (pageType == TYPE_VOUCHER) {
            searchAdapter.setDefaultTopOffset(109);
        } else {
            searchAdapter.setDefaultTopOffset(85);
        }
        searchAdapter.setOnItemClickListener(new DetailClickListener());
        searchAdapter.setOnAddCartClickListener(new AddCartClickListener());

        // The grid manager starts with one span. Each position's span comes from the adapter, so
        // switchListGrid only has to change the adapter mode and the value it passes to this
        // manager together.
        gridManager = new GridLayoutManager(this, 1);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {// Will need span size lookup for grid mode switch
            @Override
            public int getSpanSize(int position) {
                return searchAdapter.getSpanSize(position);
            }
        });
        searchList.setHasFixedSize(true);
        searchList.setLayoutManager(gridManager);
        searchList.setAdapter(searchAdapter);
        // ListScrollListener hides and restores the header bars, moves the back-to-top button and
        // drives the page counter as the list scrolls.
        searchList.a(new ListScrollListener());

        searchCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                slidingLayout.close();
            }
        });
        // The drawer reports an open ratio from 0 to 1, and the cover alpha follows it up to
        // 127.5, so a fully open drawer dims the page with about half of the 255 alpha range.
        // onSlideFinished passes the event on to filterView.onClosed.
        slidingLayout.setSlidingListener(new RightSlidingLayout.SlidingListener() {
            @Override
            public void onSlide(float ratio) {
                setCoverAlpha(127.5f * ratio);
            }

            @Override
            public void onSlideFinished() {
                filterView.onClosed();
            }
        });

        filterView.setOnActionListener(new FilterView.FilterActionListener() {
            @Override
            public void onChange(FilterItem item) {
            }

            // Confirming the drawer always re-runs the search as filtered, so an empty result
            // shows the filter message. If any options are selected, the sort bar is flagged as
            // filtered; in keyword and category modes only, the chips are also shown and the
            // offset grows. If none are selected, the chips are cleared and hidden, and the sort
            // bar reappears if the delivery bar is visible.
            @Override
            public void onConfirm(FilterItem item) {
                requestFilteredSearch(true);
                List<FilterItem> option = item.getSelectedOptions();
                if (option.size() > 0) {// with option
                    sortAdapter.setFiltered(true);
                    /* 只在分类和关键字搜索的时候才显示标签*/
                    if (pageType == TYPE_KEYWORD || pageType == TYPE_CATEGORY) {
                        optionAdapter.setData(option);
                        if (sortLayout.getVisibility() != View.VISIBLE) {
                            sortLayout.setVisibility(View.VISIBLE);
                        }
                        optionsLayout.setVisibility(View.VISIBLE);
                        searchAdapter.updateTopOffset(calcTopOffset());
                    }
                } else {// no option
                    sortAdapter.setFiltered(false);
                    if (pageType == TYPE_KEYWORD || pageType == TYPE_CATEGORY) {
                        optionAdapter.setData((List) null);
                        searchAdapter.updateTopOffset(calcTopOffset());
                        if (optionsLayout.getVisibility() == View.VISIBLE)
                            optionsLayout.setVisibility(View.GONE);
                        if (deliveryLayout.getVisibility() == View.VISIBLE) {
                            sortLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                slidingLayout.close();
            }
        });

        filterView.setOnCheckChangeListener(new FilterView.FilterCheckListener() {
            @Override
            public void onCheckChanged(int pos, boolean isChecked, FilterItem item) {
                // Only checking an item is tracked, not unchecking it, and only in keyword and
                // category modes.
                if (isChecked) {
                    switch (pageType) {
                        case TYPE_KEYWORD:
                        case TYPE_CATEGORY:
                            trackClick("2", "10", "100025", -1, null);
                            break;
                    }
                }
            }
        });

        // Returning false leaves the touch to the price field, so tracking on ACTION_DOWN does not
        // get in the way of typing.
        filterView.setPriceEditListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (pageType) {
                        case TYPE_KEYWORD:
                        case TYPE_CATEGORY:
                            trackClick("2", "10", "100024", -1, null);
                            break;
                    }
                }
                return false;
            }
        });

        // The cart fragment is added here only when online. Otherwise floatCartFragment stays null
        // until onNewIntent or the retry button adds it.
        if (netState) {
            floatCartFragment = FloatCartFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().a();
            transaction.a(R.id.layout_float_cart, floatCartFragment);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                transaction.i();
            } else {
                transaction.h();
            }
        }
        // Retry repeats the full first-page search rather than a filtered one, and shows a toast
        // while still offline. The no-network layout is hidden only once a response reaches
        // showResultList or showEmptyView.
        netErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                if (NetworkUtil.isConnected()) {
                    requestSearch();
                    if (floatCartFragment == null) {
                        floatCartFragment = FloatCartFragment.newInstance();
                        FragmentTransaction transaction = getSupportFragmentManager().a();
                        transaction.a(R.id.layout_float_cart, floatCartFragment);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            transaction.i();
                        } else {
                            transaction.h();
                        }
                    }
                } else {
                    ToastUtil.show(R.string.net_error_tip);
                }
            }
        });
    }

    /**
     * 根据网络状态决定是否需要显示没有网络的布局
     */
    private void applyNetState(boolean hasNet) {
        // The second-category layout is hidden in every case. Only the offline case changes the
        // main area; when connected, the list is left as it is until a response arrives.
        secondCategoryLayout.setVisibility(View.GONE);
        refreshSearchTip();
        if (!hasNet)
            showNoNetwork();
    }

    /**
     * The tip text is written only when empty, so an existing tip survives repeated calls. Voucher
     * mode edits the keyword inline inside the results, while the other modes hand the keyword to
     * SearchActivity and hide the action text.
     */
    public void refreshSearchTip() {
        if (searchTipText.getText() == null || searchTipText.getText().length() == 0) {
            if (pageType == TYPE_VOUCHER) {
                searchTipText.setText(R.string.search_in_result);
            } else if (pageType == TYPE_KEYWORD) {
                searchTipText.setText(keyWord);
            } else {
                searchTipText.setText(R.string.search_hint);
            }
        }

        if (pageType == TYPE_VOUCHER) {
            switchButton.setVisibility(View.GONE);
            searchActionText.setVisibility(View.VISIBLE);
            // The action text starts disabled. enterSearchEdit gives it the search label and
            // enables it, and exitSearchEdit clears and disables it again.
            searchActionText.setEnabled(false);
            searchTipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                    searchTipLayout.setVisibility(View.GONE);
                    searchEdit.setHint(R.string.search_in_result);
                    searchEdit.setVisibility(View.VISIBLE);
                    enterSearchEdit();
                }
            });

            // Returning true consumes every touch on the field, so focus and the keyboard come
            // only from enterSearchEdit, which runs on ACTION_DOWN.
            searchEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        enterSearchEdit();
                    }
                    return true;
                }
            });

            deleteEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                    searchEdit.setText(null);
                }
            });

            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any of these IME actions, including IME_NULL from the enter key, commits the
                    // current text as keyWord and searches within the results. Returning false
                    // also lets the default editor handling run.
                    switch (actionId) {
                        case EditorInfo.IME_NULL:
                        case EditorInfo.IME_ACTION_GO:
                        case EditorInfo.IME_ACTION_NEXT:
                        case EditorInfo.IME_ACTION_SEARCH:
                        case EditorInfo.IME_ACTION_SEND:
                        case EditorInfo.IME_ACTION_DONE:
                            keyWord = searchEdit.getText().toString();
                            requestKeywordSearch(keyWord);
                            exitSearchEdit();
                            break;
                    }
                    return false;
                }
            });

            searchEdit.addTextChangedListener(new SearchTextWatcher());
            // Losing focus with an empty keyWord swaps back to the tip layout. With a keyword, the
            // field stays visible and keeps showing it.
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        editCoverView.setVisibility(View.VISIBLE);
                    } else {
                        if (EmptyUtil.isEmpty(keyWord)) {
                            searchTipLayout.setVisibility(View.VISIBLE);
                            searchEdit.setHint(null);
                            searchEdit.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // The back key while editing only hides the cover here; SearchEditText decides when
            // this listener is called.
            searchEdit.setBackPressListener(new SearchEditText.BackPressListener() {
                @Override
                public void onBackPress() {
                    editCoverView.setVisibility(View.GONE);
                }
            });

            searchActionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                    keyWord = searchEdit.getText().toString();
                    requestKeywordSearch(keyWord);
                    exitSearchEdit();
                }
            });

            // Tapping the dimmed cover leaves edit mode without searching, and the current text is
            // kept in the field.
            editCoverView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                    exitSearchEdit();
                }
            });
        } else {
            switchButton.setVisibility(View.VISIBLE);
            searchActionText.setVisibility(View.GONE);
            searchTipLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                    // Keyword mode reopens SearchActivity with the current keyword, and category
                    // mode opens it empty, both with the bottom slide-in transition. No other mode
                    // starts an activity here.
                    switch (pageType) {
                        case TYPE_KEYWORD:
                            SearchActivity.startWithKeyword(SearchListActivity.this, keyWord);
                            trackClick("2", "10", "100020", -1, null);
                            break;
                        case TYPE_CATEGORY:
                            SearchActivity.start(SearchListActivity.this);
                            trackClick("2", "10", "100020", -1, null);
                            break;
                    }
                    SearchListActivity.this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.self);
                }
            });
        }
        // The switch listener is set in every mode, although the button is hidden in voucher mode.
        switchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                switchListGrid(switchButton);
            }
        });
    }

    /**
     * The delete button is shown here only when text already exists. After that, SearchTextWatcher
     * keeps it in step with every text change.
     */
    private void enterSearchEdit() {
        FocusUtil.getInstance().requestFocus(searchEdit);
        KeyboardUtil.getInstance().showKeyboard(searchEdit);
        Editable editable = searchEdit.getText();
        searchActionText.setText(R.string.search_do);
        searchActionText.setEnabled(true);
        if (editable != null && editable.length() > 0) {
            deleteEditButton.setVisibility(View.VISIBLE);
        }
        trackClick("2", "35", "100148", -1, null);
    }

    /**
     * Reverses enterSearchEdit. Clearing focus also fires the focus listener, which may bring the
     * tip layout back when keyWord is empty.
     */
    private void exitSearchEdit() {
        editCoverView.setVisibility(View.GONE);
        searchActionText.setText(null);
        searchActionText.setEnabled(false);
        KeyboardUtil.getInstance().hideKeyboard(SearchListActivity.this);
        searchEdit.clearFocus();
    }


    /**
     * 设置排序列表
     */
    public void setupSortList(RecyclerView sortList) {
        // Four columns hold the three sort options plus the Filter entry that setSortParams
        // appends.
        sortList.setLayoutManager(new GridLayoutManager(this, 4));
        sortList.setAdapter(sortAdapter);
        sortList.a(new SearchItemDecoration(this));
        sortAdapter.init();
    }

    /**
     * 设置筛选列表
     */
    public void setupOptionList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        optionList.setLayoutManager(layoutManager);
        optionList.setAdapter(optionAdapter);
        // Clearing all chips repeats what removing the last chip does: the sort bar is unfiltered,
        // the chip bar hides, the offset shrinks, the drawer refreshes and an unfiltered request
        // runs.
        clearOptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                optionAdapter.clear();
                sortAdapter.setFiltered(false);
                optionsLayout.setVisibility(View.GONE);
                searchAdapter.updateTopOffset(calcTopOffset());
                filterView.refresh();
                requestFilteredSearch(false);
                trackClick("2", "10", "100026", -1, null);
            }
        });
    }

    /**
     * Example: a ratio of 0.5 gives 63.75, which is cast to 63; a ratio of 0 gives 0 and hides the
     * cover.
     */
    private void setCoverAlpha(float alpha) {
        if (alpha > 0.0f) {
            searchCoverView.setVisibility(View.VISIBLE);
        } else {
            searchCoverView.setVisibility(View.GONE);
        }
        // mutate keeps this alpha change on this view's background instead of on the drawable
        // state shared by the same resource elsewhere.
        Drawable coverDrawable = searchCoverView.getBackground();
        coverDrawable.mutate().setAlpha((int) (alpha));
    }

    private void showResultList() {
        noNetworkLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        searchList.setVisibility(View.VISIBLE);
        floatCartLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The floating cart is made INVISIBLE rather than GONE, so it keeps its layout space while
     * hidden. Clearing the adapter drops the previous results.
     */
    private void showEmptyView(boolean byKeyword, boolean byFilter) {
        noDataLayout.setVisibility(View.VISIBLE);

        setEmptyImage(byKeyword, byFilter);

        //无数据时不显示购物车
        floatCartLayout.setVisibility(View.INVISIBLE);

        searchList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        searchAdapter.clearItems();
    }

    /**
     * The sort bar is hidden along with the list, so an offline page shows only the search bar and
     * the retry layout.
     */
    private void showNoNetwork() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        sortLayout.setVisibility(View.GONE);
        searchList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Keyword takes priority over filter: when both are true, the keyword-miss image and text are
     * shown. The plain no-goods image appears only when neither is true.
     */
    private void setEmptyImage(boolean byKeyword, boolean byFilter) {
        if (byKeyword) {
            noDataImage.setImageResource(R.drawable.no_findgoods);
            noDataTipText.setText(R.string.search_key_no_data);
        } else if (byFilter) {
            noDataImage.setImageResource(R.drawable.no_findgoods);
            noDataTipText.setText(R.string.search_filter_no_data);
        } else {
            noDataImage.setImageResource(R.drawable.nogoods);
            noDataTipText.setText(R.string.search_no_data);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Only requests when online. Offline, the no-network layout set in initViews stays in
        // place.
        boolean hasNet = NetworkUtil.isConnected();
        if (hasNet) {
            requestSearch();
        }
    }

    /**
     * 请求搜索数据
     */
    private void requestSearch() {
        // The field initializer already builds a manager in keyword mode, so normally only its
        // page type is updated here. Every query input is re-applied and the page reset, so this
        // loads page one of the intent's search.
        if (dataManager == null) {
            dataManager = new SearchDataManager(pageType);
        } else {
            dataManager.setPageType(pageType);
        }
        dataManager.resetPage();
        dataManager.setKeyword(keyWord);
        dataManager.setOnlyCamp(onlyCamp);
        dataManager.setVoucherId(voucherId);
        dataManager.setCategory(level, siSeq, cpSeq, gcSeq);
        // The loading dialog opens in onRequestStart and is dismissed in both handleSucceed and
        // onResponseFinish. Cancelling it only dismisses the dialog. A failure shows the server's
        // reason when it is non-empty and leaves the views unchanged.
        dataManager.request(new RequestCallback() {
            @Override
            public void onSucceed(int what, Object data) {
                handleSucceed(what, (SearchInfo) data);
            }

            // The response Object is cast to SearchInfo before it reaches applySearchInfo.
            public void handleSucceed(int what, SearchInfo data) {
                super.onSucceed(what, data);
                LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
                applySearchInfo(data);
            }

            @Override
            public void onFailed(int what, int status, String reason) {
                super.onFailed(what, status, reason);
                if (!EmptyUtil.isEmpty(reason))
                    ToastUtil.show(reason);
            }

            @Override
            public void onRequestStart(int what) {
                super.onRequestStart(what);
                LoadingManager.getInstance().show(SearchListActivity.this, 1, new LoadingManager.LoadingCallback() {
                    @Override
                    public void onCancel(com.afollestad.materialdialogs.f_2 dialog) {
                        LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
                    }
                });
            }

            @Override
            public void onResponseFinish(int what) {
                super.onResponseFinish(what);
                LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
            }
        });
    }

    /**
     * 应用搜索的数据
     */
    private void applySearchInfo(SearchInfo data) {
        // Update SearchData
        dataManager.updateData(true, data);
        // After updateData(true, …) stores the response as the first page, the views read the
        // manager's stored SearchInfo rather than the raw argument.
        SearchInfo searchInfo = dataManager.getSearchInfo();
        // Apply Sort and Filter data
        if (searchInfo != null) {
            // Sort options load only while the sort bar is empty, but filter data is parsed and
            // set on every first-page response.
            setSortParams(searchInfo.sort_param_list);
            List<FilterItem> items = filterView.parseFilter(searchInfo.filter);
            filterView.setData(items);
        }
        searchAdapter.prepareNewData();
        boolean hasGoods = (searchInfo != null && !EmptyUtil.isEmpty(searchInfo.MerchandiseList));
        if (hasGoods) {// 有商品的情况
            // hasDelivery comes from delivery_tips only while showDeliveryTip is true. After
            // removeDelivery, later responses do not bring the bar back until resetSearchState
            // runs.
            if (showDeliveryTip)
                hasDelivery = !EmptyUtil.isEmpty(searchInfo.delivery_tips);

            // Offset example: sort options, a delivery tip and voucher mode give 45 + 40 + 32 + 24
            // = 141. With no sort options and no tip outside voucher mode, it stays at 45.
            int topOffset = 45;
            if (sortAdapter.getItemCount() > 0) {
                sortLayout.setVisibility(View.VISIBLE);
                topOffset = 45 + 40;
            } else {
                sortLayout.setVisibility(View.GONE);
            }

            if (hasDelivery) {
                deliveryLayout.setVisibility(View.VISIBLE);
                deliveryTipText.setText(searchInfo.delivery_tips);
                topOffset += 32;
            }

            if (pageType == TYPE_VOUCHER) {
                couponTipText.setVisibility(View.VISIBLE);
                couponTipText.setText(searchInfo.discountTip);
                topOffset += 24;
            }

            searchAdapter.setTopOffset(topOffset);
            searchAdapter.setPicUrlBase(searchInfo.picUrlBase);
            searchAdapter.setData(searchInfo.MerchandiseList);
            showResultList();
        } else {// Show Empty View
            // The empty branch adds the sort part and the coupon part but never the delivery part,
            // and here the coupon tip is shown only when discountTip is non-empty.
            int topOffset = 45;
            if (sortAdapter.getItemCount() > 0) {
                sortLayout.setVisibility(View.VISIBLE);
                topOffset += 40;
            } else {
                sortLayout.setVisibility(View.GONE);
            }

            if (pageType == TYPE_VOUCHER && searchInfo != null && !EmptyUtil.isEmpty(searchInfo.discountTip)) {
                couponTipText.setText(searchInfo.discountTip);
                couponTipText.setVisibility(View.VISIBLE);
                topOffset += 24;
            }
            searchAdapter.setTopOffset(topOffset);

            // This is an unfiltered first load, so an empty result counts as a keyword miss
            // whenever keyWord is non-empty and never as a filter miss.
            showEmptyView(!EmptyUtil.isEmpty(keyWord), false);

            if (pageType == TYPE_KEYWORD || pageType == TYPE_CATEGORY)
                trackClick("6", "10", "100029", -1, keyWord);
        }

        // Keyword and category pages report a page view on each first-page result, and voucher
        // pages report their own event carrying the voucher id.
        switch (pageType) {
            case TYPE_KEYWORD:
            case TYPE_CATEGORY:
                trackPageView();
                break;
            case TYPE_VOUCHER:
                trackClick("1", "35", "100147", -1, voucherId);
                break;
        }
    }

    private void applyFilteredInfo(SearchInfo data, boolean byKeyword, boolean byFilter) {
        // Update SearchData
        dataManager.updateData(true, data);
        // After updateData(true, …), the sort bar and filter drawer are left alone, unlike in
        // applySearchInfo, and the offset comes from calcTopOffset, which reads the current texts
        // and adapter counts.
        SearchInfo searchData = dataManager.getSearchInfo();
        boolean hasGoods = (searchData != null && !EmptyUtil.isEmpty(searchData.MerchandiseList));
        if (hasGoods) {// 有商品的情况
            // The delivery bar is shown again only if it was not closed, because removeDelivery
            // sets hasDelivery to false.
            if (hasDelivery) {
                deliveryLayout.setVisibility(View.VISIBLE);
                deliveryTipText.setText(searchData.delivery_tips);
            }

            int topOffset = calcTopOffset();
            searchAdapter.setTopOffset(topOffset);
            searchAdapter.setData(searchData.MerchandiseList);
            showResultList();
        } else {// Show Empty View with filter tips
            // The delivery text is cleared before calcTopOffset runs, so the 32 drops out of the
            // sum. The page counter texts are blanked as well.
            deliveryTipText.setText(null);
            deliveryLayout.setVisibility(View.GONE);
            int topOffset = calcTopOffset();
            searchAdapter.setTopOffset(topOffset);
            showEmptyView(byKeyword, byFilter);
            pageTotalText.setText(null);
            pageCountText.setText(null);
        }

        switch (pageType) {
            case TYPE_KEYWORD:
            case TYPE_CATEGORY:
                trackPageView();
                break;
            case TYPE_VOUCHER:
                trackClick("1", "35", "100147", -1, voucherId);
                break;
        }
    }

    private void appendSearchInfo(SearchInfo data) {
        // Update SearchData
        dataManager.updateData(false, data);
        // updateData(false, …) is the page-append form, used only by loadMore. The adapter then
        // receives the manager's list, and an empty result changes nothing on screen.
        SearchInfo searchInfo = dataManager.getSearchInfo();
        boolean hasGoods = (searchInfo != null && !EmptyUtil.isEmpty(searchInfo.MerchandiseList));
        if (hasGoods) {// 有商品的情况
            searchAdapter.setData(searchInfo.MerchandiseList);
        }
    }

    /**
     * Each header part adds a fixed amount: top bar 45, sort bar 40, option chips 42, delivery tip
     * 32 and coupon tip 24. Parts are found by adapter counts and text lengths, not by visibility,
     * so a bar's text must be cleared for it to drop out. Example: sort options and chips with no
     * tips give 45 + 40 + 42 = 127.
     */
    private int calcTopOffset() {
        int offset = 45;
        if (sortAdapter.getItemCount() > 0)
            offset += 40;
        if (optionAdapter.getItemCount() > 0)//对应显示出来的标签栏的区域
            offset += 42;
        if (deliveryTipText.length() > 0)
            offset += 32;
        if (couponTipText.length() > 0)
            offset += 24;
        return offset;
    }

    /**
     * Runs only for a non-empty sort list while the adapter is empty. Type 1 starts selected, and
     * each entry's current order starts at its default. The response's own list is changed in
     * place.
     */
    private void setSortParams(ArrayList<SortParam> sort_param_list) {
        if (sortAdapter.getItemCount() <= 0 && !EmptyUtil.isEmpty(sort_param_list)) {
            for (SortParam item : sort_param_list) {
                if (item.sort_type == 1)
                    item.isSelect = true;
                item.currentOrder = item.default_order;
            }
            // Only a list of exactly three entries gets the fourth Filter entry with sort_type -1,
            // which the sort listener treats as opening the drawer. A list of any other size gets
            // no Filter entry.
            if (sort_param_list.size() == 3) {
                SortParam item = new SortParam();
                item.sort_name = getString(R.string.search_filter);
                item.sort_type = -1;
                sort_param_list.add(item);
            }
            sortAdapter.setData(sort_param_list);
        }
    }

    /**
     * Takes the drawer's current filter and restarts at page one, keeping the keyword, category
     * and sort already set on the manager. The result list is cleared when the request starts and
     * is restored from the stored SearchInfo if the request fails.
     */
    private void requestFilteredSearch(final boolean byFilter) {

        dataManager.setFilter(filterView.getFilterData());
        dataManager.resetPage();
        dataManager.request(new RequestCallback() {
            @Override
            public void onSucceed(int what, Object data) {
                handleSucceed(what, (SearchInfo) data);
            }

            public void handleSucceed(int what, SearchInfo data) {
                super.onSucceed(what, data);
                LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
                // byKeyword is true only when not filtering and keyWord is non-empty. Example:
                // removing the last chip on a keyword search gives byFilter false and byKeyword
                // true, so an empty result shows the keyword-miss text.
                applyFilteredInfo(data, byFilter == false
                        && !EmptyUtil.isEmpty(keyWord), byFilter);
            }

            @Override
            public void onFailed(int what, int status, String reason) {
                super.onFailed(what, status, reason);
                SearchInfo data = dataManager.getSearchInfo();
                if (data != null) {
                    searchAdapter.setData(data.MerchandiseList);
                }
            }

            @Override
            public void onRequestStart(int what) {
                super.onRequestStart(what);
                searchAdapter.clearItems();
                LoadingManager.getInstance().show(SearchListActivity.this, 1, new LoadingManager.LoadingCallback() {
                    @Override
                    public void onCancel(com.afollestad.materialdialogs.f_2 dialog) {
                        LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
                    }
                });
            }

            @Override
            public void onResponseFinish(int what) {
                super.onResponseFinish(what);
                LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
            }
        });
    }

    /**
     * Searches by the new keyword with the filter cleared. On success, an empty result is always
     * reported as a keyword miss.
     */
    private void requestKeywordSearch(String key) {
        dataManager.setFilter((FilterItem) null);
        dataManager.setKeyword(key);
        dataManager.resetPage();
        dataManager.request(new RequestCallback() {
            @Override
            public void onSucceed(int what, Object data) {
                handleSucceed(what, (SearchInfo) data);
            }

            public void handleSucceed(int what, SearchInfo data) {
                super.onSucceed(what, data);
                LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
                applyFilteredInfo(data, true, false);
            }

            @Override
            public void onFailed(int what, int status, String reason) {
                super.onFailed(what, status, reason);
                SearchInfo data = dataManager.getSearchInfo();
                if (data != null) {
                    searchAdapter.setData(data.MerchandiseList);
                }
            }

            @Override
            public void onRequestStart(int what) {
                super.onRequestStart(what);
                searchAdapter.clearItems();
                LoadingManager.getInstance().show(SearchListActivity.this, 1, new LoadingManager.LoadingCallback() {
                    @Override
                    public void onCancel(com.afollestad.materialdialogs.f_2 dialog) {
                        LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
                    }
                });
            }

            @Override
            public void onResponseFinish(int what) {
                super.onResponseFinish(what);
                LoadingManager.getInstance().dismiss(SearchListActivity.this, false);
            }
        });
        // Restore filter params to default
        filterView.restoreDefault();
        // The drawer restore and the unfiltered sort flag are set right after the request is
        // issued, not in its callback.
        sortAdapter.setFiltered(false);
    }

    /**
     * 加载更多数据
     *
     * @return: boolean 加载功能是否可用
     */
    public boolean loadMore() {
        // The page is advanced before the request and stepped back on failure, so the next call
        // asks for the same page again. Paging shows no loading dialog. The return value tells the
        // caller whether a request was made.
        boolean canLoadMore = dataManager.hasNextPage();
        if (canLoadMore) {
            dataManager.nextPage();
            dataManager.request(new RequestCallback() {
                @Override
                public void onSucceed(int what, Object data) {
                    handleSucceed(what, (SearchInfo) data);
                }

                public void handleSucceed(int what, SearchInfo data) {
                    super.onSucceed(what, data);
                    appendSearchInfo(data);
                }

                @Override
                public void onFailed(int what, int status, String reason) {
                    super.onFailed(what, status, reason);
                    dataManager.previousPage();
                }
            });
        }
        return canLoadMore;
    }


    /**
     * 用于记录页面PV日志，不适用于页面内跳转，但对于同一个类不同数据展示来说，是一个新页面，需要记录为新的一个PV
     */
    @Override
    protected void onResume() {
        // Every resume reports a view event, so returning from the detail page counts as a new
        // view. The ActivityInfo calls bracket the resume work.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        switch (pageType) {
            case TYPE_KEYWORD:
            case TYPE_CATEGORY:
                trackPageView();
                break;
            case TYPE_VOUCHER:
                trackClick("1", "35", "100147", -1, voucherId);
                break;
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 点击返回按钮回到上一页面
     *
     * @param view: 触发的View
     */
    public void back(View view) {
        back();
    }

    /**
     * Back closes an open filter drawer first, and leaves the page only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (!slidingLayout.isClosed()) {
            slidingLayout.close();
        } else
            super.onBackPressed();
    }

    /**
     * 切换列表/网格显示模式
     */
    public void switchListGrid(ImageButton button) {
        // Leaving List sets Grid and passes 2 to the grid manager; leaving Grid sets List and
        // passes 1. The button image changes with the mode, and requestLayout lays the list out
        // again.
        boolean isList = searchAdapter.isMode(SearchListAdapter2.ListMode.List);
        if (isList) {
            switchButton.setImageResource(R.drawable.icon_list_view);
            searchAdapter.setMode(SearchListAdapter2.ListMode.Grid);
            gridManager.a(2);
        } else {
            switchButton.setImageResource(R.drawable.icon_grid_view);
            searchAdapter.setMode(SearchListAdapter2.ListMode.List);
            gridManager.a(1);
        }
        searchList.requestLayout();
        switch (pageType) {
            case TYPE_KEYWORD:
            case TYPE_CATEGORY:
                trackClick("2", "10", "100021", -1, null);
                break;
        }
    }

    /**
     * 关闭配送提示
     *
     * @param view: 触发的View
     */
    public void removeDelivery(View view) {
        // Clearing the text is what removes the 32 from calcTopOffset. Setting showDeliveryTip to
        // false stops applySearchInfo from restoring the bar until resetSearchState runs.
        deliveryTipText.setText(null);
        deliveryLayout.setVisibility(View.GONE);
        if (pageType == TYPE_KEYWORD || pageType == TYPE_CATEGORY) {
            sortLayout.setVisibility(View.VISIBLE);
        }
        searchAdapter.updateTopOffset(calcTopOffset());
        hasDelivery = false;
        showDeliveryTip = false;
    }

    /**
     * 点击后会让前页面回到顶部
     *
     * @param view: 触发的View
     */
    public void backTop(View view) {
        searchList.a(0);
    }

    /**
     * 更新 "当前页/总页" 标签
     */
    private void updatePageCount() {
        // The label counts 10 items per page. The position read from the grid manager moves back
        // by one when it is the adapter's last item, and is then made relative to the first
        // non-header item. A negative result leaves the labels unchanged.
        if (searchAdapter.getDataCount() == 0 || dataManager == null)
            return;

        int firstPos = gridManager.r();
        if (firstPos == searchAdapter.getItemCount() - 1) {// Last Item
            firstPos -= 1;
        }

        firstPos -= searchAdapter.getHeaderCount();
        if (firstPos < 0)
            return;
        pageTotalText.setText(String.valueOf(dataManager.getTotalPage()));
        // Example: position 25 with one header gives 24, so 24 / 10 + 1 = 3 is shown as the
        // current page.
        int cursorPage = firstPos % 10;
        pageCountText.setText(cursorPage >= 0 ? String.valueOf(firstPos / 10 + 1) : String.valueOf(firstPos / 10));
    }

    /**
     * 滑动列表后显示回到顶部按钮
     */
    private void showBackTop() {
        // backTopShown keeps each change from replaying. The cart moves up and the button is
        // shown, each with a duration of 400, only while the button is marked hidden.
        if (!backTopShown) {
            animHelper.moveUp(floatCartLayout, 400);
            if (topButton.getVisibility() != View.VISIBLE) {
                topButton.setVisibility(View.VISIBLE);
            }
            animHelper.show(topButton, 400);
            backTopShown = true;
        }
    }

    /**
     * 隐藏回到顶部按钮
     */
    private void hideBackTop() {
        // Mirror of showBackTop: the cart moves back down and the button hides only when it is
        // marked shown.
        if (backTopShown) {
            animHelper.moveDown(floatCartLayout, 400);
            animHelper.hide(topButton, 400);
            backTopShown = false;
        }
    }

    /**
     * 记录页面点击事件
     *
     * @param trackType   : String 点击类型
     * @param page_id     : String 当前页面的ID
     * @param col_id      : String 当前按钮的ID
     * @param pos         : int 按钮的位置，不需要时传-1
     * @param col_content : String 点击商品的ID，若为非商品点击事件，可以传null
     */
    private void trackClick(String trackType, String page_id, String col_id, int pos, String col_content) {
        // A pos of -1 and a null col_content leave those fields unset. The abtest value comes from
        // the latest SearchInfo when the manager holds one.
        Track track = new Track();
        track.setTrack_type(trackType).setPage_id(page_id).setPage_col(col_id);
        if (pos != -1)
            track.setCol_position(String.valueOf(pos));
        if (col_content != null)
            track.setCol_pos_content(col_content);
        if (dataManager != null) {
            SearchInfo info = dataManager.getSearchInfo();
            if (!EmptyUtil.isEmpty(info) && !EmptyUtil.isEmpty(info.abtest))
                track.setAbtest(info.abtest);
        }
        TrackReporter.report(track);
    }

    /**
     * 记录搜索列表页面的浏览事件
     */
    private void trackPageView() {
        // The track type becomes "1" for page one and "2" for any later page. Keyword mode sends
        // keyWord as the source name and every other mode sends siSeq, while cpSeq is always added
        // as the category.
        Track track = new Track();
        track.setTrack_type("1");
        track.setPage_id("10").setPage_col("100019");
        Map<String, String> remarks = new HashMap<>();
        if (pageType == TYPE_KEYWORD) {
            remarks.put("fromtype", "1");
            remarks.put("fromname", keyWord);
        } else {// For TYPE_CATEGORY
            remarks.put("fromtype", "2");
            remarks.put("fromname", siSeq);
        }
        remarks.put("category", cpSeq);
        if (dataManager != null) {
            int pos = dataManager.getCurrentPage();
            if (pos == 1)// First View
                track.setTrack_type("1");
            else
                track.setTrack_type("2");
            track.setCol_position(String.valueOf(pos));
            track.setCol_pos_content(String.valueOf(dataManager.getTotalCount()));

            Map<String, String> priceMap = dataManager.getPriceRange();
            if (priceMap != null) {
                String minPrice = priceMap.get("min");
                String maxPrice = priceMap.get("max");
                if (!EmptyUtil.isEmpty(maxPrice) || !EmptyUtil.isEmpty(minPrice)) {
                    // Example: min "10" with max null gives "10-", and min null with max "50"
                    // gives "0-50".
                    remarks.put("price", (minPrice == null ? "0" : minPrice) + "-" + (maxPrice == null ? "" : maxPrice));
                }
            }
            List<String> filters = dataManager.getFilterNames();
            if (!EmptyUtil.isEmpty(filters)) {
                remarks.put("filter", JsonUtil.getInstance().toJson(filters));
            }

            SearchInfo info = dataManager.getSearchInfo();
            if (!EmptyUtil.isEmpty(info) && !EmptyUtil.isEmpty(info.abtest)) {
                // Here abtest is wrapped in a map under "search", whereas trackClick passes the
                // string itself.
                Map<String, String> abtest = new HashMap<>();
                abtest.put("search", info.abtest);
                track.setAbtest(abtest);
            }
        }
        track.setRemarks(remarks);
        TrackReporter.report(track);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Follows the platform's default order: onUserInteraction on ACTION_DOWN, then the
        // window's views, and the activity's onTouchEvent only when no view handled the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Opens the detail page for the Merchandise stored in the clicked view's tag. It is tracked
     * under page 10 in keyword and category modes and under page 35 in voucher mode. A view
     * without a tag does nothing.
     */
    @Instrumented
    private class DetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
            Object data = v.getTag();
            if (data != null) {
                Merchandise item = (Merchandise) data;
                DetailActivity.start(SearchListActivity.this, item.sm_seq);
                switch (pageType) {
                    case TYPE_KEYWORD:
                    case TYPE_CATEGORY:
                        trackClick("2", "10", "100027", -1, item.sm_seq);
                        break;
                    case TYPE_VOUCHER:
                        trackClick("2", "35", "100149", -1, item.sm_seq);
                        break;
                }
            }
        }
    }

    @Instrumented
    private class AddCartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
            if (flyAnimator != null && flyAnimator.f()) {
                return;
            }

            // The clicked view's tag must be the adapter's ItemHolder, which supplies both the
            // Merchandise and the image the fly animation starts from.
            final SearchListAdapter2.ItemHolder holder = (SearchListAdapter2.ItemHolder) v.getTag();
            final Merchandise merchandise = holder.merchandise;
            // The cart fragment is marked as animating before the dialog opens, and is unmarked in
            // the listener's b callback whatever the add result.
            if (floatCartFragment != null)
                floatCartFragment.setAnimating(true);
            AddCartDialog addCartDialog = AddCartDialog
                    .newInstance(3, merchandise.sm_seq, merchandise);
            addCartDialog.show(getSupportFragmentManager(), new AddCartCallback() {
                @Override
                public void onResult(final boolean success) {
                    // The fly animator is built after both success and failure; only a success
                    // shows the toast afterwards.
                    if (animHelper == null)
                        animHelper = new FadeAnimator();
                    flyAnimator = animHelper.createFlyAnimator(searchList,
                            animPic, floatCartFragment.getCartView(), holder.itemImage,
                            merchandise.sm_pic);
                    flyAnimator.a(new com.b.a.a_2.a_3() {
                        @Override
                        public void a(com.b.a.a_2 flyAnimator) {
                        }

                        @Override
                        public void b(com.b.a.a_2 flyAnimator) {
                            // 自定义土司样式
                            if (success) {
                                // The custom toast is inflated once and reused for every later
                                // successful add.
                                if (addCartToast == null) {
                                    addCartToast = new Toast(SearchListActivity.this);
                                    addCartToast.setGravity(Gravity.CENTER, 0, 0);
                                    addCartToast.setDuration(Toast.LENGTH_SHORT);
                                    addCartToast.setView(LayoutInflater.from(SearchListActivity.this).inflate(R.layout.view_toast_add_cart_success, null));
                                }
                                addCartToast.show();
                            }
                            if (floatCartFragment != null)
                                floatCartFragment.setAnimating(false);
                        }

                        @Override
                        public void c(com.b.a.a_2 flyAnimator) {
                        }

                        @Override
                        public void d(com.b.a.a_2 flyAnimator) {
                        }
                    });
                }
            });

            // Track Add Cart
            switch (pageType) {
                // The add-cart event keeps the same column id in both modes; only the page id
                // differs.
                case TYPE_KEYWORD:
                case TYPE_CATEGORY:
                    trackClick("2", "10", "100028", -1, merchandise.sm_seq);
                    break;
                case TYPE_VOUCHER:
                    trackClick("2", "35", "100028", -1, merchandise.sm_seq);
                    break;
            }
        }
    }

    /**
     * 根据输入内容显示或隐藏删除按钮
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The delete button follows the field's text length: visible for any text, gone when
            // empty.
            if (editable.length() > 0) {
                deleteEditButton.setVisibility(View.VISIBLE);
            } else {
                deleteEditButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * RecyclerView的滑动监听器
     */
    private class ListScrollListener extends RecyclerView.OnScrollListener {
        /**
         * headerVisible records whether the header bars are shown. lastScrollPos holds the
         * position where the bars last changed, so they toggle once per pass instead of on every
         * scroll event. backPending marks that the page counter faded in and still needs fading
         * out.
         */
        private boolean backPending = false, headerVisible = true;
        private int lastScrollPos = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisible = gridManager.p();
            // Check scroll direction
            if (dy > 0) {
                // Scrolling down hides the bars once the position passes lastScrollPos. In keyword
                // and category modes the sort bar hides only when a delivery tip is shown. In
                // voucher mode the top bar, the sort bar and any delivery bar hide.
                if (firstVisible > lastScrollPos) {
                    if (headerVisible) {
                        if (pageType == TYPE_KEYWORD || pageType == TYPE_CATEGORY) {
                            if (hasDelivery) {
                                sortLayout.setVisibility(View.GONE);
                                optionsLayout.setVisibility(View.GONE);
                            } else {
                                if (optionsLayout.getVisibility() == View.VISIBLE)
                                    optionsLayout.setVisibility(View.GONE);
                            }
                        }
                        if (pageType == TYPE_VOUCHER) {
                            titleBar.setVisibility(View.GONE);
                            sortLayout.setVisibility(View.GONE);
                            if (hasDelivery)
                                deliveryLayout.setVisibility(View.GONE);
                        }
                        headerVisible = false;
                    }
                    lastScrollPos = firstVisible;
                }
                // Scrolling down always hides the back-to-top button. Scrolling up shows it unless
                // position 0 is reached.
                hideBackTop();
            } else {
                // Restoring mirrors the hiding, but a bar whose adapter has no items stays hidden.
                if (firstVisible < lastScrollPos) {
                    if (!headerVisible) {
                        if (pageType == TYPE_KEYWORD || pageType == TYPE_CATEGORY) {
                            if (hasDelivery) {
                                if (sortAdapter.getItemCount() > 0)
                                    sortLayout.setVisibility(View.VISIBLE);
                                if (optionAdapter.getItemCount() > 0)//先判断是否有标签需要展示
                                    optionsLayout.setVisibility(View.VISIBLE);
                            } else {
                                if (optionAdapter.getItemCount() > 0)
                                    optionsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (pageType == TYPE_VOUCHER) {
                            titleBar.setVisibility(View.VISIBLE);
                            if (sortAdapter.getItemCount() > 0)
                                sortLayout.setVisibility(View.VISIBLE);
                            if (hasDelivery)
                                deliveryLayout.setVisibility(View.VISIBLE);
                        }

                        headerVisible = true;
                    }
                    lastScrollPos = firstVisible;
                }
                if (firstVisible == 0) {
                    hideBackTop();
                } else {
                    showBackTop();
                }
            }
            // The page counter is refreshed on every scroll event; updatePageCount returns early
            // while there is no data.
            updatePageCount();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (animHelper == null)
                animHelper = new FadeAnimator();
            // Any non-idle state fades the counter in when results exist and it is not fully
            // shown. The idle state fades it out when it is visible, or when a fade-in is still
            // pending.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: // Fade out page count
                    if (pageCountLayout.getVisibility() == View.VISIBLE && pageCountLayout.getAlpha() > 0) {
                        backPending = false;
                        animHelper.fadeOut(pageCountLayout, 300);
                    } else {
                        if (backPending) {
                            backPending = false;
                            animHelper.fadeOut(pageCountLayout, 300);
                        }
                    }
                    break;
                default:
                    // Fade in page count
                    if (searchAdapter != null && searchAdapter.getDataCount() > 0
                            && (pageCountLayout.getVisibility() == View.GONE || pageCountLayout.getAlpha() != 1)) {
                        backPending = true;
                        pageCountLayout.setVisibility(View.VISIBLE);
                        animHelper.fadeIn(pageCountLayout, 300);
                        updatePageCount();
                    }
                    break;
            }
        }

    }

    /**
     * Views bound in initViews; they stay null until it runs.
     */
    public RightSlidingLayout slidingLayout;
    public View titleBar;//整个页面最上的搜索title
    public SearchEditText searchEdit;
    public View searchTipLayout;
    public TextView searchTipText;
    public View deleteEditButton;
    public ImageButton switchButton;//列表切换按钮
    public TextView searchActionText;
    public View secondCategoryLayout;
    public View sortLayout;//排序栏
    public RecyclerView sortList;//排序列表
    public View optionsLayout;//标签栏
    public RecyclerView optionList;//筛选的具体条目
    public TextView clearOptionText;//清空标签文本框
    public TextView couponTipText;
    public View deliveryLayout;
    public TextView deliveryTipText;//配送提示文本
    public TextView netErrorRefresh;
    public RecyclerView searchList;
    public FrameLayout floatCartLayout;//浮动购物车
    public View topButton;//回到顶部按钮
    public View pageCountLayout;
    public TextView pageCountText;
    public TextView pageTotalText;
    public SimpleDraweeView animPic;//加购点击动画
    public View noNetworkLayout;
    public View noDataLayout;//当筛选没有结果显示的页面
    public ImageView noDataImage;
    public TextView noDataTipText;
    public View searchCoverView;
    public View editCoverView;
    public FilterView filterView;//全部筛选抽屉

    /**
     * Keyword mode is the default and also the mode the manager below is first built with;
     * requestSearch later sets the manager's type from the intent.
     */
    private int pageType = TYPE_KEYWORD;

    private SearchDataManager dataManager = new SearchDataManager(pageType);

    private SortAdapter sortAdapter;
    private OptionAdapter optionAdapter;
    private SearchListAdapter2 searchAdapter;

    private GridLayoutManager gridManager;
    private FadeAnimator animHelper;
    /**
     * Kept between taps so the add-cart listener can check the previous animation before starting
     * a new one.
     */
    private com.b.a.a_2 flyAnimator;

    /**
     * Stays null until the cart fragment is attached, which happens only while online.
     */
    private FloatCartFragment floatCartFragment = null;
    private Toast addCartToast;

    private String keyWord = null;

    private boolean onlyCamp = false;

    private int level;
    private String siSeq;
    private String cpSeq;
    private String gcSeq;

    /**
     * hasDelivery means the current results show a delivery bar. showDeliveryTip set to false
     * means the bar was closed and applySearchInfo must not reopen it. backTopShown tracks the
     * button for showBackTop and hideBackTop.
     */
    boolean hasDelivery = false;//默认不显示配送提示
    boolean showDeliveryTip = true;//设置默认显示物流
    boolean backTopShown = false;

    /**
     * Kept across onNewIntent when the new intent sets search_applicable to true.
     */
    private String voucherId = null;


}
