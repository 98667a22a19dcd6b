/*
 * Shows the fast-delivery search results held in the shared SearchList.fastInstance() model, and
 * lets the user filter them, switch between list and grid, page through them and add items to the
 * cart. The static start methods put the search inputs into an Intent, and initIntentData reads
 * them back. initViews builds the widgets, and initData then resets the shared model, registers
 * this activity as its observer and starts the first search through reloadSearch. Each model
 * notification reaches update(), which routes it to updateSearchResult, updateEmptyState or
 * updateFilterFromList. ScrollListener drives paging, the page counter and the hiding of the top
 * bar. A new intent only sets needReload, so onResume runs the next search, and onDestroy
 * unregisters from both singletons and clears the model.
 */
package com.calmebex.market.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customshapeview.meg7.widget.CustomShapeImageView;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.ExCommonUtils;
import com.torsano.lib.core.utils.ExLogUtils;
import com.torsano.lib.core.utils.ExPreferenceUtils;
import com.torsano.lib.core.utils.ExToastUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.BrowseFootprintListActivity;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.Tips;
import com.calmebex.market.common.location.ApiErrorNotifier;
import com.calmebex.market.common.location.CityManager;
import com.calmebex.market.common.result.ListResultHolder;
import com.calmebex.market.common.voice.activity.VoiceRecognitionActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.html5.bean.SerializableMap;
import com.calmebex.market.search.adapter.SearchListAdapter;
import com.calmebex.market.search.bean.Coupon;
import com.calmebex.market.search.bean.Filter;
import com.calmebex.market.search.bean.NetSearchListFilter;
import com.calmebex.market.search.bean.RespGetSMbyKeyOrCategory;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.SearchList;
import com.calmebex.market.search.param.SearchParamBuilder;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.search.view.GridSpaceItemDecoration;
import com.calmebex.market.search.view.SearchFilterController;
import com.calmebex.market.search.view.SearchStatusView;
import com.calmebex.market.search.view.SearchTagView;
import com.calmebex.market.shopcart.fragment.CartAddDialog;
import com.calmebex.market.shopcart.fragment.FloatCartFragment;
import com.calmebex.market.storage.StorageHelper;
import com.calmebex.market.storage.bean.TBSearchHistory;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.AppSessionHelper;
import com.calmebex.market.utils.ImageSelectHelper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.UiHandler;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * update() handles notifications from the shared search model and from CityManager. The
 * ItemClickListener and ItemCartListener callbacks come from SearchListAdapter rows.
 */
public class SearchFastMatchListActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble,
		SearchListAdapter.ItemClickListener, SearchListAdapter.ItemCartListener, Observer {
	public static final String TAG = SearchFastMatchListActivity.class.getName();
	/**
	 * Request codes for the two filter-option requests sent by requestFilterData; onSuccess treats
	 * both in the same way.
	 */
	private static final int REQUEST_SELECTION_KEYWORD = 16;
	private static final int REQUEST_SELECTION_CATEGORY = 17;


	// -------------外部Views开始--------------------------
	private LinearLayout searchTopBar;
	private LinearLayout cartFootprintLayout;
	private View footprintButton;
	private View backTopButton;
	private View searchTitleLayout;
	private View searchCoverView;
	private RelativeLayout searchNoneLayout;
	private LinearLayout noDataLayout;
	private FrameLayout floatShopcart;

	private TextView merchEmptyLabel;
	SearchStatusView searchStatusView;
	SearchTagView searchTagView;
	CustomShapeImageView shopcartAnimView;
	View searchNoneView;
	// 分页计数
	private LinearLayout pageCountLayout;
	private TextView pageCountText;
	private TextView pageTotalText;

	// --------------外部Views结束-------------------------


	// ---------------可复用Views开始-----------------------
	private SearchFilterController filterController;
	private TextView searchEditText = null;
	private RecyclerView contentRecyclerView = null;
	private GridLayoutManager gridLayoutManager;
	private GridSpaceItemDecoration gridItemDecoration = null;
	FloatCartFragment floatCartFragment = null;
	SearchListAdapter searchListAdapter = null;
	SearchListAnimator searchListAnimator;
	View layoutContent;
	// ---------------可复用Views结束-----------------------

	private String categoryTitle;
	/**
	 * When true and no keywords were passed, reloadSearch searches the category with categoryTitle
	 * and also copies that title into keywords.
	 */
	private boolean isKeyCategory;
	private String keywords;        //顶部输入框传过来的关键字
	/**
	 * si_seq and gc_seq drive the category search, which is used only when keywords is null.
	 */
	private String si_seq;
	private String gc_seq;
	/**
	 * The value "6" makes openMerchandiseDetail send si_seq as the detail remarks instead of
	 * keywords; onNewIntent always overwrites this with "1".
	 */
	private String searchFromType;

	// 收到新的Intent时被设置为true，
	// 在onResume中重新加载搜索结果
	private boolean needReload = false;
	/**
	 * Set by markEmptyAndScrollTop and read once: the empty branch of updateEmptyState shows the
	 * no-data layout and resets it, and while it is set updateSearchResult shows tags even for an
	 * empty list.
	 */
	private boolean isEmptyResult = false;
	boolean needRefreshTags = false;
	private SerializableMap keyMap;
	/**
	 * Holds the same values as list.getMode(): LIST_COLUMNS (1) stands for list and GRID_MODE (2)
	 * for grid, so switchViewType can compare them directly.
	 */
	private int currentViewType; //1列表，2网格
	public static final int LIST_COLUMNS = 1;
	/**
	 * Passed only to GridSpaceItemDecoration; the layout manager's span count comes from
	 * searchListAdapter.getSpanCount instead.
	 */
	public static final int GRID_COLUMNS = 4;
	public static final int GRID_MODE = 2;

	com.nineoldandroids.a.a animator = null; // 购物车动画
	/**
	 * Becomes false only in ScrollListener.onScrolled, after searchListAnimator has been created,
	 * so showTopBar never animates before the animator exists.
	 */
	private boolean topBarVisible = true;
	private boolean footprintVisible = false;
	/**
	 * Set when ScrollListener requests the next page and cleared by any SearchList notification,
	 * so at most one prefetch is in flight per response.
	 */
	private boolean loadingNextPage = false;
	/**
	 * Copied into the model once in initData and then reset, so the banner flag applies to the
	 * first load only.
	 */
	private boolean fromBanner = false;
	//----------------------------------
	public static final String EXTRA_KEYWORDS = "keywords";
	public static final String EXTRA_SI_SEQ = "si_seq";
	public static final String EXTRA_SEARCH_FROM_TYPE = "searchFromType";
	public static final String EXTRA_KEY_CATEGORY = "KeyCategory";
	public static final String EXTRA_KEY_TITLE = "KeyTitle";
	public static final String EXTRA_KEY_MAP = "kyeMap";
	private static final int REQUEST_FOOTPRINT = 3;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int before widening to long;
	 * updateSearchResult shows the coupon card again only after this long has passed since it was
	 * last closed.
	 */
	public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

	/**
	 * With a non-null keywords extra, reloadSearch takes the keyword path.
	 */
	public static void startByKeywords(Context ctx, String keywords, String fromType) {
		Intent i = new Intent(ctx, SearchFastMatchListActivity.class);
		i.putExtra(EXTRA_KEYWORDS, keywords);
		i.putExtra(EXTRA_SEARCH_FROM_TYPE, fromType);
		ctx.startActivity(i);
	}

	/**
	 * gc_seq is stored under the literal key "gc_seq", the same key initIntentData and onNewIntent
	 * read back.
	 */
	public static void startBySeq(Context ctx, String si_seq, String gc_seq, String fromType) {
		Intent i = new Intent(ctx, SearchFastMatchListActivity.class);
		i.putExtra(EXTRA_SI_SEQ, si_seq);
		i.putExtra("gc_seq", gc_seq);
		i.putExtra(EXTRA_SEARCH_FROM_TYPE, fromType);
		ctx.startActivity(i);
	}

	/**
	 * Sets from_banner, which initData hands to the shared model.
	 */
	public static void startFromBanner(Context ctx, String siSeq, String fromType) {
		Intent i = new Intent(ctx, SearchFastMatchListActivity.class);
		i.putExtra(EXTRA_SI_SEQ, siSeq);
		i.putExtra(EXTRA_SEARCH_FROM_TYPE, fromType);
		i.putExtra("from_banner", true);
		ctx.startActivity(i);
	}

	/**
	 * Puts the same three extras as startFromBanner.
	 */
	public static void startFromBannerSeq(Context ctx, String siSeq, String fromType) {
		Intent i = new Intent(ctx, SearchFastMatchListActivity.class);
		i.putExtra(EXTRA_SI_SEQ, siSeq);
		i.putExtra(EXTRA_SEARCH_FROM_TYPE, fromType);
		i.putExtra("from_banner", true);
		ctx.startActivity(i);
	}

	/**
	 * Sets the category flag, so reloadSearch searches si_seq by title and uses the title as
	 * keywords.
	 */
	public static void startByTitle(Context ctx, String si_seq, String title) {
		Intent i = new Intent(ctx, SearchFastMatchListActivity.class);
		i.putExtra(EXTRA_SI_SEQ, si_seq);
		i.putExtra(EXTRA_KEY_TITLE, title);
		i.putExtra(EXTRA_KEY_CATEGORY, true);
		ctx.startActivity(i);
	}


	/**
	 * Passes this activity to initNet as the ExNetIble that receives requestNet results in
	 * onSuccess and onError. Missing extras leave the fields null or false; pageId "8" is later
	 * sent by onBackPressed tracking.
	 */
	@Override
	protected void initIntentData() {
		super.initIntentData();
		initNet(this, null, null);
		final Intent intent = getIntent();
		isKeyCategory = intent.getBooleanExtra(EXTRA_KEY_CATEGORY, false);
		categoryTitle = intent.getStringExtra(EXTRA_KEY_TITLE);
		keywords = intent.getStringExtra(EXTRA_KEYWORDS);
		searchFromType = intent.getStringExtra(EXTRA_SEARCH_FROM_TYPE);
		si_seq = intent.getStringExtra(EXTRA_SI_SEQ);
		gc_seq = intent.getStringExtra("gc_seq");
		fromBanner = intent.getBooleanExtra("from_banner", false);
		keyMap = (SerializableMap) intent.getSerializableExtra(EXTRA_KEY_MAP);
		pageId = "8";
	}

	/**
	 * FastTheme is applied before delegating to the base class.
	 */
	@Override
	protected boolean applyTheme(Bundle savedInstanceState) {
		setTheme(R.style.FastTheme);
		return super.applyTheme(savedInstanceState);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_search_fast_match_list;
	}

	/**
	 * Order matters: searchStatusView and searchTagView must exist before initContentViews, which
	 * may refresh them. searchEditText must also exist before initData calls reloadSearch.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		// 顶部搜索栏和图标
		initTopBar();

		// 状态栏
		searchStatusView = new SearchStatusView(this);

		// 搜索框联想区域
		searchTagView = new SearchTagView(this);

		// 内容视图（包括搜索不到的提示视图和搜索到的商品列表）
		initContentViews();

		// 筛选控制器
		filterController = new SearchFilterController(this);

		// 底部用户操作快捷键和购物车浮层
		initFootprintAndCart();

		initPageCountViews();
	}

	/**
	 * The counter starts hidden; ScrollListener fades it in while the list moves and out when
	 * scrolling stops.
	 */
	private void initPageCountViews() {
		pageCountLayout = (LinearLayout) findViewById(R.id.ll_page_count);

		pageCountText = (TextView) findViewById(R.id.tv_page_count);
		pageTotalText = (TextView) findViewById(R.id.tv_page_total);
		pageCountLayout.setVisibility(View.GONE);
	}

	/**
	 * The model is cleared and its flags are set before this activity registers and before
	 * reloadSearch runs, so the first response reaches update(). The progress shown here is
	 * dismissed in update().
	 */
	@Override
	protected void initData() {
		super.initData();
		SearchList.fastInstance().clear();
		SearchList.fastInstance().setIsFastDelivery(true);
		SearchList.fastInstance().setFromBanner(fromBanner);
		fromBanner = false;
		SearchList.fastInstance().addObserver(this);
		SearchList.fastInstance().setFromCorrect(false);

		reloadSearch();

		CityManager.getInstance().addObserver(this);
		ProgressUtils.show(this);
	}

	/**
	 * The back button, the search image, the search text and the mic all route to onClick; only
	 * the fast-homepage button has its own listener.
	 */
	private void initTopBar() {
		searchTopBar = (LinearLayout) findViewById(R.id.layout_search_top_bar);
		searchTitleLayout = searchTopBar.findViewById(R.id.layout_search_title);
		View searchBackBtn = searchTopBar.findViewById(R.id.btn_search_back_view);
		searchBackBtn.setOnClickListener(this);
		ImageView img = (ImageView) searchTopBar.findViewById(R.id.iv_search_img);
		img.setOnClickListener(this);
		searchEditText = (TextView) searchTopBar.findViewById(R.id.tv_search_edit);
		searchEditText.setOnClickListener(this);
		searchTopBar.findViewById(R.id.layout_fast_homepage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FastActivity.toFastHome(SearchFastMatchListActivity.this);
			}
		});
		searchTopBar.findViewById(R.id.iv_img_mic).setOnClickListener(this);
	}

	/**
	 * selectAll scrolls the list to the top and reports that it was handled by returning true;
	 * selectFailed hides both the tag bar and the correction bar.
	 */
	@Override
	public ListResultHolder.ItemActionListener createResultListener() {
		return new ListResultHolder.ItemActionListener() {
			@Override
			public boolean selectAll() {
				scrollToTop();
				return true;
			}

			@Override
			public void selectFailed(boolean isEnable) {
				hideTags();
			}
		};
	}

	/**
	 * The list starts hidden in a one-column layout; updateEmptyState makes it visible once the
	 * model delivers items.
	 */
	private void initContentViews() {
		searchNoneLayout = (RelativeLayout) findViewById(R.id.layout_search_none);
		merchEmptyLabel = (TextView) findViewById(R.id.merch_empty_label);
		noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
		noDataLayout.setVisibility(View.GONE);
		View feedBackView = findViewById(R.id.v_search_feed_back);
		if (needRefreshTags) {
			searchTagView.refreshTags();
			searchStatusView.refreshStatus();
			needRefreshTags = false;
		}
		feedBackView.setVisibility(View.GONE);
		contentRecyclerView = (RecyclerView) findViewById(R.id.rv_content);

		shopcartAnimView = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);

		searchCoverView = findViewById(R.id.v_search_cover);
		searchCoverView.setOnClickListener(this);

		searchListAdapter = new SearchListAdapter(this, false, 21, true);
		searchListAdapter.setIsFastDelivery(true);
		searchListAdapter.setOnItemClickListener((SearchListAdapter.ItemClickListener) this);
		gridLayoutManager = new GridLayoutManager(this, LIST_COLUMNS);
		// Position 0 spans the full row and every other position takes one cell, so in an N-column
		// grid the first row holds only position 0.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (position == 0) {
					return gridLayoutManager.getSpanCount();
				}
				return 1;
			}
		});
		contentRecyclerView.setLayoutManager(gridLayoutManager);
		searchListAdapter.setViewType(SearchListAdapter.ViewType.List.value);
		// Starting at LIST_COLUMNS means switchViewType reconfigures only when the model's mode
		// differs from list.
		currentViewType = LIST_COLUMNS;
		contentRecyclerView.setAdapter(searchListAdapter);
		contentRecyclerView.setHasFixedSize(true);
		contentRecyclerView.getItemAnimator().bg(false);
		contentRecyclerView.setVisibility(View.GONE);

		contentRecyclerView.a(new ScrollListener());
	}

	/**
	 * The footprint button is INVISIBLE rather than GONE, so it keeps its space; showTopBar and
	 * hideFootprint slide the whole row in and out.
	 */
	private void initFootprintAndCart() {
		cartFootprintLayout = (LinearLayout) findViewById(R.id.layout_cart_footprint);
		footprintButton = findViewById(R.id.btn_foot_print);
		footprintButton.setOnClickListener(this);
		footprintButton.setVisibility(View.INVISIBLE);

		// 悬浮购物车
		floatCartFragment = FloatCartFragment.newInstance("137", null);
		floatCartFragment.setFastMode(true);
		floatShopcart = (FrameLayout) findViewById(R.id.float_shopcart);
		FragmentTransaction transaction = getSupportFragmentManager().cK();
		transaction.b(R.id.float_shopcart, floatCartFragment);
		// On API 11 and later the transaction uses commitAllowingStateLoss, which does not throw
		// if the activity's state has already been saved.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			transaction.commitAllowingStateLoss();
		} else {
			transaction.commit();
		}
		layoutContent = findViewById(R.id.layout_content);

		searchNoneView = findViewById(R.id.layout_search_none);
		backTopButton = findViewById(R.id.btn_back_top);
		backTopButton.setOnClickListener(this);
	}

	/**
	 * The null check allows this call before initContentViews has created the list.
	 */
	public void requestLayout() {
		if (contentRecyclerView != null) {
			contentRecyclerView.requestLayout();
		}
	}

	/**
	 * No search runs here; the fields are replaced and needReload makes onResume clear the model
	 * and call reloadSearch.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (searchListAdapter != null && contentRecyclerView != null) {
			// The list is put back into a one-column layout manager before the new search loads.
			// As in initContentViews, only position 0 takes the full row.
			gridLayoutManager = new GridLayoutManager(this, LIST_COLUMNS);
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					if (position == 0) {
						return gridLayoutManager.getSpanCount();
					}
					return 1;
				}
			});
			contentRecyclerView.setLayoutManager(gridLayoutManager);
			// The grid decoration is kept in its field, so switchViewType can reuse it if the next
			// result asks for grid mode again.
			if (gridItemDecoration != null) {
				contentRecyclerView.b(gridItemDecoration);
			}
			searchListAdapter.setViewType(SearchListAdapter.ViewType.List.value);
			currentViewType = LIST_COLUMNS;
		}
		// Keywords, si_seq, gc_seq, the category flag, title, key map and the banner flag are
		// taken from the new intent.
		isKeyCategory = intent.getBooleanExtra(EXTRA_KEY_CATEGORY, false);
		categoryTitle = intent.getStringExtra(EXTRA_KEY_TITLE);
		keyMap = (SerializableMap) intent.getSerializableExtra(EXTRA_KEY_MAP);
		this.keywords = intent.getStringExtra(EXTRA_KEYWORDS);
		this.si_seq = intent.getStringExtra(EXTRA_SI_SEQ);
		gc_seq = intent.getStringExtra("gc_seq");
		// The banner flag goes straight into the shared model for the next search; the fromBanner
		// field is left unchanged.
		boolean fromBanner = intent.getBooleanExtra("from_banner", false);
		SearchList.fastInstance().setIsFastDelivery(true);
		SearchList.fastInstance().setFromBanner(fromBanner);
		if (floatCartFragment != null) {
			floatCartFragment.setFastMode(true);
		}
		// Fixed to "1" whatever the new intent carried, so openMerchandiseDetail sends keywords as
		// remarks after a new intent.
		searchFromType = "1";
		needReload = true;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getSiSeq() {
		return si_seq;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/**
	 * Example: with keywords "tea", the model searches by key with keyMap, the search box shows
	 * "tea" and "tea" moves to the top of the history. With null keywords and the category flag
	 * set, keywords becomes categoryTitle, so requestFilterData and the tags then take the keyword
	 * path; without the flag, keywords stays null.
	 */
	private void reloadSearch() {
		searchTagView.clearTags();
		if (keywords != null) {
			// 按照关键字搜索
			SearchList.fastInstance().asyncSearchByKey(keywords, keyMap);
			if (searchEditText != null)
				searchEditText.setText(keywords);
			saveSearchHistory(keywords);
			pageContent = keywords;
		} else {
			pageContent = si_seq;
			// 按照品类搜索
			if (isKeyCategory) {
				keywords = categoryTitle;
				SearchList.fastInstance().asyncSearchByCate(si_seq, true, categoryTitle);
			} else {
				SearchList.fastInstance().asyncSearchByCate(si_seq, gc_seq);
				keywords = null;
			}
		}
	}

	/**
	 * The progress shown here is dismissed by the next SearchList notification in update().
	 */
	public void onFilterDone(boolean isSuccess) {
		ProgressUtils.show(this);
		searchStatusView.onFilterResult(isSuccess, filterController.getFilter());
		hideFootprint();
	}

	/**
	 * The cover is visible only for alpha above 0; the float is truncated for Drawable.setAlpha,
	 * so 127.9 becomes 127.
	 */
	public void setCoverAlpha(float alpha) {
		if (alpha > 0) {
			searchCoverView.setVisibility(View.VISIBLE);
		} else {
			searchCoverView.setVisibility(View.GONE);
		}
		searchCoverView.getBackground().setAlpha((int) alpha);
	}

	/**
	 * Always true for this activity.
	 */
	public boolean isFastSearch() {
		return true;
	}

	public FilterView getFilterView() {
		return filterController.getFilterPanel();
	}

	public void showFilter() {
		filterController.openFilter(true);
	}

	public BaseFilter getCurrentFilter() {
		return filterController.getFilter();
	}

	public BaseFilter getSelectedFilter() {
		return filterController.getChosenFilter();
	}

	public void setFilter(BaseFilter filter) {
		filterController.updateFilter(filter);
	}

	public boolean isListMode() {
		return searchListAdapter.isViewType(SearchListAdapter.ViewType.List.value);
	}

	/**
	 * Only the flag is set here; the next model notification decides what is shown.
	 */
	public void markEmptyAndScrollTop() {
		isEmptyResult = true;
		if (searchListAdapter.getDataCount() > 0) {
			contentRecyclerView.scrollToPosition(0);
		}
	}

	public void onFilterChanged(BaseFilter filter) {
		filterController.applyFilter(filter);
		scrollToTop();
	}

	public void scrollToTop() {
		contentRecyclerView.scrollToPosition(0);
	}

	/**
	 * Keyword searches call the keyword selection API with code 16, and otherwise si_seq goes to
	 * the category API with code 17; the reply reaches onSuccess and then applyFilters.
	 */
	public void requestFilterData(BaseFilter filter) {
		if (keywords != null) {
			// 按照关键字搜索
			Map<String, String> param = SearchParamBuilder.getInstance().buildKeywordParams(true, keywords, filter);
			requestNet(FNConstants.EnvConfig.getConfig().wirelessAPI.getSelectionByKey, param, REQUEST_SELECTION_KEYWORD, true, NetSearchListFilter.class);
		} else {
			Map<String, String> param = SearchParamBuilder.getInstance().buildCategoryParams(true, si_seq, filter);
			requestNet(FNConstants.EnvConfig.getConfig().wirelessAPI.getSelectionByCategory, param, REQUEST_SELECTION_CATEGORY, true, NetSearchListFilter.class);
		}
	}

	public void resetFilter() {
		filterController.clearFilter();
	}


	/**
	 * Old tags are cleared first, so the bar shows only the given filters plus the model's fresh,
	 * refine and correct keywords.
	 */
	public void updateTags(ArrayList<BaseFilter> filters) {
		searchTagView.clearTags();
		searchTagView.showTags(SearchList.fastInstance().isFresh(),
				SearchList.fastInstance().getFresh(),
				keywords,
				SearchList.fastInstance().getRefineKeyword(),
				SearchList.fastInstance().getCorrectKeyword(),
				filters);
	}

	/**
	 * A null argument makes reloadSearch fall back to the category search.
	 */
	public void searchKeyword(String keywords) {
		this.keywords = keywords;
		reloadSearch();
	}

	public void hideTags() {
		searchTagView.hideTagBar();
		searchTagView.hideCorrectBar();
	}

	/**
	 * The reload runs only when needReload is set and the network is up. needReload is cleared
	 * afterwards whether or not the reload ran, but the early return below skips both the reset
	 * and the tracking call when views are missing.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (searchEditText != null) {
			searchEditText.clearFocus();
			Utils.hideKeyboard(searchEditText);
		}
		// 决定是否应该重载数据
		if (needReload && ExCommonUtils.getInstance().isNetworkConnected(SearchFastMatchListActivity.this)) {
			ProgressUtils.showLoading(this, false);
			SearchList.fastInstance().clear();
			if (contentRecyclerView == null || searchNoneLayout == null || noDataLayout == null) {
				return;
			}
			searchNoneLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			searchStatusView.hideStatus();
			contentRecyclerView.setVisibility(View.GONE);
			if (searchListAdapter != null) {
				// The adapter is emptied so the previous results do not stay on screen while the
				// new search loads.
				searchListAdapter.resetData("", new ArrayList<Merchandise>());
				searchListAdapter.notifyDataSetChanged();
			}
			if (!topBarVisible) {
				showTopBar();
			}
			SearchList.fastInstance().setFromCorrect(false);
			reloadSearch();


		}
		needReload = false;
		// This page-view track is sent on every resume, reload or not.
		Track track = new Track(1);
		track.setPage_id("137").setPage_col("KP0055");
		Map<String, String> map = new HashMap<>();
		map.put("kuaipei_flag", "1");
		track.setRemarks(map).setTrack_type("1");
		TrackUtils.onTrack(track);
	}


	/**
	 * Clicks are dispatched by view id; ids without a case are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back_top:
				contentRecyclerView.scrollToPosition(0);
				Track track = new Track(1);
				track.setPage_id("137").setPage_col("KP0064");
				Map<String, String> map = new HashMap<>();
				map.put("kuaipei_flag", "1");
				track.setRemarks(map);
				track.setTrack_type("2");
				TrackUtils.onTrack(track);
				break;

			// 筛选菜单退出
			case R.id.v_search_cover:
				filterController.closeFilterMenu();
				break;

			// 回退
			case R.id.btn_search_back_view:
				back();
				break;

			case R.id.btn_foot_print:
				Track footTrack = new Track(1);
				footTrack.setPage_id("8").setPage_col("3043").setTrack_type("2");
				TrackUtils.onTrack(footTrack);
				// When the user is not logged in, checkLogin takes REQUEST_FOOTPRINT, and
				// onActivityResult opens the footprint list once that request returns RESULT_OK.
				if (Utils.checkLogin(context, REQUEST_FOOTPRINT)) {
					Intent intent = new Intent(context, BrowseFootprintListActivity.class);
					startActivity(intent);
				}
				break;

			// The search image and the search text both open SearchActivity and then finish this
			// screen, so back does not return to these results.
			case R.id.iv_search_img:
			case R.id.tv_search_edit:
				SearchActivity.start(this);
				Track fastTrack = new Track(1);
				fastTrack.setTrack_type("2");
				fastTrack.setPage_id("137").setPage_col("KP0058");
				Map<String, String> paramMap = new HashMap<>();
				paramMap.put("kuaipei_flag", "1");
				fastTrack.setRemarks(paramMap);
				TrackUtils.onTrack(fastTrack);
				finish();

				break;
			case R.id.iv_img_mic:
				// If requestPermission returns true, the voice screen opens at once; otherwise the
				// callback opens it later, and only if isOpen is true.
				if (ImageSelectHelper.getInstance().requestPermission(this, new ImageSelectHelper.OnRequestReturnListener() {
					@Override
					public void onRequestReturn(boolean isOpen) {
						if (isOpen) {
							startActivity(new Intent(SearchFastMatchListActivity.this, VoiceRecognitionActivity.class));
							Track voiceTrack = new Track(1);
							voiceTrack.setPage_id("8").setPage_col("1002").setTrack_type("2");
							TrackUtils.onTrack(voiceTrack);
						}
					}
				})) {
					startActivity(new Intent(SearchFastMatchListActivity.this, VoiceRecognitionActivity.class));
					Track voiceTrack = new Track(1);
					voiceTrack.setPage_id("8").setPage_col("1002").setTrack_type("2");
					TrackUtils.onTrack(voiceTrack);
				}
				break;
		}
	}

	/**
	 * Returns null for every request code.
	 */
	@Override
	public Map<String, String> onInitNet(int requestCode) {
		return null;
	}

	/**
	 * Pages hold 10 items, rounded up: a total of 23 gives 3 pages. Similar keywords add 1 to a
	 * total above 10. The last fully visible position is reduced by the rec-keyword row and the
	 * header count, and by one more if it then equals the adapter's last index. A resulting
	 * position of 14 shows page 2, and 20 also shows page 2. Nothing is written when the total is
	 * 0.
	 */
	private void updatePageCounter() {
		int lastPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
		int count = SearchList.fastInstance().getTotal();
		if (!Utils.isEmpty(SearchList.fastInstance().getSimilarKeywords()) && count > 10) {
			count += 1;
		}
		if (searchListAdapter.hasRecKeyword()) {
			lastPosition -= 1;
		}
		lastPosition -= searchListAdapter.getHeaderCount();
		if (lastPosition == searchListAdapter.getItemCount() - 1) {
			lastPosition -= 1;
		}
		if (count > 0) {
			pageTotalText.setText(count % 10 > 0 ? (count / 10 + 1) + "" : "" + count / 10);
			pageCountText.setText(lastPosition % 10 > 0 ? (lastPosition / 10 + 1) + "" : lastPosition / 10 + "");
		}
	}

	/**
	 * The top bar's parent slides in from minus its measured height over 500 ms. The footprint row
	 * and the back-to-top button return as well, but only if they were hidden.
	 */
	public void showTopBar() {
		if (!topBarVisible) {
			searchTitleLayout.setBackgroundColor(getResources().getColor(R.color.color_navigation));
			searchListAnimator.slideInTop((View) searchTopBar.getParent(), -searchTopBar.getMeasuredHeight(), 500);
			topBarVisible = true;
			if (!footprintVisible) {
				searchListAnimator.slideInBottom(cartFootprintLayout, footprintButton.getMeasuredHeight(), 400);
				backTopButton.setVisibility(View.VISIBLE);
				searchListAnimator.scaleIn(backTopButton, 400);
				footprintVisible = true;
			}
		}
	}

	/**
	 * Does nothing when the row is already hidden, so repeated calls during one scroll start only
	 * one animation.
	 */
	private void hideFootprint() {
		if (footprintVisible) {
			searchListAnimator.slideOutBottom(cartFootprintLayout, footprintButton.getMeasuredHeight(), 400);
			searchListAnimator.scaleOut(backTopButton, 400);
			footprintVisible = false;
		}
	}

	/**
	 * Completes the footprint click once login, started with REQUEST_FOOTPRINT, returns
	 * successfully.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FOOTPRINT && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(context, BrowseFootprintListActivity.class);
			startActivity(intent);

		}
	}

	/**
	 * The tags come from the current filter's children rather than from a list passed in, unlike
	 * updateTags.
	 */
	private void updateFilterFromList(SearchList list) {
		searchTagView.showTags(list.isFresh(),
				list.getFresh(),
				keywords,
				list.getRefineKeyword(),
				list.getCorrectKeyword(),
				filterController.getFilter().getChildren());
	}

	/**
	 * There are three outcomes. An empty list with isEmptyResult set shows the no-data layout and
	 * resets the flag. An empty list otherwise shows the empty status and hides the tag layout. A
	 * non-empty list shows the list and the floating cart. The adapter refresh is posted, so it
	 * runs after the visibility changes.
	 */
	private void updateEmptyState(SearchList list) {
		if (list.getMerchandiseList() == null || list.getMerchandiseList().isEmpty()) {
			// 当列表为空时根据isEmptyResult标示，判断是否显示有数据但是过滤后不满足条件
			if (isEmptyResult) {
				searchStatusView.hideStatus();
				contentRecyclerView.setVisibility(View.GONE);
				searchNoneLayout.setVisibility(View.VISIBLE);
				merchEmptyLabel.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				isEmptyResult = false;
			} else {
				searchStatusView.showEmptyStatus();
				searchTagView.getTagLayout().setVisibility(View.GONE);
				contentRecyclerView.setVisibility(View.GONE);
				searchNoneLayout.setVisibility(View.VISIBLE);
				if (keywords != null && !"".equals(keywords.trim())) {
					merchEmptyLabel.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				} else {
					merchEmptyLabel.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			searchStatusView.hideStatus();
			contentRecyclerView.setVisibility(View.VISIBLE);
			floatShopcart.setVisibility(View.VISIBLE);
			searchNoneLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
		}
		UiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (searchListAdapter != null) {
					searchListAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Order matters: the adapter gets the data before updateEmptyState reveals the list and before
	 * switchViewType changes the spans. The refine keyword is written after the rec keyword, so
	 * when both exist the search box shows the refine keyword.
	 */
	private void updateSearchResult(SearchList list) {
		searchStatusView.bindSearchList(list);
		filterController.updateFromList(list);
		if (!Utils.isEmpty(list.getMerchandiseList()) || isEmptyResult) {
			searchTagView.showTags(list.isFresh(),
					list.getFresh(),
					keywords,
					list.getRefineKeyword(),
					list.getCorrectKeyword(),
					filterController.getFilter().getChildren());
		}
		String recKeyword = list.getRecKeyword();
		searchListAdapter.setSearchData(list.getPicUrlBase(), list.getMerchandiseList(), recKeyword);
		if (searchListAdapter.hasRecKeyword()) {
			searchEditText.setText(recKeyword);
		}
		String refineKeyword = list.getRefineKeyword();
		if (!ExCommonUtils.getInstance().isEmpty(refineKeyword)) {
			searchEditText.setText(refineKeyword);
		}

		updateEmptyState(list);
		switchViewType(list.getMode());
		filterController.refreshFilterBar();
		// 赠送抵金券
		final Coupon coupon = list.getCoupon();
		// The card needs both vaSeq and discount. The last close time is read under vaSeq when no
		// user is logged in, or under vaSeq, an underscore and the user name otherwise. A missing
		// key gives 0, so a coupon never closed shows immediately.
		if (coupon != null && !Utils.isEmpty(coupon.vaSeq) && !Utils.isEmpty(coupon.discount)) {
			SharedPreferences sp = ExPreferenceUtils.getInstance(FNApplication.getContext()).getPreferences("close_coupon_pres");
			long lastCloseTime = 0;
			if (sp != null) {
				String userName = FNApplication.getInstance().getUserInfo().userName;
				if (Utils.isEmpty(userName)) {
					lastCloseTime = sp.getLong(coupon.vaSeq, 0);
				} else {
					lastCloseTime = sp.getLong(coupon.vaSeq + "_" + userName, 0);
				}
			}
			if (System.currentTimeMillis() - lastCloseTime > ONE_DAY_MILLIS) {
				Intent couponAnimintent = new Intent(SearchFastMatchListActivity.this, CouponCardAnimActivity.class);
				couponAnimintent.putExtra("coupon_seq", coupon.vaSeq);
				couponAnimintent.putExtra("coupon_type", coupon.type);
				couponAnimintent.putExtra("coupon_discount", coupon.discount);
				couponAnimintent.putExtra("coupon_tips", coupon.tips);
				couponAnimintent.putExtra("coupon_expires", coupon.expires);
				couponAnimintent.putExtra("coupon_range", coupon.vaRange);
				startActivity(couponAnimintent);
				overridePendingTransition(R.anim.self, R.anim.self);
			}
		}
	}

	/**
	 * Only the two filter request codes are handled; a null message or any other type is ignored.
	 */
	@Override
	public void onSuccess(int requestCode, Object message, boolean isSuccess, String resultString) {
		ExLogUtils.getInstance().e(TAG + " ====> onSuccess：message == " + message);
		if (message != null) {
			switch (requestCode) {
				case REQUEST_SELECTION_KEYWORD:
				case REQUEST_SELECTION_CATEGORY:
					if (message instanceof NetSearchListFilter) {
						NetSearchListFilter filterResult = (NetSearchListFilter) message;
						applyFilters(filterResult.body);
					}
					break;
			}

		}
	}


	/**
	 * Failures are only logged; the filter panel keeps its previous options.
	 */
	@Override
	public void onError(int requestCode, int errCode, String url, String errMsg) {
		ExLogUtils.getInstance().e(TAG + " ====> 操作失败：message == " + url);
	}

	/**
	 * A null or empty filter list leaves the controller's filters unchanged.
	 */
	private void applyFilters(RespGetSMbyKeyOrCategory body) {
		ArrayList<Filter> filters = body.getFilter();
		if (!Utils.isEmpty(filters)) {
			filterController.setFilters(filters);
		}
	}


	// 观察者
	@Override
	public void update(Observable obs, Object msg) {
		// An ApiErrorNotifier with error code 9000 dismisses progress and shows its description in
		// the error view.
		if (obs instanceof ApiErrorNotifier
				&& ((ApiErrorNotifier) obs).getErrorCode() == 9000) {
			ProgressUtils.dismiss();
			showErrorView(((ApiErrorNotifier) obs).getErrorDesc());

		} else if (obs == SearchList.fastInstance()) {
			ProgressUtils.dismiss();
			loadingNextPage = false;
			ToastUtils.showMessage(obs);
			try {
				int action = SearchList.fastInstance().getUpdateAction(msg);
				if (action == 3) {
					updateEmptyState((SearchList) obs);
				} else if (action == 2) {
					updateEmptyState((SearchList) obs);
				} else if (action == 4) {
					updateFilterFromList((SearchList) obs);
					updateEmptyState((SearchList) obs);
				} else {
					updateSearchResult((SearchList) obs);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (obs instanceof CityManager) {
			if (!filterController.getAreaCode().equals(CityManager.getInstance().getAreaCode())) {
				filterController.setAreaCode(CityManager.getInstance().getAreaCode());
				if (keywords != null) {
					SearchList.fastInstance().asyncSearchByKey(keywords);
				} else {
					if (isKeyCategory) {
						SearchList.fastInstance().asyncSearchByCate(si_seq, true, categoryTitle);
					} else {
						SearchList.fastInstance().asyncSearchByCate(si_seq, gc_seq);
					}

				}
			}
		}
	}

	// 列表下拉到底加载更多
	@Override
	public boolean loadMore() {
		// Returns true only when the model had another page and a request for it was started.
		boolean canLoad = false;
		if (SearchList.fastInstance().hasNextPage()) {
			canLoad = true;
			SearchList.fastInstance().asyncNextPage();
		}
		return canLoad;
	}

	/**
	 * The adapter's click is forwarded with the same position, which openMerchandiseDetail uses
	 * for the row lookup and the tracking.
	 */
	@Override
	public void onMerchandiseClick(Merchandise merchandise, int position) {
		openMerchandiseDetail(merchandise, position);
	}

	/**
	 * Marking the item read makes later bindings grey. The visible row is also greyed at once; its
	 * lookup adds the header count and runs inside try, so a failed lookup only prints a stack
	 * trace. A position of -1 skips tracking, and the tracked position is 1-based.
	 */
	public void openMerchandiseDetail(Merchandise merchandise, int position) {
		Intent intent = new Intent(SearchFastMatchListActivity.this, MerDetailActivity.class);
		intent.putExtra("merchandiseId", merchandise.getSm_seq());
		intent.putExtra("saleType", merchandise.getSaleType());
		if (!"6".equals(searchFromType)) {
			intent.putExtra("remarks", keywords);
		} else {
			intent.putExtra("remarks", si_seq);
		}

		MerDetailActivity.launch(SearchFastMatchListActivity.this, intent);

		// 搜索结果列表中的商品被点击了，就可以将商品名置为灰色
		merchandise.setRead(true);
		try {
			RecyclerView.ViewHolder holder = contentRecyclerView.en(searchListAdapter.getHeaderCount() + position);
			if (holder instanceof SearchListAdapter.SearchItemHolder) {
				((SearchListAdapter.SearchItemHolder) holder).getTitleView().setTextColor(getResources().getColor(R.color.color_light_grey));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (position != -1) {
			Track track = new Track(1);
			track.setPage_id("8").setPage_col("3012").setCol_position(position + 1 + "")
					.setCol_pos_content(merchandise.getSm_seq()).setTrack_type("2");
			TrackUtils.onTrack(track);
		}
	}

	// --------------------------------------------------
	// 切换列表/网格显示
	// --------------------------------------------------
	public void switchViewType(int type) {
		// Runs only when the mode changes. Grid mode creates GridSpaceItemDecoration once, with
		// GRID_COLUMNS and the header count, and reuses it after that. The span count is then
		// taken from the adapter for the chosen type, and the span lookup keeps position 0 full
		// width.
		if (currentViewType != type) {
			currentViewType = type;
			SearchListAdapter.ViewType viewType = null;
			if (type == GRID_MODE) {
				viewType = SearchListAdapter.ViewType.Grid;
				if (gridItemDecoration == null) {
					gridItemDecoration = new GridSpaceItemDecoration(GRID_COLUMNS, searchListAdapter.getHeaderCount());
				}
				contentRecyclerView.a(gridItemDecoration);
			} else {
				viewType = SearchListAdapter.ViewType.List;
				if (gridItemDecoration != null) {
					contentRecyclerView.b(gridItemDecoration);
				}
			}
			searchListAdapter.setViewType(viewType.value);
			GridLayoutManager lm = (GridLayoutManager) contentRecyclerView.getLayoutManager();
			lm.setSpanCount(searchListAdapter.getSpanCount(viewType));
		}
	}

	// -----------------------------------------------------------------------
	// 下面是购物车动画
	// -----------------------------------------------------------------------
	@Override
	public void onAddToCart(Merchandise merchandise, final ImageView imageView, final int loc) {
		// While animator is running a second add is ignored. Tips with code 0 only show a toast,
		// and sale types 1, 9, 11 and 13 open the detail page instead of the add dialog. pic is
		// resolved before the dialog opens, so the callback can tag the fly-in image with it; the
		// image is used only when merch is non-null, loc is above -1 and imageView exists.
		if (animator != null && animator.isRunning()) {
			return;
		}
		if (merchandise != null) {
			Track track = new Track(1);
			track.setTrack_type("2");
			track.setPage_id("137").setPage_col("KP0059");
			Map<String, String> map = new HashMap<>();
			map.put("kuaipei_flag", "1");
			track.setRemarks(map);
			track.setCol_pos_content(merchandise.getSm_seq());
			TrackUtils.onTrack(track);
			Tips tips = merchandise.getDistribution_tips();
			if (tips != null && tips.getCode() == 0) {
				ExToastUtils.getInstance().show(this, R.string.search_no_support_distribution);
			} else if (1 != merchandise.getSaleType() && 9 != merchandise.getSaleType()
					&& 11 != merchandise.getSaleType() && 13 != merchandise.getSaleType()) {
				final String pic = merchandise.getSm_picAbs(SearchList.fastInstance().getPicUrlBase());
				CartAddDialog cartAddDialog = CartAddDialog.newInstance(loc, merchandise.getSm_seq());
				cartAddDialog.setFast(true);
				cartAddDialog.setFromType(searchFromType);
				cartAddDialog.showDialog(getSupportFragmentManager(),
						new CartAddDialog.DialogAddToCartListener() {
							@Override
							public void onAdded(Merchandise merch, String serviceStr, int cartCount, String responseData, String resultCode) {
								if (merch != null && loc > -1 && imageView != null) {
									// 用商品图片作为飞入购物车的动画图片
									shopcartAnimView.setImageDrawable(imageView.getDrawable());
									shopcartAnimView.setTag(pic);
								}
							}
						});
			} else {
				Intent intent = new Intent(SearchFastMatchListActivity.this, MerDetailActivity.class);
				intent.putExtra("merchandiseId", merchandise.getSm_seq());
				startActivity(intent);
			}
		}
	}

	/**
	 * Null or empty text is ignored. Deleting the key before saving keeps a single entry for it
	 * with a fresh create_time. When 11 or more entries come back, the create_time of the entry at
	 * index 10 is passed to deleteHistoryBefore.
	 */
	private void saveSearchHistory(String text) {
		if (text != null && !text.equals("")) {
			TBSearchHistory history = new TBSearchHistory();
			history.setKey(text);
			history.setCreate_time(System.currentTimeMillis());
			StorageHelper.getInstance().deleteHistory(text);
			StorageHelper.getInstance().saveHistory(history);
			List<TBSearchHistory> list = StorageHelper.getInstance().getHistories();
			if (list != null && list.size() >= 11) {
				history = list.get(10);
				StorageHelper.getInstance().deleteHistoryBefore(history.getCreate_time());
			}
		}
	}

	/**
	 * The first back press closes the filter panel, the next closes a popup, and only when neither
	 * was open does it track and leave. A null controller counts as nothing open.
	 */
	@Override
	public void onBackPressed() {
		if ((filterController == null || !filterController.dismissFilterPanel()) && (filterController == null || !filterController.dismissPopup())) {
			Track track = new Track(1);
			track.setPage_col("7").setTrack_type("2").setPage_id(pageId);
			TrackUtils.onTrack(track);
			super.onBackPressed();
		}
	}

	/**
	 * The tracked content is the keywords when non-empty, otherwise si_seq.
	 */
	@Override
	public void trackBack() {
		Track track = new Track(1);
		String sibm = keywords != null && keywords.length() > 0 ? keywords : si_seq;
		track.setPage_col("7").setTrack_type("2").setPage_id("8").setCol_pos_content(sibm);
		TrackUtils.onTrack(track);
	}

	/**
	 * lastDy and scrollDistance add up movement in one direction and reset when the direction
	 * flips; the bar reacts to more than 15 px in one event or more than 30 px in total.
	 */
	private class ScrollListener extends RecyclerView.OnScrollListener {
		private int lastDy;
		private int scrollDistance;
		private int lastVisiblePosition = 0;

		/**
		 * When scrolling stops, the counter fades out over 300 ms. Any other state fades it in and
		 * refreshes the page numbers once, but only when the adapter holds exactly 10 items or the
		 * total is under 10; later refreshes come from onScrolled.
		 */
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			if (searchListAnimator == null) {
				searchListAnimator = new SearchListAnimator();
			}
			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					if (pageCountLayout.getVisibility() == View.VISIBLE || pageCountLayout.getAlpha() == 1) {
						searchListAnimator.fadeOut(pageCountLayout, 300);
					}
					break;

				default:
					if (pageCountLayout.getVisibility() == View.GONE || pageCountLayout.getAlpha() != 1) {
						pageCountLayout.setVisibility(View.VISIBLE);
						searchListAnimator.fadeIn(pageCountLayout, 300);
						if ((searchListAdapter != null && searchListAdapter.getDataCount() == 10) || SearchList.fastInstance().getTotal() < 10) {
							updatePageCounter();
						}
					}
					break;
			}
			if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (searchListAnimator == null) {
				searchListAnimator = new SearchListAnimator();
			}
			searchListAdapter.setHeaderHeight(Utils.dip2px(SearchFastMatchListActivity.this, searchTagView.getTagHeight() + 90));
			int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
			// RecyclerView reports onScrolled(0, 0) after a layout pass, so a short page whose
			// last item is fully visible requests the next page without any scroll.
			if (dx == dy && dy == 0 && gridLayoutManager.findLastCompletelyVisibleItemPosition() == searchListAdapter.getItemCount() - 1) {
				if (SearchList.fastInstance().hasNextPage()) {
					SearchList.fastInstance().asyncNextPage();
					loadingNextPage = true;
				}
			}
			if (dy > 0) {
				int currLastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
				int adapterTotal = searchListAdapter.getDataCount();
				if (!loadingNextPage && currLastVisiblePosition != lastVisiblePosition) {
					// Prefetch starts near the end: with 20 loaded items, a last visible position
					// of 16 or more requests the next page. Comparing against lastVisiblePosition
					// avoids asking twice for the same position.
					if (currLastVisiblePosition > (adapterTotal - 5) && SearchList.fastInstance().hasNextPage()) {
						SearchList.fastInstance().asyncNextPage();
						loadingNextPage = true;
					}
					lastVisiblePosition = currLastVisiblePosition;
				}
				if (lastDy < 0) {
					scrollDistance = 0;
				}
				scrollDistance += dy;
				if ((dy > 15 || scrollDistance > 30)) {
					if (topBarVisible) {
						// The bar hides only when the first visible position is past 0, so it
						// stays visible at the top of the list.
						if (firstPosition > 0 && currLastVisiblePosition < searchListAdapter.getItemCount()) {
							searchListAnimator.slideOutTop((View) searchTopBar.getParent(), -searchTopBar.getMeasuredHeight(), 500);
							topBarVisible = false;
							hideFootprint();
						}
					}
				}
			}
			if (dy < 0) {
				if (lastDy > 0) {
					scrollDistance = 0;
				}
				scrollDistance += dy;
				if (dy < -15 ||  scrollDistance < -30 ) {
					showTopBar();
				}
			}
			lastDy = dy;
			// Any movement while position 0 is visible hides the footprint row.
			if (dy != 0 && firstPosition == 0) {
				hideFootprint();
			}
			if (pageCountLayout.getVisibility() == View.VISIBLE) {
				updatePageCounter();
			}
		}
	}

	/**
	 * Unregistering from both singletons stops them from notifying this destroyed activity, and
	 * clearing the shared model keeps stale results from reaching the next screen that uses it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SearchList.fastInstance().deleteObserver(this);
		CityManager.getInstance().deleteObserver(this);
		SearchList.fastInstance().clear();
		SearchList.fastInstance().setFromCorrect(false);
		AppSessionHelper.release();
	}
}
