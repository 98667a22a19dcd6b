/*
 * Runs the favorites screen: a merchandise/shop tab header with an edit mode, and a keyword search
 * overlay whose results fill a swipeable list. A search runs through loadFavorites and requestNet,
 * comes back as onSuccess, and updateList merges it into the shared NetSearchFavoriteMerList
 * instance before handing it to favoriteAdapter. Cancelling a favorite from the results goes
 * through a confirm dialog, then cancelFavorite, and the CancelFavoriteMerchandise model reports
 * back through the Observer update callback. The fields removePosition, searchChanged, keyword and
 * cartShown carry state between these steps, so the main favorites list is reloaded only when a
 * search actually removed something.
 */
package com.calmebex.market.account.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.customshapeview.meg7.widget.CustomShapeImageView;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.KeyboardUtils;
import com.torsano.lib.core.utils.LogUtils;
import com.torsano.lib.core.utils.ToastUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.FavoriteMerListSwipeAdapter;
import com.calmebex.market.account.bean.NetSearchFavoriteMerList;
import com.calmebex.market.account.fragment.FavoriteListFragment;
import com.calmebex.market.account.fragment.SearchResultFragment;
import com.calmebex.market.account.model.CancelFavoriteMerchandise;
import com.calmebex.market.account.net.FavoriteModel;
import com.calmebex.market.anim.account.FavoriteAnimator;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.ApiErrorNotifier;
import com.calmebex.market.detail.activity.ArrivalNoticeActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.PriceNoticeActivity;
import com.calmebex.market.search.activity.SimilarListActivity;
import com.calmebex.market.shopcart.fragment.CartAddDialog;
import com.calmebex.market.shopcart.fragment.FloatCartFragment;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.AppSessionHelper;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.ClearEditText;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class FavoriteActivity extends FNBaseActivity implements View.OnClickListener,
    ExNetIble, Observer {

  /**
   * Request code for detail pages opened from search results; onActivityResult matches it to
   * reload the first result page.
   */
  private static final int REQUEST_DETAIL = 4;

  private static final String TAG = FavoriteActivity.class.getSimpleName();
  private static final int ORIENTATION_VERTICAL = 1;
  private static final int DEFAULT_TAB = 0;
  /**
   * Tab values are radio-button child indexes in favorite_tab_group; initData resets any value
   * above TAB_SHOP to DEFAULT_TAB.
   */
  public static final int TAB_MER = 0;
  public static final int TAB_SHOP = 1;
  private static final int SHORT_DELAY = 150;
  private static final int ANIM_DURATION = 300;
  /**
   * Extra key built from the simple class name, giving "FavoriteActivity_tab_index".
   */
  public static final String TAB_INDEX_EXTRA = TAG + "_tab_index";
  private static final int ACTION_REFRESH = 2;
  private static final int ACTION_LOAD_MORE = 3;
  /**
   * The page type is passed to requestNet as its result code and comes back as resultCode in
   * onSuccess, where it decides between replacing and appending the list.
   */
  private static final int PAGE_TYPE_FIRST = 2;
  private static final int PAGE_TYPE_MORE = 3;
  FragmentManager fragmentManager;
  FavoriteListFragment favoriteListFragment;
  SearchResultFragment searchResultFragment;
  FavoriteMerListSwipeAdapter favoriteAdapter;
  com.nineoldandroids.a.a itemAnimator = null;
  RecyclerView searchResultList;
  ClearEditText searchEditText;

  FloatCartFragment cartFragment;
  CustomShapeImageView cartAnimImage;
  LinearLayout rightContent;
  View tabIndicator;
  FavoriteAnimator cartAnimator;
  SearchListAnimator searchListAnimator;
  String keyword;
  int loadState = 0;
  private CancelFavoriteMerchandise cancelModel;
  private int selectedTab;
  private Animation slideInBottom, slideOutTop, slideInTop, slideOutBottom;
  private View tabLayout;
  private View floatCartContent;
  private View backTopView;
  private TextView editTitle;
  private LinearLayout searchLayout;
  private LinearLayout noResultLayout;
  private TextView editButton;
  private View searchButton;
  private View searchBackView;
  /**
   * True once the floating cart and back-to-top button have been animated in; showBackTop and
   * hideBackTop only animate on a change of this flag.
   */
  private boolean cartShown = false;

  /**
   * Opens the screen on a given tab; the index travels in TAB_INDEX_EXTRA and is clamped in
   * initData.
   */
  public static void start(Context context, int selectedTabIndex) {
    Intent intent = new Intent(context, FavoriteActivity.class);
    intent.putExtra(TAB_INDEX_EXTRA, selectedTabIndex);
    context.startActivity(intent);
  }

  @Override
  protected void initData() {
    super.initData();
    // Registers this activity as the ExNetIble receiver, so requestNet results arrive in onSuccess
    // and onError.
    registerNet(this, null, null);
    selectedTab = getIntent().getIntExtra(TAB_INDEX_EXTRA, DEFAULT_TAB);
    if (selectedTab > TAB_SHOP) {
      selectedTab = DEFAULT_TAB;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_favorite;
  }

  @Override
  protected void initView() {
    super.initView();
    initTabs();
    initAnimations();
    initSearchViews();
  }

  @Override
  protected void initListener() {
    super.initListener();
    // The cancel model is created only once, here; cancelFavorite relies on it, so this must run
    // before any cancel can be confirmed.
    if (cancelModel == null) {
      cancelModel = new CancelFavoriteMerchandise();
    }
    cancelModel.addObserver(this);
  }

  private void initTabs() {
    fragmentManager = getSupportFragmentManager();
    editTitle = (TextView) findViewById(R.id.tv_edit_title);
    tabLayout = findViewById(R.id.layout_favorite_tab);
    tabIndicator = findViewById(R.id.v_favorite_tab_indicator);
    rightContent = (LinearLayout) findViewById(R.id.layout_right_content);
    RadioGroup tabGroup = (RadioGroup) findViewById(R.id.favorite_tab_group);
    // The listener is attached before the initial button is checked, so a change of checked state
    // for the starting tab goes through TabCheckListener.
    tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    ((RadioButton) tabGroup.getChildAt(selectedTab)).setChecked(true);
    View backView = findViewById(R.id.iv_back_view);
    backView.setOnClickListener(this);
    searchButton = findViewById(R.id.iv_search_btn);
    searchButton.setOnClickListener(this);
    editButton = (TextView) findViewById(R.id.tv_edit_btn);
    editButton.setOnClickListener(this);
    // 收藏tab
    Track track = new Track(1);
    // The tracked content is the merchandise tab label when selectedTab is 0 and the shop tab
    // label otherwise.
    track.setPage_id("69").setPage_col("6066").setTrack_type("1")
        .setCol_pos_content(selectedTab == 0 ? getString(R.string.favorite_tab_mer) : getString(R.string
            .favorite_tab_shop));
    TrackUtils.onTrack(track);
  }

  private void initAnimations() {
    // Three of the four animations are set to ANIM_DURATION (300 ms); slideOutTop keeps the
    // duration from its resource.
    slideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
    slideInBottom.setDuration(ANIM_DURATION);
    slideOutTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
    slideInTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
    slideInTop.setDuration(ANIM_DURATION);
    slideOutBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
    slideOutBottom.setDuration(ANIM_DURATION);
  }

  private void initSearchViews() {
    searchLayout = (LinearLayout) findViewById(R.id.layout_favorite_mer_list_search);
    searchBackView = findViewById(R.id.btn_search_back_view);
    searchBackView.setOnClickListener(this);
    searchEditText = (ClearEditText) findViewById(R.id.cet_keyword);
    searchEditText.setOnEditorActionListener(new SearchActionListener(this));

    findViewById(R.id.v_cancel_action).setOnClickListener(this);
    findViewById(R.id.layout_search_container).setOnClickListener(this);
    noResultLayout = (LinearLayout) findViewById(R.id.layout_search_no_result);
    searchResultList = (RecyclerView) findViewById(R.id.rv_favorite_mer_list_search_result);
    // ORIENTATION_VERTICAL is 1, the same value LinearLayoutManager uses for a vertical list.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, ORIENTATION_VERTICAL, false);
    searchResultList.setLayoutManager(layoutManager);
    searchResultList.addOnScrollListener(new ScrollListener());
    // This adapter serves only the search result list; row actions reach MerchandiseClickListener,
    // and list events and data changes reach the two activity-bound listeners.
    favoriteAdapter = new FavoriteMerListSwipeAdapter(this, new ListEventListener(this));
    favoriteAdapter.setOnMerchandiseActionListener(new MerchandiseClickListener());
    favoriteAdapter.setDataListener(new AdapterDataListener(this));
    searchResultList.setAdapter(favoriteAdapter);
    floatCartContent = findViewById(R.id.float_shop_cart_content);
    // The floating cart fragment is placed into float_shop_cart_content. From Honeycomb on, the
    // commit allows state loss, so it does not throw if the state was already saved.
    cartFragment = FloatCartFragment.newInstance(null, null);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.b(R.id.float_shop_cart_content, cartFragment);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      transaction.commitAllowingStateLoss();
    } else {
      transaction.commit();
    }
    cartAnimImage = (CustomShapeImageView) findViewById(R.id.shape_iv_shop_cart_anim);
    backTopView = findViewById(R.id.iv_back_top);
    backTopView.setOnClickListener(this);
  }

  @Override
  public Map<String, String> onInitNet(int method) {
    // Returning null means no shared parameters; each request builds its own through
    // FavoriteModel.buildParams.
    return null;
  }

  /**
   * Stores the keyword so onActivityResult can repeat the same query, then always asks for page 1
   * as PAGE_TYPE_FIRST, so the response replaces any earlier results. Exceptions are printed and
   * swallowed.
   */
  final void loadFavorites(String keyword) {
    try {
      this.keyword = keyword;
      ProgressUtils.showProgress(this);
      Map<String, String> params = FavoriteModel.getInstance().buildParams(keyword, 1);
      requestNet(FNConstants.EnvConfig.getConfig().
          wirelessAPI.favoriteList, params,
          PAGE_TYPE_FIRST, true, NetSearchFavoriteMerList.class);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back_view:
        back();
        break;
      case R.id.iv_search_btn: {
        // Swiped-open rows in the main list are closed before the search overlay covers them.
        if (favoriteListFragment != null) {
          favoriteListFragment.closeOpenItems();
        }
        searchLayout.setVisibility(View.VISIBLE);
        searchEditText.requestFocus();
        searchEditText.requestFocusFromTouch();
        KeyboardUtils.getInstance().showSoftInput(this, searchEditText);

        Track track = new Track(1);
        track.setPage_id("69").setPage_col("6178").setTrack_type("2");
        TrackUtils.onTrack(track);
      }
      break;
      case R.id.tv_edit_btn:
        if (favoriteListFragment != null) {
          favoriteListFragment.closeOpenItems();
          // An edit state of 0 means not editing, so the button enters edit mode and swaps the
          // header; any other state leaves it. When the list fragment is null, the button does
          // nothing.
          if (favoriteListFragment.getEditState() == 0) {
            favoriteListFragment.enterEditMode();
            editButton.setText(getResources().getText(R.string.finish));
            showEditHeader();
            searchButton.setVisibility(View.INVISIBLE);
          } else {
            exitEditMode();
          }
          Track track = new Track(1);
          track.setPage_id("69").setPage_col("6179").setTrack_type("2");
          TrackUtils.onTrack(track);
        }
        break;
      case R.id.btn_search_back_view:
      case R.id.v_cancel_action:
      // The back arrow, the cancel action and taps on the search container all close the search
      // the same way.
      case R.id.layout_search_container: {
        closeSearch();
      }
      break;
      case R.id.iv_back_top: {
        // Jumps to the first row and retracts the button at once instead of waiting for
        // onScrolled.
        searchResultList.scrollToPosition(0);
        hideBackTop();
      }
      break;
    }
  }

  /**
   * The animator is created lazily here. hideBackTop only acts once cartShown is true, which only
   * this method sets, so the animator always exists by then.
   */
  private void showBackTop() {
    if (!cartShown) {
      //根据滚动状态，显示回到顶部和购物车
      if (cartAnimator == null) {
        cartAnimator = new FavoriteAnimator();
      }
      if (backTopView.getVisibility() != View.VISIBLE) {
        backTopView.setVisibility(View.VISIBLE);
      }
      // Both the cart and the back-top animations run for 400 ms, so they move together.
      cartAnimator.animateCartForward(floatCartContent, 400);
      cartAnimator.animateBackTopIn(backTopView, 400);
      cartShown = true;
    }
  }

  private void hideBackTop() {
    if (cartShown) {
      cartAnimator.animateCartBackward(floatCartContent, 400);
      cartAnimator.animateBackTopOut(backTopView, 400);
      cartShown = false;
    }
  }

  /**
   * Public so the list fragment can also end edit mode; favoriteListFragment must be non-null, and
   * onClick only calls this after checking that.
   */
  public void exitEditMode() {
    favoriteListFragment.exitEditMode();
    editButton.setText(getResources().getText(R.string.btn_text_edit));
    showTabHeader();
    searchButton.setVisibility(View.VISIBLE);
  }

  /**
   * Each view starts its animation before its visibility changes, so the title slides in from the
   * bottom while the tab bar slides out at the top.
   */
  private void showEditHeader() {
    editTitle.startAnimation(slideInBottom);
    editTitle.setVisibility(View.VISIBLE);
    tabLayout.startAnimation(slideOutTop);
    tabLayout.setVisibility(View.GONE);
  }

  /**
   * The reverse of showEditHeader: the tab bar slides back in from the top and the edit title
   * slides out at the bottom.
   */
  private void showTabHeader() {
    tabLayout.startAnimation(slideInTop);
    tabLayout.setVisibility(View.VISIBLE);
    editTitle.startAnimation(slideOutBottom);
    editTitle.setVisibility(View.GONE);
  }

  /**
   * Applies the same transaction call to whichever of the two fragments exists, skipping null
   * ones.
   */
  private void hideFragments(FragmentTransaction transaction) {
    if (favoriteListFragment != null) {
      transaction.b(favoriteListFragment);
    }
    if (searchResultFragment != null) {
      transaction.b(searchResultFragment);
    }
  }

  /**
   * Set when a cancel succeeds from the search results; closeSearch uses it to refresh the main
   * list only when something changed, then clears it.
   */
  private boolean searchChanged = false;
  private void closeSearch() {
    Utils.hideSoftInput(searchEditText);
    // Clearing the text means the overlay opens empty next time.
    searchEditText.setText("");
    if (favoriteListFragment != null) {
      if (searchChanged) {
        favoriteListFragment.refreshList();
      }
      favoriteListFragment.onSearchClosed();
    }
    searchChanged = false;
    searchLayout.setVisibility(View.GONE);
    searchResultList.setVisibility(View.GONE);
    noResultLayout.setVisibility(View.GONE);
  }

  public void hideRightContent() {
    if (rightContent != null) {
      rightContent.setVisibility(View.GONE);
    }
  }

  public void showRightContent() {
    if (rightContent != null) {
      rightContent.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onBackPressed() {
    // While the search overlay is up, Back closes the search through the back view's click path
    // instead of finishing the activity.
    if (searchLayout.getVisibility() == View.VISIBLE) {
      searchBackView.performClick();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onSuccess(int resultCode, Object message, boolean isCache, String requestUrl) {
    ProgressUtils.hideProgress();
    LogUtils.getInstance().e(TAG + " ====> onSuccess：message == " + message);
    if (message != null) {
      switch (resultCode) {
        case PAGE_TYPE_FIRST:
        case PAGE_TYPE_MORE:
          if (message instanceof NetSearchFavoriteMerList) {
            updateList(resultCode, ((NetSearchFavoriteMerList) message).body);
          }
          break;
      }
    }
  }

  @Override
  public void onError(int errorCode, int errorNo, String errorNote, String token) {
    // A failed request only hides progress and logs the error; the list and the no-result view
    // stay as they were.
    ProgressUtils.hideProgress();
    LogUtils.getInstance().e(TAG + " ====> 操作失败" + "：message == " + errorNote);
  }

  /**
   * Copies the paging counters into the shared instance. PAGE_TYPE_FIRST replaces goodsList and
   * PAGE_TYPE_MORE appends to it: a first page of 10 followed by a second page of 10 leaves 20
   * items, and the adapter gets all 20. Other page types leave goodsList unchanged.
   */
  private void updateList(int pageType, NetSearchFavoriteMerList newList) {
    NetSearchFavoriteMerList.getInstance().count = newList.count;
    NetSearchFavoriteMerList.getInstance().pageIndex = newList.pageIndex;
    NetSearchFavoriteMerList.getInstance().totalPageCount = newList.totalPageCount;
    // 刷新
    if (pageType == PAGE_TYPE_FIRST) {
      NetSearchFavoriteMerList.getInstance().goodsList = newList.goodsList;
    } else if (pageType == PAGE_TYPE_MORE) {
      // 加载更多
      NetSearchFavoriteMerList.getInstance().goodsList.addAll(newList.goodsList);
    }
    // An empty result shows the no-result view and also hides the floating cart, which comes back
    // only with a non-empty first page.
    if (NetSearchFavoriteMerList.getInstance().goodsList.size() == 0) {
      // 展示无结果
      searchResultList.setVisibility(View.GONE);
      noResultLayout.setVisibility(View.VISIBLE);
      floatCartContent.setVisibility(View.GONE);
    } else {
      if (noResultLayout.getVisibility() == View.VISIBLE) {
        noResultLayout.setVisibility(View.GONE);
      }
      // The adapter is given the whole accumulated list each time, not just the new page.
      favoriteAdapter.setData(null, NetSearchFavoriteMerList.getInstance().goodsList);
      searchResultList.setVisibility(View.VISIBLE);
      if (pageType == PAGE_TYPE_FIRST) {
        floatCartContent.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Row index of the cancel in flight, kept from cancelFavorite until the observer result arrives,
   * then reset to -1. Only one cancel is tracked at a time.
   */
  private int removePosition = -1;

  /**
   * The confirm listener keeps the row position and favorite id, so cancelFavorite receives both
   * once the user confirms.
   */
  private void showCancelDialog(final int position, final String favoriteId) {
    new MaterialDialog.Builder(this)
        .title("提示")
        .content("取消收藏？")
        .positiveText("确定")
        .negativeText("取消")
        .positiveColorRes(R.color.color_blue_009688)
        .negativeColorRes(R.color.color_blue_009688)
        .callback(new CancelConfirmListener(this, position, favoriteId))
        .show();
  }

  /**
   * Records the row before the async request so update can remove the same row when the model
   * reports success.
   */
  final void cancelFavorite(int position, String favoriteIds) {
    removePosition = position;
    cancelModel.asyncCancelByIds(1, favoriteIds);
  }

  @Override
  public void update(Observable observable, Object o) {
    if (observable instanceof ApiErrorNotifier
        && ((ApiErrorNotifier) observable).getErrorCode() == 9000) {
      handleErrorDesc(((ApiErrorNotifier) observable).getErrorDesc());
    } else if (observable instanceof CancelFavoriteMerchandise) {
      if (cancelModel.getErrorCode() == 0) {
        searchChanged = true;
        favoriteAdapter.removeItem(removePosition);
        ToastUtils.getInstance().show(this, getString(R.string.remove_collect_success));
        if (favoriteAdapter.getDataCount() == 0) {
          searchResultList.setVisibility(View.GONE);
          noResultLayout.setVisibility(View.VISIBLE);
        }
      } else {
        String errorStr = cancelModel.getErrorDesc();
        if (!Utils.isEmpty(errorStr)) {
          ToastUtils.getInstance().show(this, errorStr);
        }
      }
      removePosition = -1;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any return with this request code reloads page 1 for the stored keyword, whatever the
    // resultCode; unlike loadFavorites, no progress is shown.
    if (requestCode == REQUEST_DETAIL) {
      // 如果是详情页返回，收藏搜结果进行刷新
      Map<String, String> params = FavoriteModel.getInstance().buildParams(keyword, 1);
      requestNet(FNConstants.EnvConfig.getConfig().
          wirelessAPI.favoriteList, params,
          PAGE_TYPE_FIRST, true, NetSearchFavoriteMerList.class);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (cancelModel != null) {
      cancelModel.deleteObserver(this);
    }
    AppSessionHelper.clearSession();
  }

  boolean autoRefresh = true;
  /**
   * Turns adapter row actions into navigation, dialogs and tracking. Positions are tracked
   * 1-based, so row 0 is reported as "1".
   */
  class MerchandiseClickListener implements FavoriteMerListSwipeAdapter.OnMerchandiseActionListener {

    private MerchandiseClickListener() {}

    @Override
    public void onItemClick(Merchandise merchandise, int clickedPosition) {
      // Started for a result with REQUEST_DETAIL, so returning from the detail page refreshes the
      // search results.
      String goodsId = merchandise.getSm_seq();
      int it = merchandise.getSaleType();
      Intent intentDetail = new Intent(FavoriteActivity.this, MerDetailActivity.class);
      intentDetail.putExtra("saleType", it);
      intentDetail.putExtra("merchandiseId", goodsId);
      // Passes the current cart count from ShopcartModel as buyNum.
      intentDetail.putExtra("buyNum", ShopcartModel.oneInstance().getCount());
      startActivityForResult(intentDetail, REQUEST_DETAIL);
    }

    @Override
    public void onCancelFavorite(Merchandise merchandise, int clickedPosition) {
      showCancelDialog(clickedPosition, merchandise.getFavorite_id());
    }

    @Override
    public void onAddToCart(Merchandise merchandise, ImageView imageView, int clickedCartPosition) {
      // Add-to-cart taps are ignored while itemAnimator exists and reports that it is running.
      if (itemAnimator == null || !itemAnimator.isRunning()) {
        String goodsId = merchandise.getSm_seq();
        // Sale type 1 is tracked with its own column here and then goes to the detail branch
        // below.
        if (merchandise.getSaleType() == 1) {
          Track track = new Track(1);
          track.setPage_id("69").setPage_col("6185").setTrack_type("2").setCol_position(String
              .valueOf(clickedCartPosition + 1)).setCol_pos_content(goodsId);
          TrackUtils.onTrack(track);
        }
        // Sale types 1, 9, 11 and 13 open the detail page instead of the add-to-cart dialog. For
        // example, type 9 goes to MerDetailActivity, while type 2 shows CartAddDialog with an
        // image callback for the row's picture.
        if (merchandise.getSaleType() != 1
            && merchandise.getSaleType() != 9
            && merchandise.getSaleType() != 11
            && merchandise.getSaleType() != 13) {
          String imageUrl = merchandise.getSm_pic();
          CartAddDialog.create(14, goodsId).show(getSupportFragmentManager(), new ImageLoadCallback
              (this, imageView, imageUrl));
          Track track = new Track(1);
          track.setPage_id("69").setPage_col("3010").setTrack_type("2").setCol_position(String
              .valueOf(clickedCartPosition + 1)).setCol_pos_content(goodsId);
          TrackUtils.onTrack(track);
        } else {
          // 跳转详情
          Intent intentDetail = new Intent(FavoriteActivity.this, MerDetailActivity.class);
          intentDetail.putExtra("merchandiseId", goodsId);
          startActivity(intentDetail);
        }
      }
    }

    @Override
    public void onFindSimilar(Merchandise merchandise, int clickedPosition) {
      // Opens the similar-items list for this item's sm_seq, then tracks the click.
      SimilarListActivity.start(FavoriteActivity.this, merchandise
          .getSm_seq(), 2);
      Track track = new Track(1);
      track.setPage_id("69").setPage_col("6182").setTrack_type("2")
          .setCol_position(String.valueOf(clickedPosition + 1)).setCol_pos_content(merchandise.getSm_seq());
      TrackUtils.onTrack(track);
    }

    @Override
    public void onPriceNotice(Merchandise merchandise, int clickedPosition) {
      // Opens the page only when Utils.checkLogin returns true; otherwise nothing is started or
      // tracked.
      if(Utils.checkLogin(FavoriteActivity.this, 2)){
        Intent intent = new Intent(FavoriteActivity.this, PriceNoticeActivity.class);
        intent.putExtra("goods_image", merchandise.getSm_pic());
        intent.putExtra("goods_price", merchandise.getSm_price());
        intent.putExtra("goods_name", merchandise.getSm_name());
        intent.putExtra("sm_seq", merchandise.getSm_seq());
        // No color/size or share link is available from a favorites row, so both are sent as empty
        // strings.
        intent.putExtra("color_size", "");
        intent.putExtra("share_url", "");
        intent.putExtra("itType", merchandise.getSm_item_type());
        startActivity(intent);
        Track track = new Track(1);
        track.setPage_id("69").setPage_col("6183").setTrack_type("2").setCol_position(String
            .valueOf(clickedPosition + 1)).setCol_pos_content(merchandise.getSm_seq());
        TrackUtils.onTrack(track);
      }
    }

    @Override
    public void onArrivalNotice(Merchandise merchandise, int clickedPosition) {
      if(Utils.checkLogin(FavoriteActivity.this, 3)) {
        // The price is passed in two argument positions, and the two empty strings fill the same
        // slots left blank on the price-notice intent.
        ArrivalNoticeActivity.start(FavoriteActivity.this, merchandise.getSm_pic(), merchandise.getSm_name(),
            merchandise.getSm_price(), "", merchandise.getSm_seq(), "", merchandise.getSm_price(), merchandise
                .getSm_item_type());
        Track track = new Track(1);
        track.setPage_id("69").setPage_col("6184").setTrack_type("2").setCol_position(String
            .valueOf(clickedPosition + 1)).setCol_pos_content(merchandise.getSm_seq());
        TrackUtils.onTrack(track);
      }
    }
  }

  /**
   * Drives the back-to-top button and floating cart from the search list's scroll position.
   */
  private class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // The adapter is told about every scroll state change.
      favoriteAdapter.handleScrollStateChanged();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      LinearLayoutManager manager = (LinearLayoutManager) searchResultList.getLayoutManager();
      // The button appears once the first visible row index passes 4. Index 5 shows it and index 4
      // hides it; repeated calls in the same state do nothing because of cartShown.
      if(manager.findFirstVisibleItemPosition() > 4) {
        showBackTop();
      } else {
        hideBackTop();
      }
    }
  }
}
