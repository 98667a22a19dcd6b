/*
 * Shows merchandise search results for a keyword or a category, one page of PAGE_SIZE items at a
 * time, with a category panel, a sort panel and a separate filter screen. Each search builds its
 * parameters in buildRequestParams, which also advances pageIndex, and sends them through
 * requestMerchandise. A response that reaches handleSearchResult has its items serialized into a
 * content provider table whose cursor feeds the list, so pages add up until clearMerchandiseCache
 * empties the table. Paging, sort, category and filter state live in static fields shared by every
 * instance, and onResume either resets them and starts a new search or, when resultReturned is
 * set, keeps them. To start over, clearMerchandiseCache must run before buildRequestParams so the
 * request asks for page 1. While it lives, the activity is also the default uncaught exception
 * handler.
 */
package com.calmebex.market.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.adapter.AddToCartListener;
import com.calmebex.market.adapter.CategoryAdapter;
import com.calmebex.market.adapter.LayoutUtil;
import com.calmebex.market.adapter.MerchandiseCursorAdapter;
import com.calmebex.market.adapter.RecommendAdapter;
import com.calmebex.market.adapter.SortAdapter;
import com.calmebex.market.bean.Cate;
import com.calmebex.market.bean.Category;
import com.calmebex.market.bean.Filter;
import com.calmebex.market.bean.FilterArray;
import com.calmebex.market.bean.FilterNode;
import com.calmebex.market.bean.Merchandise;
import com.calmebex.market.bean.MerchandiseMain;
import com.calmebex.market.bean.SearchResultEntity;
import com.calmebex.market.bean.ShopcartItem;
import com.calmebex.market.cookie.CookieSyncUtil;
import com.calmebex.market.listener.RecommendLoadListener;
import com.calmebex.market.net.HttpRequest;
import com.calmebex.market.net.RequestExecutor;
import com.calmebex.market.net.RequestParams;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.provider.MerchandiseContract;
import com.calmebex.market.recommend.RecommendLoader;
import com.calmebex.market.utils.AnalyticsTracker;
import com.calmebex.market.utils.AppUtil;
import com.calmebex.market.utils.CartCallback;
import com.calmebex.market.utils.CrashReporter;
import com.calmebex.market.utils.StringUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.DeSlideHorizontalListView;
import com.calmebex.market.view.LoadingDialog;
import com.rt.market.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 搜索结果列表
 * 
 */
public class SearchResultActivity extends BaseActivity2 implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AddToCartListener, Thread.UncaughtExceptionHandler {

	/**
	 * Values of popupState: no panel open, the category panel open, or the sort panel open.
	 * popupState itself starts at -1 until onCreate sets it to STATE_CLOSED.
	 */
	private static final int STATE_CLOSED = 0;
	private static final int STATE_CATEGORY = 1;
	private static final int STATE_SORT = 2;
	/**
	 * Items per page, sent as onePageSize with every request; together with pageIndex it picks
	 * which slice of results the server returns.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Decides what onResume does. While false, the next resume clears everything and starts a new
	 * search. onResume and onActivityResult set it to true, so coming back from the detail, cart
	 * or filter screens keeps the current list. onCreate, onNewIntent and the back view set it to
	 * false again. Like the other static fields, it is shared by every instance of this activity
	 * in the process.
	 */
	private static boolean resultReturned = false;
	static int loadState = 0; // 0-正在加载；1-空结果；2-网络错误
	/**
	 * Current sort. Both are null until onResume first sets them to sales volume descending, and
	 * buildRequestParams reads them, so no request may be built before that resume.
	 */
	private static SortType sortType;
	private static SortOrder sortOrder;
	/**
	 * Position in the merchandise_sort string array. selectSort indexes that array with it, so it
	 * must stay within the array's length.
	 */
	private static int sortIndex = 0;
	/**
	 * Positions of the selected parent and child in categories and subCategories, used to
	 * highlight and scroll the two category lists.
	 */
	static int parentCategoryIndex = 0;
	static int childCategoryIndex = 0;
	/**
	 * Parent categories and the children of the selected parent. The two category adapters are
	 * built on these same list objects, so the lists are cleared and refilled in place rather than
	 * replaced, and each change needs a notify on its adapter.
	 */
	static ArrayList<Category> categories = new ArrayList<Category>();
	static ArrayList<Category> subCategories = new ArrayList<Category>();
	
	/**
	 * Request codes for startActivityForResult. onActivityResult acts only on REQUEST_FILTER,
	 * though any returning result sets resultReturned.
	 */
	public static int REQUEST_FILTER = 3841;
	public static int REQUEST_DETAIL = 3842;

	/**
	 * pageIndex is the last page requested. clearMerchandiseCache resets it to 0 and
	 * buildRequestParams pre-increments it, so the first request after a reset asks for page 1 and
	 * each later call, load-more included, asks for the next one. A request that then finds no
	 * network steps it back, so the same page is asked for again.
	 */
	private static int pageIndex = 0;
	/**
	 * Page count from the latest response; load-more stops once pageIndex equals it.
	 */
	static int totalPageCount = 0;
	/**
	 * Filter tree from the server, or the edited list returned by the filter screen. Element 0 is
	 * the one read for selected ids and the price range. Null disables the filter button and keeps
	 * the filter screen closed.
	 */
	static ArrayList<Filter> filters;
	/**
	 * When true, the next response replaces filters with that response's filter tree. It is set
	 * when a search starts fresh or the category changes, and cleared after the replacement.
	 */
	static boolean categoryChanged;

	/**
	 * Latest search task, static and so shared across instances. requestMerchandise calls cancel
	 * on it before storing a new one, and clearMerchandiseCache calls cancel on it when the list
	 * is reset.
	 */
	private static SearchRequestTask pendingRequest = null;

	/**
	 * Default handler found in onCreate. uncaughtException passes each exception on to it, and
	 * onDestroy puts it back.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	LoadingDialog loadingDialog;

	private ClearEditText searchEdit;
	private TextView sortButton;
	TextView categoryButton;
	private ImageView filterTick;
	TextView filterButton;
	private LinearLayout container;
	private RelativeLayout outContainer;
	private View backView; // 返回键
	private View bottomView; // 空白页区域
	private TextView cartCountView;

	private ListView sortList;
	private ListView firstList;
	private ListView secondList;
	CategoryAdapter categoryAdapter;
	CategoryAdapter subCategoryAdapter;
	private SortAdapter sortAdapter;

	private View merchEmptyView;
	private View netErrorView;
	private ListView merchandiseList;
	MerchandiseCursorAdapter merchandiseAdapter;
	/**
	 * Cursor over the cached merchandise rows that merchandiseAdapter shows. updateViewState reads
	 * its count to choose between the list, the empty view and the network error.
	 */
	Cursor merchandiseCursor;
	MerchandiseCursorAdapter hotSaleAdapter;
	/**
	 * When this cursor has rows, updateViewState keeps the cart window visible even if the main
	 * list is empty.
	 */
	Cursor secondaryCursor;
	private View categoryPopupView;
	View footerLoading;
	/**
	 * True while a load-more request is running, so further scroll stops at the bottom send
	 * nothing more. The no-network path of requestMerchandise sets it back to false.
	 */
	boolean loadingMore = false;
	ImageView floatIcon;
	View floatWindow;

	private Drawable downArrow;
	private Drawable upArrow;
	private Drawable tickDrawable;

	int searchType;
	private String searchKey;
	String fromType;
	private String pageContent; //进入筛选条件的类别
	/**
	 * Rebuilt by each buildRequestParams call; the same list object is put into the request as
	 * filters.
	 */
	private ArrayList selectedFilterIds;
	String categoryId = "";
	/**
	 * One of the STATE_ values. It is -1 before onCreate, and -1 matches no case in the toggle
	 * switches.
	 */
	private int popupState = -1;

	/**
	 * Parameters of the latest request as sent, including the track entry added in
	 * requestMerchandise.
	 */
	HashMap<String, Object> requestParams;
	
	/**
	 * View and screen position from the latest addToCart call, kept after that method returns.
	 */
	int[] addCartLocation;
	View addCartView;

	RecommendLoader recommendLoader;
	LinearLayout recContainer;
	TextView recMainTitle;
	LinearLayout recContent;
	TextView recTitle;
	DeSlideHorizontalListView recList;
	LinearLayout anotherRecContent;
	TextView anotherRecTitle;
	DeSlideHorizontalListView anotherRecList;
	LinearLayout hotSaleRecContent;
	ListView hotSaleRecList;
	TextView recCheckMore;
	TextView anotherRecCheckMore;
	RecommendAdapter recAdapter;
	RecommendAdapter anotherRecAdapter;
	
	ViewGroup animContainer;
	ViewGroup decorView;
	
	/**
	 * Callbacks handed to the cart helper and the recommendation loader; each is given this
	 * activity.
	 */
	private CartCallback cartAddCallback = new CartAddCallback(this);
	private CartCallback cartUpdateCallback = new CartUpdateCallback(this);
	private RecommendLoadListener dataListener = new DataListener(this);

	/**
	 * Adds a full-screen transparent layout on top of the window's decor view, so a view placed in
	 * it draws above all activity content. The layer gets the id Integer.MAX_VALUE, and each call
	 * adds another layer.
	 */
	private ViewGroup createOverlayLayout() {
		decorView = (ViewGroup) getWindow().getDecorView();
		LinearLayout overlayLayout = new LinearLayout(this);
		overlayLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		overlayLayout.setId(Integer.MAX_VALUE);
		overlayLayout
				.setBackgroundResource(android.R.color.transparent);
		decorView.addView(overlayLayout);
		return overlayLayout;
	}

	/**
	 * Places the view inside a LinearLayout parent by its left and top margins, taken from xy[0]
	 * and xy[1]. For example, {120, 640} puts it 120 px from the left and 640 px from the top of
	 * the overlay.
	 */
	private static View applyMargins(View view, int[] xy) {
		int x = xy[0];
		int y = xy[1];
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Applies one search response: hides the footer, stores the page count, refreshes the filter
	 * tree when the category changed, caches the page's items, fills the category lists on the
	 * first response, sets the filter button and hides the loading dialog. A null entity only
	 * marks the result as empty through loadState 1.
	 */
	private void handleSearchResult(SearchResultEntity entity) {
		footerLoading.setVisibility(View.GONE);
		if (entity != null) {
			totalPageCount = entity.getTotalPageCount();
			// Filters become a fresh list holding only the response's filter tree, so the filter
			// screen sees the tree for the current category. After the add the list has one
			// element, so categoryChanged goes false, and later pages leave filters as they are.
			if (categoryChanged) {
				if (categoryChanged) {
					filters = new ArrayList<Filter>();
				}
				filters.clear();
				filters.add(entity.getFilterTree());
				updateFilterTick(filters);
				if (filters.size() > 0) {
					categoryChanged = false;
				}
			}

			ArrayList<Merchandise> merchandises = entity.getMerchandiseList();
			// Each item's image path is joined to the response's picture base by plain
			// concatenation before storing. For example, base "img/" and "a.jpg" give "img/a.jpg".
			if (merchandises != null && merchandises.size() > 0) {
				for (Merchandise merchandise : merchandises) {
					merchandise.setSm_pic(String.format("%s%s", entity
							.getPicUrlBase(), merchandise.getSm_pic()));
				}
				cacheMerchandiseAndRefresh(merchandises);
			} else {
				loadState = 1;
				new Handler().postDelayed(new ReloadRunnable(this), 50);
				reloadMerchandiseCursor();
			}

			// Keyword searches fill subCategories from the response's cate tree only while the
			// list is still empty, and highlight categoryId in it. The adapter is notified on
			// every response.
			if (searchType == SearchType.SEARCH_WITH_KEY.getValue()
					&& subCategories != null) {
				if (entity.getCateTree() != null && subCategories.size() == 0) { // 首次进入
					subCategories.addAll(toCategories(entity.getCateTree()));
					subCategoryAdapter.setSelectedId(categoryId);
				}
				subCategoryAdapter.notifyDataSetChanged();
			} else if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) { // 从其他页面类目链接进入
				// Runs only while categories is still empty, that is, when the intent brought no
				// CategoryList and no earlier response filled it.
				if (categories.size() <= 0) {
					if (entity.getCategoryTree() != null) {
						categories.addAll(entity.getCategoryTree());
					}
					if (categories.size() > 0) {
						// With a categoryId, the first child whose si_seq matches is chosen.
						// Without one, the first child of the first parent with a non-empty child
						// list is chosen. For example, categoryId "12" found as child 3 of parent
						// 2 sets the indices to 2 and 3 and fills subCategories with parent 2's
						// children. With no match, nothing changes.
						parents: for (int i = 0; i < categories.size(); i++) {
							Category c = categories.get(i);
							if (c == null || c.getChild() == null) {
								continue;
							}
							for (int j = 0; j < c.getChild().size(); j++) {
								Category s = (Category) c.getChild().get(j);
								if (categoryId != null
										&& !categoryId.equals("")) {
									if (categoryId.equals(s.getSi_seq())) {
										subCategories.addAll(c.getChild());
										parentCategoryIndex = i;
										childCategoryIndex = j;
										break parents;
									}
								} else {
									if (c.getChild() != null) {
										subCategories.addAll(c.getChild());
										parentCategoryIndex = i;
										childCategoryIndex = j;
										break parents;
									}
								}
							}
						}
					}
					// The range check covers the case where nothing matched and subCategories
					// stayed empty (index 0 against size 0); the button then keeps its old text.
					if (childCategoryIndex >= 0
							&& childCategoryIndex < subCategories.size()) {
						categoryButton.setText(subCategories
								.get(childCategoryIndex).getApp_name());
					}
					categoryAdapter.setSelectedPosition(parentCategoryIndex);
					categoryAdapter.notifyDataSetChanged();
					subCategoryAdapter.setSelectedPosition(childCategoryIndex);
					subCategoryAdapter.notifyDataSetChanged();
				}
			}
			
			if (filters == null) {
				filterButton.setEnabled(false);
			} else {
				filterButton.setEnabled(true);
			}
		} else {
			loadState = 1;
		}
		// Reached after a null entity too, so every handled response takes the dialog down.
		hideLoadingDialog();
	}

	/**
	 * Sends one search request to the path of requestType. refreshSearch is passed to the
	 * SearchRequestTask: callers pass true when starting a new result list and false for a
	 * load-more page.
	 */
	private void requestMerchandise(RequestType requestType,
			HashMap<String, Object> params, boolean refreshSearch) {
		requestParams = params;
		fillSearchText();
		// For keyword searches, the key is stored on a separate thread on every call, load-more
		// pages included.
		if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
			String key = searchKey;
			if (key != null && !key.equals("")) {
				new Thread(new KeywordSaveRunnable(this, key)).start();
			}
		}
		// Without a network nothing is sent: load-more ends, pageIndex goes back to the page before,
		// and the error view is shown through loadState 2.
		if (!CookieSyncUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			loadState = 2;
			loadingMore = false;
			footerLoading.setVisibility(View.GONE);
			pageIndex--;
			updateViewState();
		} else {
			// The track entry's content depends on where the search came from. fromType "6" uses
			// the category id; "8", set after the filter screen returns, reuses the pageContent
			// stored before; any other value, null included, uses the search key. pageContent is
			// updated for "6" and the default case. The page number sent is pageIndex after
			// buildRequestParams raised it.
			if(!"6".equals(fromType)) {
				if("8".equals(fromType)) {
					params.put("track", AnalyticsTracker.buildTrack(this, "2008", "" + pageIndex, pageContent, fromType, null));
				} else {
					pageContent = searchKey;
					params.put("track", AnalyticsTracker.buildTrack(this, "2008", "" + pageIndex, searchKey, fromType, null));
				}
			} else {
				pageContent = categoryId;
				params.put("track", AnalyticsTracker.buildTrack(this, "2008", "" + pageIndex, categoryId, fromType, null));
			}
			// The body is built here into a String, so anything put into params after this line is
			// not sent.
			String content = RequestParams.build(this, params);
			HttpRequest request = new HttpRequest(this, "https://mapp.shop.example/merchandise/"
					+ requestType.getPath(), content, new JsonResponseParser(
					SearchResultEntity.class));
			// The previous task is cancelled before the new one replaces it in the static field,
			// so only one task is held as pending.
			if (pendingRequest != null) {
				pendingRequest.cancel();
			}
			pendingRequest = new SearchRequestTask(this, refreshSearch);
			new RequestExecutor().execute(this, false, request, pendingRequest);
		}
	}

	/** 缓存商品 */
	private void cacheMerchandise(ArrayList<Merchandise> merchandises) {
		// Writes each item as one serialized row in the "body" column, then starts
		// MerchandiseCacheTask. An item that fails to serialize is skipped, and the rest are still
		// written.
		if (merchandises != null && merchandises.size() != 0) {
			ContentValues values = new ContentValues();
			for (Merchandise merchandise : merchandises) {
				try {
					// One ContentValues is reused, so it is cleared on each pass to keep no value
					// from the previous item.
					values.clear();
					values.put("body", CrashReporter.serialize(merchandise));
					this.getContentResolver().insert(MerchandiseContract.CONTENT_URI, values);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			new MerchandiseCacheTask(this, (byte) 0).execute();
		}
	}

	/** 缓存商品并重新加载列表 */
	private void cacheMerchandiseAndRefresh(ArrayList<Merchandise> merchandises) {
		// Appends the page to the cached rows. Rows from earlier pages stay until
		// clearMerchandiseCache deletes the table, which is how load-more pages add up in one
		// list. A null or empty page sets loadState to 1 instead.
		if (merchandises != null && merchandises.size() != 0) {
			ContentValues values = new ContentValues();
			for (Merchandise merchandise : merchandises) {
				try {
					values.clear();
					values.put("body", CrashReporter.serialize(merchandise));
					getContentResolver().insert(MerchandiseContract.CONTENT_URI, values);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reloaded once after all inserts, so the new cursor sees the whole page.
			reloadMerchandiseCursor();
		} else {
			loadState = 1;
		}
	}

	/**
	 * Stores a non-empty key on a new thread, off the main thread.
	 */
	private void saveSearchKeyword(String key) {
		if (key != null && !key.equals("")) {
			new Thread(new KeywordSaveRunnable(this, key)).start();
		}
	}

	/** 构建搜索条件参数 */
	private HashMap<String, Object> buildRequestParams(
			boolean withSelectedFilters) {
		// Builds the parameters every search request shares; the caller then adds si_seq, or
		// keywords and cate. Each call raises pageIndex by one, so clearMerchandiseCache must run
		// first when starting over.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", AppUtil.getToken(this));
		params.put("is_attribute", 1);
		params.put("is_category", 1);
		params.put("sortType", sortType.getValue());
		params.put("sortOrder", sortOrder.getValue());
		params.put("onePageSize", PAGE_SIZE);
		// After clearMerchandiseCache, pageIndex is 0, so this sends 1; two load-more calls then
		// send 2 and 3.
		params.put("pageIndex", ++pageIndex);
		selectedFilterIds = new ArrayList<String>();
		// Only filter 0 is read. Each FilterArray with children and a selected index of 0 or more
		// adds the av_seq of the node at that index. For example, arrays with selected indexes 1,
		// -1 and 0 add two ids. Without withSelectedFilters, the filters entry is an empty list.
		if (withSelectedFilters && filters != null && filters.size() > 0
				&& filters.get(0).getFilterArray() != null) {
			for (FilterArray f : filters.get(0).getFilterArray()) {
				if (f.getChild() != null) {
					int index = f.getSeletedIndex();
					if (index >= 0) {
						FilterNode node = (FilterNode) f.getChild().get(index);
						if (node != null) {
							selectedFilterIds.add(node.getAv_seq());
						}
					}
				}
			}
			params.put("filters", selectedFilterIds);
		} else {
			params.put("filters", selectedFilterIds);
		}
		// search_price is filter 0's price map when filters are used; otherwise it is a map with
		// empty min and max.
		params.put("search_price", buildSearchPrice(withSelectedFilters));
		params.put("cityCode", CrashReporter.getCityCode(this));
		return params;
	}

	/**
	 * Map with empty "min" and "max" entries, sent when no price range applies.
	 */
	private static Object emptyPriceMap() {
		HashMap<String, String> priceMap = new HashMap<String, String>();
		try {
			priceMap.put("min", "");
			priceMap.put("max", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return priceMap;
	}

	/** 动态构建搜索范围参数 */
	private Object buildSearchPrice(boolean withSelectedFilters) {
		// Any exception while reading filter 0's price range, such as a null search_price, falls
		// back to the empty map.
		try {
			return withSelectedFilters && filters != null
					&& filters.size() > 0 ? filters.get(0).getSearch_price()
					.getMap() : emptyPriceMap();
		} catch (Exception e) {
			return emptyPriceMap();
		}
	}

	/**
	 * Turns the keyword response's cate tree into Category items, passing cp_seq and cp_name
	 * (twice) with the remaining arguments null or 0. A null tree gives an empty list.
	 */
	private static ArrayList<Category> toCategories(ArrayList<Cate> cates) {
		ArrayList<Category> list = new ArrayList<Category>();
		if (cates != null) {
			for (Cate c : cates) {
				list.add(new Category(c.getCp_seq(), c.getCp_name(), c
						.getCp_name(), null, 0, 0, 0, null));
			}
		}
		return list;
	}

	/**
	 * Dismisses any dialog still held before showing a new one, so loadingDialog tracks only one.
	 */
	private void showLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	/**
	 * Clears the field after dismissing, so a second call, from onPause or from response handling,
	 * does nothing.
	 */
	final void hideLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Only keyword searches show the key, with the cursor placed at its end.
	 */
	private void fillSearchText() {
		if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
			searchEdit.setText(searchKey);
			if (searchKey != null) {
				searchEdit.setSelection(searchKey.length());
			}
		}
	}

	/**
	 * True as soon as any filter has a price range reporting filtered, or any FilterArray has a
	 * selected index of 0 or more. Null filters and null arrays are skipped. The list itself must
	 * not be null.
	 */
	private static boolean hasFilterSelected(ArrayList<Filter> filters) {
		for(Filter f : filters) {
			if(f != null && f.getSearch_price() != null && f.getSearch_price().isFiltered()) {
				return true;
			}
			if(f == null || f.getFilterArray() == null) continue;
			
			for(FilterArray fa : f.getFilterArray()) {
				if(fa.getSeletedIndex() >= 0) return true;
			}
		}
		return false;
	}
	
	/**
	 * True when filters holds a non-null entry with a filter array or a price range, so the filter
	 * screen has something to show.
	 */
	private static boolean hasFilterData() {
		if(filters == null) return false;
		for(Filter f : filters) {
			if (f == null || (f.getFilterArray() == null && f.getSearch_price() == null)) continue; 
			return true;
		}
		return false;
	}
	
	/**
	 * The tick shows only while a filter choice is active; a null list hides it.
	 */
	private void updateFilterTick(ArrayList<Filter> result) {
		if(result == null || !hasFilterSelected(result)) {
			filterTick.setVisibility(View.GONE);
		} else {
			filterTick.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates the two-level category panel. The first list shows categories with highlighted
	 * selection and separate background and text colours; the second shows subCategories. Both
	 * report clicks to onItemClick.
	 */
	private void initCategoryPopup() {
		categoryPopupView = getLayoutInflater().inflate(
				R.layout.search_result_category, null);

		firstList = (ListView) categoryPopupView.findViewById(R.id.first_list);
		categoryAdapter = new CategoryAdapter(this, categories, false);
		categoryAdapter.setHighlightSelected(true);
		categoryAdapter.setBackgroundColors(getResources().getColor(R.color.mer_cat_first_bg),
				getResources().getColor(R.color.gray_c));
		categoryAdapter.setTextColors(getResources().getColor(R.color.white),
				getResources().getColor(R.color.black));
		firstList.setAdapter(categoryAdapter);
		firstList.setOnItemClickListener(this);

		secondList = (ListView) categoryPopupView.findViewById(R.id.second_list);
		subCategoryAdapter = new CategoryAdapter(this, subCategories, true);
		subCategoryAdapter.setTextColors(getResources().getColor(R.color.darkgray),
				getResources().getColor(R.color.darkgray));
		secondList.setAdapter(subCategoryAdapter);
		secondList.setOnItemClickListener(this);
	}

	/**
	 * Inflates the sort panel from the merchandise_sort names, with clicks going to onItemClick.
	 */
	private void initSortPopup() {
		sortList = (ListView) getLayoutInflater().inflate(R.layout.search_result_sort, null);
		sortAdapter = new SortAdapter(this, this.getResources()
				.getStringArray(R.array.merchandise_sort));
		sortList.setAdapter(sortAdapter);
		sortList.setOnItemClickListener(this);
	}

	/**
	 * Highlights the sort row, writes its name on the sort button and sends a tracking event.
	 * sortIndex must be a valid index into merchandise_sort. The parameter shadows the static
	 * field, which is why it is written through this.
	 */
	private void selectSort(int sortIndex) {
		this.sortIndex = sortIndex;
		sortAdapter.setSelectedPosition(this.sortIndex);
		sortAdapter.notifyDataSetInvalidated();
		String sortName = this.getResources().getStringArray(
				R.array.merchandise_sort)[sortIndex];
		sortButton.setText(sortName);
		//筛选动作埋点
		AnalyticsTracker.trackEvent(this, "2006", null, sortName, searchKey, null,
				"http://mapp.shop.example/merchandise/GetSMbyKey", null);
	}

	/**
	 * Chooses a child of subCategories, shows its name on the button (or the search key when the
	 * name is empty), requests results for it without filter choices and closes the panel.
	 * categoryChanged lets the response bring the new filter tree.
	 */
	private void selectCategory(int index) {
		categoryChanged = true;
		categoryId = subCategories.get(index).getSi_seq();
		if(categoryId == null) categoryId = "";
		childCategoryIndex = index;
		subCategoryAdapter.setSelectedId(categoryId);
		subCategoryAdapter.setSelectedPosition(index);
		sortAdapter.notifyDataSetInvalidated();
		String categoryName = subCategories.get(index).getApp_name();
		if (categoryName == null || categoryName.equals("")) {
			categoryName = searchKey;
		}
		categoryButton.setText(categoryName);
		HashMap<String, Object> params = buildRequestParams(false);
		if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
			params.put("si_seq", subCategories.get(index).getSi_seq());
			requestMerchandise(RequestType.SEARCH_WITH_CATEGORY, params, true);
		} else if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
			params.put("keywords", searchKey);
			params.put("cate", categoryId);
			requestMerchandise(RequestType.SEARCH_WITH_KEYWORD, params, true);
		}
		toggleCategoryPanel();
		//筛选动作埋点
		AnalyticsTracker.trackEvent(this, "2005", null, categoryName, searchKey, null,
				"http://mapp.shop.example/merchandise/GetSMbyKey", null);
	}

	/**
	 * Maps the sort row to a field and order: 0 is sales descending, 1 on-time descending, 2 price
	 * ascending, 3 price descending; any other row keeps sales descending. The cache is cleared
	 * before the params are built, so the request asks for page 1 with the current filters.
	 */
	private void applySort(int sortIndex) {
		selectSort(sortIndex);
		toggleSortPanel();
		sortType = SortType.SALES_VALUME;
		sortOrder = SortOrder.DESC;
		switch (sortIndex) {
		case 0:
			sortOrder = SortOrder.DESC;
			break;
		case 1:
			sortType = SortType.ON_TIME;
			sortOrder = SortOrder.DESC;
			break;
		case 2:
			sortType = SortType.PRICE;
			sortOrder = SortOrder.ASC;
			break;
		case 3:
			sortType = SortType.PRICE;
			sortOrder = SortOrder.DESC;
			break;
		default:
			break;
		}
		clearMerchandiseCache();
		HashMap<String, Object> params = buildRequestParams(true);
		if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
			params.put("si_seq", categoryId);
			requestMerchandise(RequestType.SEARCH_WITH_CATEGORY, params, true);
		} else if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
			params.put("keywords", searchKey);
			params.put("cate", categoryId);
			requestMerchandise(RequestType.SEARCH_WITH_KEYWORD, params, true);
		}
	}

	private void runMerchandiseCacheTask() {
		new MerchandiseCacheTask(this, (byte) 0).execute();
	}

	/** 清空商品缓存 */
	private void clearMerchandiseCache() {
		if (pendingRequest != null) {
			pendingRequest.cancel();
		}
		pageIndex = 0;
		getContentResolver().delete(MerchandiseContract.CONTENT_URI, null, null);
	}

	final void reloadMerchandiseCursor() {
		new CursorLoadTask(this, (byte) 0).execute();
	}

	/**
	 * For category searches, highlights and scrolls both lists to the stored parent and child
	 * positions.
	 */
	private void restoreCategorySelection() {
		if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
			categoryAdapter.setSelectedPosition(parentCategoryIndex);
			firstList.setSelection(parentCategoryIndex);
			categoryAdapter.notifyDataSetChanged();
			subCategoryAdapter.setSelectedId(categoryId);
			secondList.setSelection(childCategoryIndex);
			subCategoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adds the intent's CategoryList to categories, then finds the parent whose si_seq equals
	 * ParentCategoryId, copies its children into subCategories and looks for the child matching
	 * CategoryId. Without a match, the indices stay as they were.
	 */
	private void readCategoryExtras() {
		ArrayList categories = (ArrayList) getIntent()
				.getSerializableExtra("CategoryList");
		if (categories != null) {
			this.categories.addAll(categories);
			categoryAdapter.notifyDataSetChanged();
		}
		String pid = getIntent().getStringExtra("ParentCategoryId");
		String cid = getIntent().getStringExtra("CategoryId");
		if (pid != null) {
			for (int i = 0; i < this.categories.size(); i++) {
				if (pid.equals(this.categories.get(i).getSi_seq())) {
					parentCategoryIndex = i;
					if (this.categories.get(i).getChild() != null) {
						subCategories.addAll(this.categories.get(i).getChild());
						subCategoryAdapter.notifyDataSetChanged();
						if (cid != null) {
							for (int j = 0; j < subCategories.size(); j++) {
								if (cid.equals(subCategories.get(j)
										.getSi_seq())) {
									childCategoryIndex = j;
									break;
								}
							}
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Items with no size or colour choice go into the cart directly with quantity 1 and their ship
	 * type. Any other item opens the attribute screen so the choice is made first.
	 */
	@Override
	public final void addToCart(View view, Merchandise merchandise, int[] xy) {
		addCartView = view;
		addCartLocation = xy;
		int is_spec = merchandise.getIs_spec();
		int is_color = merchandise.getIs_color();
		String merchandiseId = merchandise.getSm_seq();
		int isPrimaryItem = merchandise.getIs_orgi_item();
		int shipType = merchandise.getShipType();
		if (is_spec == 0 && is_color == 0) {
			// 不需要选颜色分类
			StringUtils cartHelper = StringUtils.getInstance(this);
			ShopcartItem item = new ShopcartItem();
			MerchandiseMain merchandiseMain = new MerchandiseMain();
			merchandiseMain.setSm_seq(merchandiseId);
			merchandiseMain.setIs_orgi_item(isPrimaryItem);
			merchandiseMain.setQty(1);
			item.setMain(merchandiseMain);
			// The cart source is "6" for category-entry searches and "5" for all others, including
			// a null fromType.
			if(!"6".equals(fromType)) {
				CartState.fromType = "5";
			} else {
				CartState.fromType = "6";
			}
			cartHelper.addToCart(this, item, cartAddCallback, 0,shipType);
		} else {
			// 需要选完颜色分类再添加
			Intent intent = new Intent(this, MerSelectAttributes.class);
			intent.putExtra("merchandiseId", merchandiseId);
			this.startActivity(intent);
		}
	}

	@Override
	public final void openMerchandiseDetail(Merchandise merchandise) {
		String merchandiseId = merchandise.getSm_seq();
		int saleType = merchandise.getSaleType();
		Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("saleType", saleType);
		intent.putExtra("merchandiseId", merchandiseId);
		if(!"6".equals(fromType)) {
			intent.putExtra("fromType", fromType);
			intent.putExtra("remarks", searchKey);
		} else {
			intent.putExtra("fromType", "6");
			intent.putExtra("remarks", categoryId);
		}
		startActivityForResult(intent, REQUEST_DETAIL);
	}

	/**
	 * Starts this activity as a keyword search, with the key and source type as extras.
	 */
	public final void openSearch(String searchKey, String fromType) {
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("SearchType", SearchType.SEARCH_WITH_KEY.getValue());
		intent.putExtra("SearchKey", searchKey);
		intent.putExtra("searchFromType", fromType);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Set for every returning screen, so the onResume that follows keeps the list instead of
		// starting over.
		resultReturned = true;
		if (data != null && requestCode == REQUEST_FILTER) {
			//进入筛选条件查找结果埋点
			fromType = "8";
			// Cleared before buildRequestParams so the new search asks for page 1. filters is then
			// replaced by the screen's edited list, so its choices go into the request.
			clearMerchandiseCache();
			
			filters = (ArrayList<Filter>) data.getSerializableExtra("Filter");
			updateFilterTick(filters);
			HashMap<String, Object> params = buildRequestParams(true);
			if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
				params.put("si_seq", categoryId);
				requestMerchandise(RequestType.SEARCH_WITH_CATEGORY, params, true);
			} else if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
				params.put("keywords", searchKey);
				params.put("cate", categoryId);
				requestMerchandise(RequestType.SEARCH_WITH_KEYWORD, params, true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel and gives focus back to the merchandise list. Only with
		// no panel open does it drop filters, empty the cache and leave.
		if (popupState != STATE_CLOSED) {
			popupState = STATE_CLOSED;
			container.removeAllViews();
			outContainer.setVisibility(View.GONE);
			updateTabStyles();
			merchandiseList.setFocusable(true);
			merchandiseList.setFocusableInTouchMode(true);
			merchandiseList.requestFocus();
			merchandiseList.requestFocusFromTouch();
		} else {
			filters = null;
			clearMerchandiseCache();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
        switch(v.getId()){
		// The cart screen gets source "6" for category-entry searches and "5" otherwise.
		case R.id.floatwindow:
			Intent intent = new Intent(SearchResultActivity.this, CartActivity.class);
			if(!"6".equals(fromType)) {
				intent.putExtra("fromType", "5");
			} else {
				intent.putExtra("fromType", "6");
			}
			startActivity(intent);
			break;
		// Resets the shared state so this screen starts a new search the next time it resumes,
		// then closes through onCloseDetail.
		case R.id.back_view:
			filters = null;
			resultReturned = false;
			loadState = 0;
			clearMerchandiseCache();
			onCloseDetail();
			break;
		case R.id.search_view:
			intent = new Intent(this, SearchActivity.class);
			intent.putExtra("SearchKey", searchEdit.getText().toString());
			startActivity(intent);
			if(!"6".equals(fromType)) {
				AnalyticsTracker.trackEvent(this, "2001", null, null, "5", null,
						"http://mapp.shop.example/merchandise/GetSearchSuggestion", null);
			} else {
				AnalyticsTracker.trackEvent(this, "2001", null, null, "6", null,
						"http://mapp.shop.example/merchandise/GetSearchSuggestion", null);
			}
			break;
		// The filter screen opens only when there is filter data; its result comes back to
		// onActivityResult under REQUEST_FILTER.
		case R.id.action:
			if(!hasFilterData()) {
				break;
			}
			
			intent = new Intent(SearchResultActivity.this, FilterActivity.class);
			intent.putExtra("Filter", filters);
			intent.putExtra("pageContent", pageContent);
			startActivityForResult(intent, REQUEST_FILTER);
			//进入筛选条件页面埋点
			AnalyticsTracker.trackEvent(this, "2009", null, null != fromType ? searchKey : categoryId, null, null, "http://mapp.shop.example/merchandise/GetSMbyKey", null);
			break;
		case R.id.category:
			toggleCategoryPanel();
			break;
		case R.id.sort:
			toggleSortPanel();
			break;
		// A tap on the area below an open panel closes that panel; with none open, it does
		// nothing.
		case R.id.bottomview:
			if (popupState == STATE_CATEGORY) {
				toggleCategoryPanel();
			} else if (popupState == STATE_SORT) {
				toggleSortPanel();
			}
			break;
		}
	}

	/**
	 * Looks up the recommendation areas and hides all of them. recContent and anotherRecContent
	 * use the same child ids, so each lookup is scoped to its own container.
	 */
	final void initRecommendViews() {
		recContainer = (LinearLayout) findViewById(R.id.ly_search_rec); // 底部推荐区
		recMainTitle = (TextView) findViewById(R.id.tv_rec_main_title); // 主推荐标题
		recContent = (LinearLayout) findViewById(R.id.ly_rec_content); // 分类推荐区
		recTitle = (TextView) recContent.findViewById(R.id.tv_rec_title); // 分类推荐区标题
		recList = (DeSlideHorizontalListView) recContent
				.findViewById(R.id.hl_rec_list); // 分类推荐区列表
		recCheckMore = (TextView) recContent.findViewById(R.id.tv_check_more); // 查看更多推荐
		anotherRecContent = (LinearLayout) findViewById(R.id.ly_another_rec_content); // 另一推荐区
		anotherRecTitle = (TextView) anotherRecContent
				.findViewById(R.id.tv_rec_title); // 另一推荐区标题
		anotherRecList = (DeSlideHorizontalListView) anotherRecContent
				.findViewById(R.id.hl_rec_list); // 另一推荐区列表
		anotherRecCheckMore = (TextView) anotherRecContent
				.findViewById(R.id.tv_check_more); // 另一推荐区的查看更多

		hotSaleRecContent = (LinearLayout) findViewById(R.id.ly_hot_sale_rec_content);
		hotSaleRecList = (ListView) findViewById(R.id.lv_hot_sale_rec_list);

		recContainer.setVisibility(View.GONE);
		recContent.setVisibility(View.GONE);
		anotherRecContent.setVisibility(View.GONE);
		hotSaleRecContent.setVisibility(View.GONE);
		recCheckMore.setVisibility(View.GONE);
		anotherRecCheckMore.setVisibility(View.GONE);
	}

	private void initDataLoader() {
		recommendLoader = new RecommendLoader(this, dataListener);
	}

	/**
	 * The tab whose panel is open gets an up arrow, a white background and dark text; the other
	 * tab gets the down arrow and a grey background. These drawables rely on the bounds set in
	 * onCreate, because setCompoundDrawables uses bounds as they stand.
	 */
	private void updateTabStyles() {
		switch (popupState) {
		case STATE_CLOSED:
			categoryButton.setCompoundDrawables(null, null, downArrow, null);
			sortButton.setCompoundDrawables(null, null, downArrow, null);
			categoryButton.setBackgroundColor(getResources().getColor(
					R.color.gray_f8f8f8));
			sortButton.setBackgroundColor(getResources().getColor(
					R.color.gray_f8f8f8));
			categoryButton.setTextColor(getResources().getColor(R.color.darkgray));
			sortButton.setTextColor(getResources().getColor(R.color.darkgray));
			break;
		case STATE_CATEGORY:
			categoryButton.setCompoundDrawables(null, null, upArrow, null);
			sortButton.setCompoundDrawables(null, null, downArrow, null);
			categoryButton.setBackgroundColor(getResources().getColor(
					R.color.white));
			sortButton.setBackgroundColor(getResources().getColor(
					R.color.gray_f8f8f8));
			categoryButton.setTextColor(getResources().getColor(R.color.gray_3c3c3c));
			sortButton.setTextColor(getResources().getColor(R.color.darkgray));
			break;
		case STATE_SORT:
			categoryButton.setCompoundDrawables(null, null, downArrow, null);
			sortButton.setCompoundDrawables(null, null, upArrow, null);
			categoryButton.setBackgroundColor(getResources().getColor(
					R.color.gray_f8f8f8));
			sortButton
					.setBackgroundColor(getResources().getColor(R.color.white));
			categoryButton.setTextColor(getResources().getColor(R.color.darkgray));
			sortButton.setTextColor(getResources().getColor(R.color.gray_3c3c3c));
			break;
		}
	}

	/**
	 * From closed, the case falls through into STATE_SORT, so the container is shown and the state
	 * becomes STATE_CATEGORY. From the sort panel, the container is already visible and only its
	 * content is swapped. From the category panel, it closes.
	 */
	private void toggleCategoryPanel() {
		switch (popupState) {
		case STATE_CLOSED:
			outContainer.setVisibility(View.VISIBLE);
		case STATE_SORT:
			popupState = STATE_CATEGORY;
			break;
		case STATE_CATEGORY:
			outContainer.setVisibility(View.GONE);
			popupState = STATE_CLOSED;
			break;
		}
		if (popupState != STATE_CLOSED) {
			container.removeAllViews();
			container.addView(categoryPopupView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Keyword searches have only subcategories, so the parent list is hidden.
			if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
				firstList.setVisibility(View.GONE);
			} else {
				firstList.setVisibility(View.VISIBLE);
			}
		}
		updateTabStyles();

		// A clickable container takes the taps inside the panel rather than letting them reach the
		// views behind it. When closed, focus goes back to the list.
		if (popupState != STATE_CLOSED) {
			container.setClickable(true);
		} else {
			merchandiseList.setFocusable(true);
			merchandiseList.setFocusableInTouchMode(true);
			merchandiseList.requestFocus();
			merchandiseList.requestFocusFromTouch();
		}
	}

	/**
	 * Closed opens the sort panel, an open category panel switches to it, and an open sort panel
	 * closes.
	 */
	private void toggleSortPanel() {
		switch (popupState) {
		case STATE_CLOSED:
			outContainer.setVisibility(View.VISIBLE);
			popupState = STATE_SORT;
			break;
		case STATE_CATEGORY:
			popupState = STATE_SORT;
			break;
		case STATE_SORT:
			outContainer.setVisibility(View.GONE);
			popupState = STATE_CLOSED;
			break;
		}
		if (popupState != STATE_CLOSED) {
			container.removeAllViews();
			container.addView(sortList, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		updateTabStyles();
		
		if (popupState != 0) {
			container.setClickable(true);
		} else {
			merchandiseList.setFocusable(true);
			merchandiseList.setFocusableInTouchMode(true);
			merchandiseList.requestFocus();
			merchandiseList.requestFocusFromTouch();
		}
	}

	/**
	 * Starts over at page 1 with the current sort, category and filter choices.
	 */
	private void refreshSearch() {
		// 更新搜索条件后刷新 ListView
		clearMerchandiseCache();
		HashMap<String, Object> params = buildRequestParams(true);
		if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
			params.put("si_seq", categoryId);
			requestMerchandise(RequestType.SEARCH_WITH_CATEGORY, params, true);
		} else if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
			params.put("keywords", searchKey);
			params.put("cate", categoryId);
			requestMerchandise(RequestType.SEARCH_WITH_KEYWORD, params, true);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one, so onResume reads its category extras.
		setIntent(intent);
		// Both are reset so the onResume that follows clears the old results and searches with the
		// new extras.
		resultReturned = false;
		loadState = 0;
		searchType = intent.getIntExtra("SearchType",
				SearchType.SEARCH_WITH_KEY.getValue());
		searchKey = intent.getStringExtra("SearchKey");
		fromType = intent.getStringExtra("searchFromType");
		categoryId = intent.getStringExtra("CategoryId");
		if (categoryId == null) {
			categoryId = "";
		}
		fillSearchText();
		// A category-entry search with a non-empty key shows that key on the category button; any
		// other case shows the all-category label.
		if (searchType != SearchType.SEARCH_WITH_KEY.getValue() && searchKey != null
				&& !searchKey.equals("")) {
			categoryButton.setText(searchKey);
		} else {
			categoryButton.setText(R.string.all_category);
		}
		
		//页面埋点
		AnalyticsTracker.trackPageEvent(this, null, null, null, null, null, null, null, "5");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Installed before anything else, so an uncaught exception on any thread without its own
		// handler clears the cache and is reported, then goes on to the handler installed before.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		LayoutUtil.initViews((ViewGroup)findViewById(R.id.root), this);
		Intent intent = getIntent();
		searchType = intent.getIntExtra("SearchType",
				SearchType.SEARCH_WITH_KEY.getValue());
		searchKey = intent.getStringExtra("SearchKey");
		fromType = intent.getStringExtra("searchFromType");
		categoryId = intent.getStringExtra("CategoryId");
		if (categoryId == null) {
			categoryId = "";
		}
		// KeyCategory and KeyTitle only affect the category button text, and only for keyword
		// searches or an empty key.
		boolean keyCategory = intent.getBooleanExtra("KeyCategory", false);
		String keyTitle = intent.getStringExtra("KeyTitle");

		searchEdit = (ClearEditText) findViewById(R.id.search_view);
		fillSearchText();
		searchEdit.setClearEnable(false);
		searchEdit.setOnClickListener(this);

		sortButton = (TextView) findViewById(R.id.sort);
		sortButton.setOnClickListener(this);
		categoryButton = (TextView) findViewById(R.id.category);
		if (searchType != SearchType.SEARCH_WITH_KEY.getValue() && searchKey != null
				&& !searchKey.equals("")) {
			categoryButton.setText(searchKey);
		} else {
			if (keyCategory && keyTitle != null && keyTitle.length() > 0) {
				categoryButton.setText(keyTitle);
			} else {
				categoryButton.setText(R.string.all_category);
			}
		}
		categoryButton.setOnClickListener(this);
		
		filterTick = (ImageView) findViewById(R.id.filter_tick);
		filterButton = (TextView) findViewById(R.id.action);
		filterButton.setText(R.string.filtrate);
		filterButton.setOnClickListener(this);

		container = (LinearLayout) findViewById(R.id.container);
		outContainer = (RelativeLayout) findViewById(R.id.out_container);
		bottomView = findViewById(R.id.bottomview);
		bottomView.setOnClickListener(this);
		backView = findViewById(R.id.back_view);
		backView.setOnClickListener(this);

		merchEmptyView = findViewById(R.id.merch_empty_view);
		netErrorView = findViewById(R.id.net_error_label);
		merchandiseList = (ListView) findViewById(R.id.merchandise_list);
		
		merchandiseList.setOnScrollListener(this);
		// The footer is added before setAdapter, which older ListView versions require, and is
		// passed as not selectable. It stays hidden until a load-more starts.
		footerLoading = getLayoutInflater().inflate(R.layout.listview_footer_loading, null);
		merchandiseList.addFooterView(footerLoading, null, false);
		footerLoading.setVisibility(View.GONE);
		
		String[] from = { "_id", "body" };
		// The adapter starts on whatever rows the table already holds. onResume clears them and
		// reloads the cursor before its first request.
		merchandiseCursor = getContentResolver().query(MerchandiseContract.CONTENT_URI, from, null, null,
				null);
		merchandiseAdapter = new MerchandiseCursorAdapter(this,
				merchandiseCursor);
		merchandiseList.setAdapter(merchandiseAdapter);
		merchandiseList.setOnItemClickListener(this);
		merchandiseAdapter.setAddToCartListener(this);

		// Bounds are set here because the tab drawables go through setCompoundDrawables; the tick
		// is fixed at 30 by 30 px.
		downArrow = getResources().getDrawable(R.drawable.down_arrow);
		downArrow.setBounds(0, 0, downArrow.getMinimumWidth(),
				downArrow.getMinimumHeight());
		upArrow = getResources().getDrawable(R.drawable.up_arrow);
		upArrow.setBounds(0, 0, upArrow.getMinimumWidth(),
				upArrow.getMinimumHeight());
		tickDrawable = getResources().getDrawable(R.drawable.tick);
		tickDrawable.setBounds(0, 0, 30, 30);
		floatWindow = (View) findViewById(R.id.floatwindow);
		floatWindow.setVisibility(View.GONE);
		floatWindow.setOnClickListener(this);
		cartCountView = (TextView) findViewById(R.id.good_list_shopping_cart_num);

		categoryPopupView = getLayoutInflater().inflate(R.layout.search_result_category, null);

		firstList = (ListView) categoryPopupView.findViewById(R.id.first_list);
		categoryAdapter = new CategoryAdapter(this, categories, false);
		categoryAdapter.setHighlightSelected(true);
		categoryAdapter.setBackgroundColors(getResources().getColor(R.color.mer_cat_first_bg), getResources().getColor(R.color.gray_c));
		categoryAdapter.setTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.black));
		firstList.setAdapter(categoryAdapter);
		firstList.setOnItemClickListener(this);

		secondList = (ListView) categoryPopupView.findViewById(R.id.second_list);
		subCategoryAdapter = new CategoryAdapter(this, subCategories, true);
		subCategoryAdapter.setTextColors(getResources().getColor(R.color.darkgray), getResources().getColor(R.color.darkgray));
		secondList.setAdapter(subCategoryAdapter);
		secondList.setOnItemClickListener(this);
		
		sortList = (ListView) getLayoutInflater().inflate(R.layout.search_result_sort, null);
		sortAdapter = new SortAdapter(this, this.getResources().getStringArray(R.array.merchandise_sort));
		sortList.setAdapter(sortAdapter);
		sortList.setOnItemClickListener(this);

		initRecommendViews();
		initDataLoader();

		// Starting closed lets the first toggle take the STATE_CLOSED case.
		popupState = STATE_CLOSED;
		
		resultReturned = false;
		loadState = 0;
		// Registers cartUpdateCallback with the cart helper so cart changes reach this activity.
		StringUtils.getInstance(this).addCartCallback(this, cartUpdateCallback);
		
		if("6".equals(fromType)) {
			AnalyticsTracker.trackPageEvent(this, null, null, null, null, null, null, null, "6");
		} else {
			AnalyticsTracker.trackPageEvent(this, null, null, null, null, null, null, null, "5");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// All lists share this listener, so the list's view id picks the branch.
		int listId = ((ListView) parent).getId();
		if (listId == R.id.first_list) {
			container.bringToFront();
			// Choosing a parent only marks it and refills subCategories with its children; no
			// request is sent until a child is chosen. categoryId stays highlighted if it appears
			// among the new children.
			for (int i = 0; i < categories.size(); i++) {
				Category c = categories.get(i);
				if (i == position) {
					c.setSelected(true);
				} else {
					c.setSelected(false);
				}
			}
			categoryAdapter.setSelectedPosition(position);
			categoryAdapter.notifyDataSetInvalidated();
			subCategories.clear();
			if (categories.get(position).getChild() != null) {
				subCategories.addAll(categories.get(position).getChild());
			}
			subCategoryAdapter.setSelectedId(categoryId);
			subCategoryAdapter.notifyDataSetChanged();
			parentCategoryIndex = position;
		} else if (listId == R.id.second_list) {
			// Choosing a child starts a new list. The cache is cleared first so the request asks
			// for page 1, filter choices are left out of the request, and categoryChanged lets the
			// response bring the new filter tree.
			clearMerchandiseCache();
			categoryChanged = true;
			categoryId = subCategories.get(position).getSi_seq();
			if(categoryId == null) categoryId = "";
			childCategoryIndex = position;
			subCategoryAdapter.setSelectedId(categoryId);
			subCategoryAdapter.setSelectedPosition(position);
			sortAdapter.notifyDataSetInvalidated();
			String categoryName = subCategories.get(position).getApp_name();
			// A child with an empty name shows the search key on the button instead.
			if (categoryName == null || categoryName.equals("")) {
				categoryName = searchKey;
			}
			categoryButton.setText(categoryName);
			HashMap<String, Object> params = buildRequestParams(false);

			if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
				params.put("si_seq", subCategories.get(position).getSi_seq());
				requestMerchandise(RequestType.SEARCH_WITH_CATEGORY, params, true);
			} else if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
				params.put("keywords", searchKey);
				params.put("cate", categoryId);
				requestMerchandise(RequestType.SEARCH_WITH_KEYWORD, params, true);
			}
			toggleCategoryPanel();
			//筛选动作埋点
			AnalyticsTracker.trackEvent(this, "2005", null, categoryName, searchKey, null,
					"http://mapp.shop.example/merchandise/GetSMbyKey", null);
		} else if (listId == R.id.sort_list) {
			clearMerchandiseCache();
			selectSort(position);
			toggleSortPanel();
			sortType = SortType.SALES_VALUME;
			sortOrder = SortOrder.DESC;
			// Same mapping as in applySort: 0 sales descending, 1 on-time descending, 2 price
			// ascending, 3 price descending, others sales descending.
			switch (position) {
			case 0:
				sortOrder = SortOrder.DESC;
				break;
			case 1:
				sortType = SortType.ON_TIME;
				sortOrder = SortOrder.DESC;
				break;
			case 2:
				sortType = SortType.PRICE;
				sortOrder = SortOrder.ASC;
				break;
			case 3:
				sortType = SortType.PRICE;
				sortOrder = SortOrder.DESC;
				break;
			default:
				break;
			}
			clearMerchandiseCache();
			// A sort change keeps the current filter choices and category and starts again at page
			// 1.
			HashMap<String, Object> params = buildRequestParams(true);
			if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
				params.put("si_seq", categoryId);
				requestMerchandise(RequestType.SEARCH_WITH_CATEGORY, params, true);
			} else if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
				params.put("keywords", searchKey);
				params.put("cate", categoryId);
				requestMerchandise(RequestType.SEARCH_WITH_KEYWORD, params, true);
			}
		} else if (listId == R.id.merchandise_list) {
			// The row view's tag holds its Merchandise. The cart badge text is passed on as
			// buyNum.
			String merchandiseId = ((Merchandise)view.getTag()).getSm_seq();
			int saleType = ((Merchandise) view.getTag()).getSaleType();
			Intent intent = new Intent(this, MerDetailActivity.class);
            intent.putExtra("saleType", saleType);
			intent.putExtra("merchandiseId", merchandiseId);
			intent.putExtra("buyNum", cartCountView.getText().toString());
			intent.putExtra("fromType", fromType);
			if(!"6".equals(fromType)) {
				intent.putExtra("remarks", searchKey);
			} else {
				intent.putExtra("remarks", categoryId);
			}
			startActivityForResult(intent, REQUEST_DETAIL);
		} else if (listId == R.id.lv_hot_sale_rec_list) {
			String merchandiseId = ((Merchandise)view.getTag()).getSm_seq();
			int saleType = ((Merchandise)view.getTag()).getSaleType();
			Intent intent = new Intent(this, MerDetailActivity.class);
            intent.putExtra("saleType", saleType);
			intent.putExtra("merchandiseId", merchandiseId);
			intent.putExtra("buyNum", cartCountView.getText().toString());
			// Hot-sale rows always report source "5", whatever fromType is.
			intent.putExtra("fromType", "5");
			intent.putExtra("remarks", searchKey);
			startActivityForResult(intent, REQUEST_DETAIL);
		}
	}

	/** 更新购物车徽章 */
	public final void updateCartBadge() {
		// Shows the count only when positive, formatted by AppUtil.formatBadgeNumber; zero or less
		// hides the badge.
		int num = StringUtils.getInstance(this).getCartCount();
		if (num > 0) {
			cartCountView.setVisibility(View.VISIBLE);
			cartCountView.setText(AppUtil.formatBadgeNumber(String.valueOf(num)));
		} else {
			cartCountView.setVisibility(View.GONE);
		}
	}

	/** 动画飞入购物车 */
	private void flyToCart(View animView, int[] position) {
		// Moves the given view from the tapped position toward the cart window inside an overlay
		// on the decor view, so it can pass over the list and toolbar.
		animContainer = null;
		decorView = (ViewGroup) getWindow().getDecorView();
		LinearLayout overlayLayout = new LinearLayout(this);
		overlayLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		overlayLayout.setId(Integer.MAX_VALUE);
		overlayLayout.setBackgroundResource(android.R.color.transparent);
		decorView.addView(overlayLayout);
		animContainer = overlayLayout;
		animContainer.addView(animView);
		int x = position[0];
		int y = position[1];
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		animView.setLayoutParams(layoutParams);
		
		int[] bottomXY = new int[2];
		floatWindow.getLocationInWindow(bottomXY);
		int targetX = bottomXY[0];
		// The vertical distance is measured from the start point. Starting at y 800 with the cart
		// window at y 1500, the view moves 700 px down.
		int targetY = bottomXY[1] - position[1];
		
		// Horizontal motion is linear while vertical motion accelerates, so the path curves
		// downward toward the cart.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0f, targetX, 0f, 0f);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setDuration(600);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0f, 0f, 0f, targetY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationY.setDuration(600);
		translateAnimationY.setFillAfter(true);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.4f, 1, 0.4f, -1, 0.5f, -1, 0.5f);
		scaleAnimation.setRepeatCount(0);
		scaleAnimation.setDuration(600);
		scaleAnimation.setFillAfter(true);

		// AnimationSet(false) lets each child keep its own interpolator instead of sharing the
		// set's.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		animView.startAnimation(set);
		set.setAnimationListener(new FlyAnimationListener(this, animView));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer. With 10 rows plus the footer, count is 11, and seeing the
		// footer at position 10 gives lastPosition 11, which meets the condition.
		int lastPosition = view.getLastVisiblePosition() + 1;
		int count = view.getCount();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !loadingMore
				&& lastPosition >= count
				&& pageIndex != totalPageCount) {
			loadingMore = true;
			footerLoading.setVisibility(View.VISIBLE);
			HashMap<String, Object> params = buildRequestParams(true);
			if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
				params.put("si_seq", categoryId);
				// refreshSearch false marks this as a load-more page appended to the list.
				requestMerchandise(RequestType.SEARCH_WITH_CATEGORY, params, false);
			} else if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
				params.put("keywords", searchKey);
				params.put("cate", categoryId);
				requestMerchandise(RequestType.SEARCH_WITH_KEYWORD, params, false);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed here so it does not outlive the visible screen.
		hideLoadingDialog();
		
		if("6".equals(fromType)) {
			AnalyticsTracker.onPagePause("6");
		} else {
			AnalyticsTracker.onPagePause("5");
		}
	}

	@Override
	protected void onDestroy() {
		// The previous handler is put back only if this activity is still the default, so a
		// handler installed later stays in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
	}

	@Override 
	protected void onResume() {
		super.onResume();
		// A full reset: the cache is emptied and the cursor reloaded, the category lists are
		// cleared, and sort goes back to row 0, sales descending, before a new first request.
		if (!resultReturned) {
			clearMerchandiseCache();
			reloadMerchandiseCursor();
			categories.clear();
			subCategories.clear();
			sortType = SortType.SALES_VALUME;
			sortOrder = SortOrder.DESC;
			sortIndex = 0;
			parentCategoryIndex = 0;
			childCategoryIndex = 0;
			// Params are built after the reset, so the request asks for page 1 without filter
			// choices.
			HashMap<String, Object> params = buildRequestParams(false);
			if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
				// For example, ParentCategoryId matching categories[2] and CategoryId matching its
				// child 4 set the indices to 2 and 4 before the request is sent.
				ArrayList categories = (ArrayList) getIntent().getSerializableExtra("CategoryList");
				if (categories != null) {
					this.categories.addAll(categories);
					categoryAdapter.notifyDataSetChanged();
				}
				String pid = getIntent().getStringExtra("ParentCategoryId");
				String cid = getIntent().getStringExtra("CategoryId");
				if (pid != null) {
					for (int i = 0; i < this.categories.size(); i++) {
						if (pid.equals(this.categories.get(i).getSi_seq())) {
							parentCategoryIndex = i;
							if (this.categories.get(i).getChild() != null) {
								subCategories.addAll(this.categories.get(i).getChild());
								subCategoryAdapter.notifyDataSetChanged();
								if (cid != null) {
									for (int j = 0; j < subCategories.size(); j++) {
										if (cid.equals(subCategories.get(j).getSi_seq())) {
											childCategoryIndex = j;
											break;
										}
									}
								}
							}
							break;
						}
					}
				}
				params.put("si_seq", categoryId);
				requestMerchandise(RequestType.SEARCH_WITH_CATEGORY, params, true);
			} else if (searchType == SearchType.SEARCH_WITH_KEY.getValue()) {
				params.put("keywords", searchKey);
				params.put("cate", categoryId);
				requestMerchandise(RequestType.SEARCH_WITH_KEYWORD, params, true);
			}
			// Done after the request is sent but before its response arrives. filters starts null,
			// and categoryChanged makes the response's filter tree become the new filters.
			filters = null;
			categoryChanged = true;
		} else {
			// Returning from another screen only re-evaluates which view to show from the current
			// cursor and loadState.
			updateViewState();
		}
		// From here on, a resume keeps the list until something sets resultReturned back to false.
		resultReturned = true;
		// Re-applies the sort button text and highlight, which also sends the sort tracking event
		// again.
		selectSort(sortIndex);
		updateFilterTick(filters);
		if (searchType == SearchType.SEARCH_WITH_CATEGORY.getValue()) {
			categoryAdapter.setSelectedPosition(parentCategoryIndex);
			firstList.setSelection(parentCategoryIndex);
			categoryAdapter.notifyDataSetChanged();
			subCategoryAdapter.setSelectedId(categoryId);
			secondList.setSelection(childCategoryIndex);
			subCategoryAdapter.notifyDataSetChanged();
		}
		updateCartBadge();

		//进入当前页面埋点
		if("6".equals(fromType)) {
			AnalyticsTracker.onPageResume(this, "6");
		} else {
			AnalyticsTracker.onPageResume(this, "5");
		}
	}

	final void updateViewState() {
		// With cached rows, the list and cart window show. Otherwise loadState 1 shows the empty
		// view, 2 the network error, and 0 leaves the views as they are.
		if (merchandiseCursor != null && merchandiseCursor.getCount() > 0) {
			merchEmptyView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.GONE);
			merchandiseList.setVisibility(View.VISIBLE);
			floatWindow.setVisibility(View.VISIBLE);
		} else {
			if(secondaryCursor != null && secondaryCursor.getCount() > 0) {
				floatWindow.setVisibility(View.VISIBLE);
			} else {
				floatWindow.setVisibility(View.GONE);
			}
			
			if (loadState == 1) {
				merchandiseList.setVisibility(View.GONE);
				netErrorView.setVisibility(View.GONE);
				merchEmptyView.setVisibility(View.VISIBLE);
				
			} else if (loadState == 2) {
				merchandiseList.setVisibility(View.GONE);
				netErrorView.setVisibility(View.VISIBLE);
				merchEmptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The cache is emptied first so rows from this session do not stay in the table. The
		// exception is then reported and passed to the handler found in onCreate.
		clearMerchandiseCache();
		CrashReporter.report(this, ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
