/*
 * Runs the shopping-cart screen. It shows the cart's packages in one pull-to-refresh list, or,
 * when the cart is empty, a second list of recommended merchandise, and turns taps into
 * asynchronous requests on the shared ShopcartModel and ShopcartRecommendModel singletons. The
 * fragment observes both models only while visible, and update() reacts to each notification: it
 * re-queries, redraws or shows dialogs depending on the Integer result code the cart model passes.
 * The fields cartInfo, packageList, selectedItems and rows hold the shared state between
 * callbacks. Edit mode swaps the checkout footer for delete and move-to-favourites buttons and
 * changes what "check all" means.
 */
package com.calmebex.market.shopcart.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.TaskExecutor;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.anim.searchlist.BackTopAnimator;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.ShopcartRow;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;
import com.calmebex.market.common.search.LocalSearchPresenter;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.shopcart.adapter.RecMerchandiseAdapter;
import com.calmebex.market.shopcart.adapter.ShopCartAdapter;
import com.calmebex.market.shopcart.adapter.rows.ShopCartBaseRow;
import com.calmebex.market.shopcart.bean.CartModifyType;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ErrorListItem;
import com.calmebex.market.shopcart.bean.ListItem;
import com.calmebex.market.shopcart.bean.PackageListItem;
import com.calmebex.market.shopcart.bean.PopInfo;
import com.calmebex.market.shopcart.bean.Request.CartCleanRequestData;
import com.calmebex.market.shopcart.bean.Request.CartDeleteRequestData;
import com.calmebex.market.shopcart.bean.Request.CartModifyRequestData;
import com.calmebex.market.shopcart.bean.Request.CartMove2FavRequestData;
import com.calmebex.market.shopcart.bean.Request.CartQueryRequestData;
import com.calmebex.market.shopcart.bean.Request.CartRecommendRequestData;
import com.calmebex.market.shopcart.bean.ShopCartCampItem;
import com.calmebex.market.shopcart.bean.ShopCartResponInfo;
import com.calmebex.market.shopcart.bean.ShopcartItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.shopcart.model.ShopcartRecommendModel;
import com.calmebex.market.shopcart.view.CartNumControl;
import com.calmebex.market.shopcart.view.ShopcartPullToRefreshListView;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.DeSlideHorizontalListView;
import com.calmebex.market.view.FNNavigationBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Timer;

/**
 * Also serves as the click listener for the pay, login and go-shopping views through
 * onClick(View), and as the java.util.Observer of both models. The lint suppression covers the
 * whole class. Many members are package-private, so helper listener classes built with this
 * fragment, such as ShopcartCallbackImpl, can reach them.
 */
@SuppressLint("NewApi")
public class CartFragment extends BaseFragment implements View.OnClickListener,
        Observer {

    /**
     * Used as the page name passed to TrackUtils.onPageStart and onPageEnd, and as the key handed
     * to Utils.createBitmapUtils.
     */
    private static final String TAG = "com.calmebex.market.ui.CartFragment";
    /**
     * Passed to startActivityForResult by openMerchandiseDetail. onActivityResult has no branch of
     * its own for it; it only forwards every result to campaignDialog.
     */
    public static final int REQUEST_MER_DETAIL = 3842; // 商品详情的code 0xf02
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_HIDE = 2;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    // 购物车引导
    private static final String GUIDE_KEY = "cart_is_show_guide";
    /**
     * Inner ListView of cartRefreshList. Any announcement header added to it shifts item
     * positions, which scrollToPackage compensates for with a fixed offset.
     */
    ListView listView;
    TextView shoppingTip;
    //购物车推荐
    private LinearLayout recLayout;
    private TextView recTitle;
    private DeSlideHorizontalListView recList;
    private TextView moreRecText;
    private View backTopView;
    /**
     * Created in exInitView and released in onDestroyView, so it is null whenever no view exists.
     */
    private com.lidroid.xutils.BitmapUtils progressHolder;
    BackTopAnimator backTopAnimator;
    /**
     * Static, so its value is shared by every instance and survives the fragment. Most request
     * objects are built with it, and CheckAllListener overwrites it with "21" before sending a
     * selection change.
     */
    public static String fromType;
    private TextView rightNavText;
    private RelativeLayout footLayout;
    LinearLayout noDataLayout;
    Timer guideTimer;
    private LocalSearchPresenter cartRefreshHelper;
    /**
     * Read only by refreshView, which shows or hides the left navigation view each redraw; once
     * set through setShowLeftNav it is never reset here.
     */
    private boolean showLeftNav = false;
    private TextView totalPriceText;
    CheckBox checkAllBox;
    /**
     * Points at the package list inside the cartInfo last drawn by refreshView rather than a copy.
     * isAllChecked, countCheckedQty, buildRows and CheckAllListener all walk this list.
     */
    List<PackageListItem> packageList;
    private RelativeLayout cartLayout;
    private View loginTipView;
    private Button loginButton;
    private Button payButton;
    private View commonAmountView;
    private TextView leftNavView;
    private TextView totalScoreText;
    private LoadingHelper loadingHelper;
    private TextView clearLoseEfficacyBtn;
    TextView shoppingText;
    LinearLayout clearLoseEfficacyLayout;
    private AddShopcartDialog campaignDialog;
    private RecMerchandiseAdapter recAdapter;
    LinearLayout guideView;
    private LinearLayout recMoreView;
    private TextView recHeaderText;
    TextView needPayTitle;
    LinearLayout vvipDescLayout;
    TextView vvipDescText;
    private FrameLayout recHeaderLayout;
    private LinearLayout totalScoreLayout;
    private LayoutInflater mInflater;
    // 请求登录时的requestCode
    private int loginRequestCode = 17;
    /**
     * Null until the first cart response is read from ShopcartModel. refreshView, onClick and
     * others return early while it is null, and queryCartWithProgress shows a loading dialog only
     * in that case.
     */
    ShopCartResponInfo cartInfo = null;
    /**
     * Lets trackCartItems send the browse track once per showing. onHiddenChanged sets it back to
     * true each time the fragment becomes visible.
     */
    private boolean firstShow = true;

    ShopCartAdapter cartAdapter;

    /**
     * Pending quantity changes keyed by row id, filled by updateRowQty. update() clears it at the
     * start of every model notification, so anything buffered before a notification arrives is
     * dropped.
     */
    ArrayList<ShopcartRow> rows = new ArrayList<ShopcartRow>();

    boolean updatingQty = false;

    private OnCartChangedListener listener = null;

    /**
     * Recomputed by updateCheckAllEnabled: true when at least one main item in packageList has
     * able_check 1. It decides whether the check-all box is enabled outside edit mode.
     */
    boolean canCheckAll = false;
    /**
     * Items picked in edit mode for delete or move-to-favourites. Calls such as contains(new
     * EditInfo(main)) in isAllChecked and remove in CheckAllListener match entries only through
     * EditInfo's equals and hashCode.
     */
    Set<EditInfo> selectedItems = new HashSet<EditInfo>();

    boolean editMode = false;
    private RelativeLayout submitLayout;
    private RelativeLayout editLayout;
    /**
     * While true, resetEditMode leaves everything untouched. onResume clears it only after its own
     * resetEditMode call.
     */
    private boolean pendingRefresh = false;
    ShopcartPullToRefreshListView cartRefreshList;
    private MaterialDialog partBuyDialog = null;
    /**
     * Set by showPartBuyDialog. While true, update() treats result codes 11 to 13 as the go-ahead
     * to dismiss that dialog and open order submission, instead of running handleCartError.
     */
    public boolean partBuyShowing = false;
    /**
     * Loaded from EncryptedPrefs with a default of true. refreshView stores false and starts the
     * guide the first time it draws a non-empty cart, so the guide appears at most once per stored
     * preference.
     */
    private boolean showGuide = false;
    Button editDelButton;
    Button editMoveFavButton;
    /**
     * Makes showBackTop and hideBackTop idempotent, so repeated scroll callbacks do not restart
     * the animation.
     */
    private boolean backTopShown = false;
    /**
     * Notified at the end of update() after every Integer result from ShopcartModel, once the
     * application's cart count has been updated.
     */
    public interface OnCartChangedListener {

        void onCartChanged();
    }

    /**
     * Receives row-level actions from ShopCartAdapter, which is constructed with it in initViews.
     */
    CartActionCallback adapterListener = new ShopcartCallbackImpl(this);

    /**
     * Both header fields are created lazily by updateAnnouncementHeader the first time an
     * announcement is present, and then reused.
     */
    FrameLayout headerFrame = null;
    LinearLayout vvipHeaderView = null;
    ShopcartPullToRefreshListView noDataRefreshList;
    private ListView noDataListView;
    int pendingHeaderIndex = 0;
    boolean headerShown = false;
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    Handler handler = new HideMessageHandler(this);

    /**
     * Hands BaseFragment a new CartRefreshListener bound to this fragment on every call, to use as
     * the retry action of the no-network screen.
     */
    @Override
    public NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new CartRefreshListener(this);
    }

    /**
     * Both navigation views start hidden. refreshView later shows the right one for a non-empty
     * cart, and the left one when showLeftNav is set. The references are kept because
     * resetEditMode, toggleEditMode and refreshView change their text and visibility;
     * resetEditMode does nothing while rightNavText is still null.
     */
    @Override
    public void initFNNavigationBar(FNNavigationBar view) {
        super.initFNNavigationBar(view);
        showFNNavigationBar();
        view.setTitle("购物车");
        view.getTvRightDefault().setVisibility(View.GONE);
        view.getTvRightDefault().setOnClickListener(
                new CartActivityClickListener(this));
        view.getLeftView().setVisibility(View.GONE);
        view.getLeftView().setOnClickListener(new BackClickListener(this));
        rightNavText = getFNNavigationBar().getTvRightDefault();
        leftNavView = getFNNavigationBar().getLeftView();
    }

    /**
     * 商品数量调整弹框
     */
    void showNumDialog(final ShopcartMerchandiseMain pop_info) {
        // The dialog can neither be cancelled nor auto-dismissed, so it stays open until
        // QuantityDialogCallback, built with the tapped item, closes it. The neutral colour is set
        // even though no neutral button text is given.
        final MaterialDialog numDialog = new MaterialDialog.Builder(
                getActivity()).title("修改购买数量")
                .titleColorRes(R.color.color_black)
                .customView(R.layout.shopcart_num_update, false).positiveText("确定")
                .positiveColorRes(R.color.color_blue_009688).negativeText("取消")
                .cancelable(false).autoDismiss(false).neutralColorRes(
                        R.color.color_blue_009688).callback(new QuantityDialogCallback(this, pop_info)).show();

        View dialogLayout = numDialog.getCustomView();
        TextView tvDesc = (TextView) dialogLayout.findViewById(R.id.desc);
        tvDesc.setText(pop_info.getSsm_limit_desc());
        // The control starts at the item's current quantity and is bounded by the item's
        // min_select and max_select.
        CartNumControl numControl = (CartNumControl) dialogLayout.findViewById(R.id.cnc);
        numControl.setNum(pop_info.getQty());
        numControl.setMinlimit(pop_info.getMin_select());
        numControl.setMaxlimit(pop_info.getMax_select());

        // Typing is routed to QuantityInputListener, which gets the dialog so it can act on it.
        // The edit field takes focus right away, and ShowKeyboardListener is attached to react
        // when the dialog reports it is shown.
        numControl.setListeners(new QuantityInputListener(this, numDialog), null);
        numControl.getEditNum().requestFocus();
        numDialog.setOnShowListener(new ShowKeyboardListener(this,numControl));

    }

    @Override
    protected int exInitLayout() {
        return R.layout.cart_fragment;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        // mInflater must be set before initViews, because initViews inflates commonAmountView and
        // the announcement header through it. The guide flag is read only after the views exist.
        mInflater = LayoutInflater.from(getActivity());
        progressHolder = Utils.createBitmapUtils(getActivity(), TAG);
        // 初始化控件
        initViews(view);
        // 查询购物车是否要显示按钮引导
        showGuide = EncryptedPrefs.getInstance(getActivity()).getBoolean(
                GUIDE_KEY, true);

    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // java.util.Observable.addObserver ignores an observer that is already registered, so
        // calling this in both onResume and onHiddenChanged does not register the fragment twice.
        ShopcartModel.oneInstance().addObserver(this);
        ShopcartRecommendModel.oneInstance().addObserver(this);
        TrackUtils.onPageStart(CartFragment.TAG);
        // 重置编辑状态
        resetEditMode();
        // The pay button stays disabled until refreshView has fresh data to decide from. The query
        // is sent only when the fragment is in the foreground and the views have been built.
        pendingRefresh = false;
        if (cartRefreshList != null)
            cartRefreshList.stopRefresh();
        if (payButton != null)
            payButton.setEnabled(false);
        if (isForeground() && cartRefreshList != null) {
            updateLoginTip();
            if (listView != null && cartAdapter != null
                    && cartAdapter.getCount() > 0) {
            }
            // With showLoading true, the blocking loading dialog appears only while cartInfo is
            // still null; later resumes refresh without it.
            queryCart(true, true);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ShopcartModel.oneInstance().deleteObserver(this);
        ShopcartRecommendModel.oneInstance().deleteObserver(this);
        TrackUtils.onPageEnd(CartFragment.TAG);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重置编辑状态
        resetEditMode();
        // Shown again through a fragment transaction: re-observe the models, jump the list back to
        // the top, re-arm browse tracking through firstShow, and re-query. When hidden, stop
        // observing so notifications no longer reach the hidden fragment.
        if (!hidden) {
            ShopcartModel.oneInstance().addObserver(this);
            ShopcartRecommendModel.oneInstance().addObserver(this);
            if (isForeground() && cartRefreshList != null) {
                updateLoginTip();
                firstShow = true;
                if (listView != null && cartAdapter != null
                        && cartAdapter.getCount() > 0) {
                    listView.setSelection(0);
                }
                queryCart(true, true);

            }
        } else {
            ShopcartModel.oneInstance().deleteObserver(this);
            ShopcartRecommendModel.oneInstance().deleteObserver(this);
        }
        if (cartRefreshList != null)
            cartRefreshList.stopRefresh();
        if (payButton != null)
            payButton.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // The bitmap helper is released before super.onDestroyView, while the fragment still has
        // its views.
        Utils.releaseBitmapUtils(progressHolder);
        progressHolder = null;
        super.onDestroyView();
    }

    private void initViews(View view) {
        // Builds two pull-to-refresh lists. cartRefreshList shows the cart through
        // ShopCartAdapter. noDataRefreshList shows the empty state: a header with the go-shopping
        // action, recommended merchandise from RecMerchandiseAdapter, and a more-items footer.
        cartLayout = (RelativeLayout) view
                .findViewById(R.id.shop_cart_layout);
        payButton = (Button) view.findViewById(R.id.pay_now_button);
        totalPriceText = (TextView) view.findViewById(R.id.cart_total_tx);
        checkAllBox = (CheckBox) view.findViewById(R.id.cb_check_all);
        checkAllBox.setOnClickListener(new CheckAllListener());
        needPayTitle = (TextView) view.findViewById(R.id.need_pay_title);
        guideView = (LinearLayout) view.findViewById(R.id.guide_view);
        guideView.setVisibility(View.GONE);
        backTopView = view.findViewById(R.id.btn_back_top);
        backTopView.setOnClickListener(new ScrollToTopListener(this));
        loginTipView = view.findViewById(R.id.cart_login_tip);
        loginButton = (Button) view.findViewById(R.id.cart_login);
        cartRefreshList = (ShopcartPullToRefreshListView) view.findViewById(R.id.cart_list);
        // Only pulling from the top is allowed, and scrolling stays possible while a refresh runs.
        // toggleEditMode switches this mode to DISABLED during edit mode.
        cartRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        cartRefreshList.setScrollingWhileRefreshingEnabled(true);
        cartRefreshList.initLoadingLayout();
        listView = cartRefreshList.getRefreshableView();

        vvipDescLayout = (LinearLayout) view.findViewById(R.id.layout_cart_vvip_desc);
        vvipDescLayout.setVisibility(View.GONE);
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_no_data);
        vvipDescText = (TextView) view.findViewById(R.id.tv_vvip_desc);
        listView.setDividerHeight(0);

        // Inflated with no parent, then placed in a throwaway FrameLayout with MATCH_PARENT width
        // and WRAP_CONTENT height (-1 and -2), which gives it layout params. The clear-invalid
        // layout and the recommendation row are looked up inside it below.
        commonAmountView = mInflater.inflate(R.layout.cart_common_amount, null);
        new FrameLayout(getActivity()).addView(commonAmountView, 0, new FrameLayout.LayoutParams(-1, -2));

        cartAdapter = new ShopCartAdapter(getActivity(), adapterListener);
        listView.setAdapter(cartAdapter);
        listView.setOnScrollListener(scrollListener);

        noDataRefreshList = (ShopcartPullToRefreshListView) view.findViewById(R.id.layout_no_data_refresh);
        noDataRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        noDataRefreshList.initLoadingLayout();
        noDataRefreshList.initRefreshState();
        noDataListView = noDataRefreshList.getRefreshableView();
        noDataRefreshList.setOnRefreshListener(new PullRefreshListener(CartFragment.this));

        payButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        clearLoseEfficacyBtn = (TextView) commonAmountView.findViewById(R.id.btn_clear_lose_efficacy);
        clearLoseEfficacyLayout = (LinearLayout) commonAmountView.findViewById(R.id.layout_clear_lose_efficacy);
        recLayout = (LinearLayout) commonAmountView.findViewById(R.id.ly_rec_content);
        recTitle = (TextView) recLayout.findViewById(R.id.tv_rec_title);
        recList = (DeSlideHorizontalListView) recLayout.findViewById(R.id.hl_rec_list);
        moreRecText = (TextView) recLayout.findViewById(R.id.tv_check_more);
        moreRecText.setVisibility(View.GONE);

        LinearLayout headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cart_fragment_no_data_header_view, null);
        recHeaderLayout = (FrameLayout) headerView.findViewById(R.id.ll_cart_nodata_rec_title);
        recAdapter = new RecMerchandiseAdapter(getActivity());
        noDataListView.setAdapter(recAdapter);
        noDataListView.addHeaderView(headerView);
        recMoreView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.shop_cart_rec_more_item, null);
        recHeaderText = (TextView) headerView.findViewById(R.id.header_tv);
        // These lookups go through noDataListView and find views inside the header added just
        // above, so they must stay after addHeaderView; run earlier, they would return null and
        // the click listener line would throw.
        shoppingTip = (TextView) noDataListView.findViewById(R.id.tv_shopping);
        shoppingText = (TextView) noDataListView.findViewById(R.id.shopping);
        shoppingText.setOnClickListener(CartFragment.this);

        footLayout = (RelativeLayout) view.findViewById(R.id.cart_foot);
        totalScoreLayout = (LinearLayout) view.findViewById(R.id.ll_total_score);
        totalScoreText = (TextView) view.findViewById(R.id.cart_total_score);
        submitLayout = (RelativeLayout) view.findViewById(R.id.layout_submit);
        editLayout = (RelativeLayout) view.findViewById(R.id.layout_edit);
        editDelButton = (Button) view.findViewById(R.id.btn_edit_del);
        editMoveFavButton = (Button) view
                .findViewById(R.id.btn_edit_move_to_fav);

        editDelButton.setOnClickListener(new CartCheckoutClickListener(this));
        editMoveFavButton.setOnClickListener(new CartSeqTrackClickListener(this));

        // The refresh listeners are attached only after both lists are fully set up, so a pull
        // cannot fire before the adapters exist.
        cartRefreshList.initRefreshState();
        cartRefreshList
                .setOnRefreshListener(new CartListPullRefreshListener(this));
        recAdapter.setActionListener(new MerchandiseActionListener(this));
    }

    // 跳转到商品详情
    void openMerchandiseDetail(Merchandise merchandise, int position) {
        // The detail screen gets the sale type, the merchandise id and the fixed source "21", and
        // is opened for a result under REQUEST_MER_DETAIL.
        String sm_seq = merchandise.getSm_seq();
        int saleType = merchandise.getSaleType();
        Intent detailIntent = new Intent(getActivity(), MerDetailActivity.class);
        detailIntent.putExtra("saleType", saleType);
        detailIntent.putExtra("merchandiseId", sm_seq);
        detailIntent.putExtra("fromType", "21");
        startActivityForResult(detailIntent, REQUEST_MER_DETAIL);
        /**
         * 购物车推荐商品点击跟踪
         */
        Track merClicktrack = new Track(1);
        // The track position is 1-based: an item at adapter position 0 is reported as "1",
        // position 4 as "5".
        merClicktrack.setPage_id("21").setPage_col("5010").setTrack_type("2").setCol_pos_content(merchandise.getSm_seq())
                .setCol_position((position + 1) + "");
        TrackUtils.onTrack(merClicktrack);
    }

    void showCampaignDialog(Merchandise merchandise, int position) {

        /**
         * 加入购物车点击事件跟踪
         */
        Track clickAddCartTrack = new Track(1);
        // Records the add-to-cart tap with the same 1-based position as openMerchandiseDetail
        // before the dialog opens.
        clickAddCartTrack.setPage_id("21").setPage_col("3010")
                .setTrack_type("2").setCol_pos_content(merchandise.getSm_seq()).setCol_position((position + 1) + "");
        TrackUtils.onTrack(clickAddCartTrack);

        // The dialog is kept in campaignDialog so onActivityResult can forward results to it.
        // CartSelectionListener is told what the user picks.
        campaignDialog = AddShopcartDialog.newInstance(11, merchandise.getSm_seq());
        campaignDialog.showFor(getChildFragmentManager(), new CartSelectionListener(this));

    }

    final void clearLoseEfficacyItems() {
        // Walks every package flagged package_lose_efficacy 1 and gathers an EditInfo for each
        // main item in all of its campaign groups. One confirm dialog opens per such package, so
        // two invalid packages mean two dialogs. Packages with no items open none.
        if (cartInfo != null && cartInfo.getPackage_list() != null &&
                cartInfo.getPackage_list().size() > 0) {
            for (PackageListItem packageListItem : cartInfo.getPackage_list()) {
                if (packageListItem.getInfo().getPackage_lose_efficacy() == 1) {
                    if (packageListItem.getList() != null && packageListItem.getList().size() > 0) {
                        List<EditInfo> loseEfficacyItems = new ArrayList<EditInfo>();
                        for (ListItem listItem : packageListItem.getList()) {
                            if (listItem.getShopcartList() != null && listItem.getShopcartList().size() > 0) {
                                for (ShopCartCampItem campItem : listItem.getShopcartList()) {
                                    for (ShopcartItem shopcartItem : campItem.getProduct_list()) {
                                        ShopcartMerchandiseMain main = shopcartItem.getMain();
                                        loseEfficacyItems.add(new EditInfo(main));
                                    }
                                }
                            }
                        }
                        if (loseEfficacyItems.size() > 0) {
                            showClearLoseEfficacyDialog(loseEfficacyItems);
                        }
                    }
                }
            }
        }
    }

    private void updateAnnouncementHeader() {
        if (cartInfo != null) {
            // With no announcement, the header frame is removed. Otherwise the header is filled in
            // and attached, which moves every cart row down one list position.
            if (StringHelper.getInstance().isNull(cartInfo.getCart_announcement())) {
                listView.removeHeaderView(headerFrame);
            } else {
                if (vvipHeaderView == null) {
                    vvipHeaderView = (LinearLayout) mInflater.inflate(R.layout.shopcart_vvip_header, null);
                    headerFrame = new FrameLayout(getActivity());
                    headerFrame.addView(vvipHeaderView, 0, new FrameLayout.LayoutParams(-1, -2));
                }

                TextView headerText = (TextView) vvipHeaderView.findViewById(R.id.tv_vvip_desc);

                // The text is the content followed by the link name, and only the link name is
                // coloured. Example: content "Free shipping " (14 characters) plus "Details" gives
                // a coloured span from 14 to 21.
                String allText = cartInfo.getCart_announcement().getContent() +
                        cartInfo.getCart_announcement().getUrlName();
                SpannableString spannableString = new SpannableString(allText);
                spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_007aff)),
                        cartInfo.getCart_announcement().getContent().length(),
                        allText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerText.setText(spannableString);
                headerText.setOnClickListener(new CartAnnouncementClickListener(this));

                // If the list already has any header, the frame is removed and added again instead
                // of added a second time. This keeps a single announcement header and moves it to
                // the end of the header list.
                if (listView.getHeaderViewsCount() < 1) {
                    listView.addHeaderView(headerFrame);
                } else {
                    listView.removeHeaderView(headerFrame);
                    listView.addHeaderView(headerFrame);
                }
            }
        }
    }

    public void showClearLoseEfficacyDialog(List<EditInfo> items) {
        // BatchDeleteDialogListener receives the collected items and acts on the confirm button;
        // cancelling sends nothing.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content("确认清空所有失效商品吗？")
                .positiveText("确定")
                .negativeText("取消")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new BatchDeleteDialogListener(this, items))
                .show();
    }

    final void updateLoginTip() {
        if (loginTipView == null)
            return;
        // Logged in: the login tip is hidden, and the VVIP line is shown only when cartInfo
        // carries a description; otherwise its visibility is left as it was. Logged out: the tip
        // is shown and the VVIP line is hidden.
        if (FNApplication.getInstance().getAccount().isLogin()) {
            loginTipView.setVisibility(View.GONE);
            if (cartInfo != null && !StringHelper.getInstance().isEmpty(cartInfo.getVvip_desc())) {
                vvipDescLayout.setVisibility(View.VISIBLE);
                vvipDescText.setText(cartInfo.getVvip_desc());
            }
        } else {
            loginTipView.setVisibility(View.VISIBLE);
            if (vvipDescLayout != null) {
                vvipDescLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setShowLeftNav() {
        showLeftNav = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back jumps to the home tab and consumes the key. This cast requires the host activity to
        // be MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && getActivity() != null) {
            ((MainActivity) getActivity()).clickViewById(R.id.main_tab_home);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 去逛逛
            case R.id.shopping:
                // Inside MainActivity this just switches to the home tab. From any other host it
                // starts MainActivity with flag 2 and CLEAR_TOP, so the activities above an
                // existing MainActivity are closed.
                if (getActivity() instanceof MainActivity) {

                    ((MainActivity) getActivity())
                            .clickViewById(R.id.main_tab_home);
                } else {

                    Intent intent = new Intent(getActivity(), MainActivity.class);

                    intent.putExtra("flag", 2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);

                }
                break;
            case R.id.cart_login:
                // 跳转到登录
                LoginActivity.startLogin(getActivity(), loginRequestCode);
                break;
            // Checkout runs these checks in order. Not logged in: open login. No cart data: do
            // nothing. A non-empty unable_buy_pop_desc_other: show it as a toast and stop. is_pop
            // 1: open the choose-cart dialog. skip_type 2: submit the order, with the overseas
            // flag when is_overseas is 1. skip_type 3: show the part-buy dialog. Anything else:
            // scroll to the blocking package and show its toast.
            case R.id.pay_now_button:
                if (!FNApplication.getInstance().getAccount().isLogin()) {
                    LoginActivity.startLogin(getActivity(), loginRequestCode);
                    return;
                }
                if (cartInfo == null)
                    return;

                if (!StringHelper.getInstance().isEmpty(cartInfo.getUnable_buy_pop_desc_other())) {
                    ToastUtils.showShortToast(cartInfo.getUnable_buy_pop_desc_other());
                    return;
                }
                PopInfo pop_info = cartInfo.getPop_info();
                if (cartInfo.getIs_pop() == 1) {
                    ChooseShopcartDialog chooseShopCartDialog = new ChooseShopcartDialog();
                    chooseShopCartDialog.setData(pop_info, CartFragment.this);
                    chooseShopCartDialog.setCancelable(true);
                    chooseShopCartDialog.show(getFragmentManager(), "choosefragment");
                    /**
                     * 跟踪代码
                     */
                    Track solutionClickTrack = new Track(1);
                    solutionClickTrack.setPage_id("79").setPage_col("5042").setTrack_type("1");
                    TrackUtils.onTrack(solutionClickTrack);

                } else if (cartInfo.getSkip_type() == 2) {
                    // Overseas carts open submission with the isOverseas extra and return early,
                    // so only one checkout track is sent on either path.
                    if (cartInfo.getIs_overseas() == 1) {
                        openSubmitOrder(true);
                        // 进入结算
                        Track goToPayTrack = new Track(1);
                        goToPayTrack.setPage_id("21").setPage_col("5006").setTrack_type("2");
                        TrackUtils.onTrack(goToPayTrack);
                        return;
                    }
                    goToSubmitOrder();
                    // 进入结算
                    Track goToPayTrack = new Track(1);
                    goToPayTrack.setPage_id("21").setPage_col("5006").setTrack_type("2");
                    TrackUtils.onTrack(goToPayTrack);
                } else if (cartInfo.getSkip_type() == 3) {
                    showPartBuyDialog();
                } else {
                    scrollToPackage(true);
                }
                break;
            default:
                break;
        }
    }

    public void showPartBuyDialog() {
        // The flag is set before the dialog appears, so a result with code 11, 12 or 13 arriving
        // while it is open goes straight to order submission. The dialog cannot be cancelled, so
        // one of its two buttons has to close it.
        partBuyShowing = true;
        partBuyDialog = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .content(cartInfo.getPop_desc_part_buy())
                .negativeText("返回购物车")
                .negativeColorRes(R.color.color_blue_009688)
                .positiveText("继续结算")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new ClearCartDialogListener(this))
                .show();
    }

    public void reselectUnableBuyProducts() {
        // Unchecks every product listed as unable to buy, in one selection request. Example: ids
        // ["a","b"] become rows (a, unchecked) and (b, unchecked). not_get is set to 1 on the
        // request, and this loading dialog has no default timeout.
        if (!StringHelper.getInstance().isEmpty(cartInfo.getUnable_buy_product_list())) {
            LoadingDialog.show(getActivity());
            ArrayList<ShopcartRow> rows = new ArrayList<ShopcartRow>();
            for (String rowid : cartInfo.getUnable_buy_product_list()) {
                rows.add(new ShopcartRow(rowid, false));
            }
            CartModifyRequestData requestData = new CartModifyRequestData(rows, CartModifyType.MODIFY_CAMPAIGN_SELECTION, fromType, 1);
            requestData.setNot_get(1);
            ShopcartModel.oneInstance().asyncModifySelection(requestData);
        }
    }

    final void removeRowById(String rowId) {
        // Removes only the first row with a matching id. rowId must be non-null, because equals is
        // called on it.
        for (int i = 0; i < rows.size(); i++) {
            if (rowId.equals(rows.get(i).getRowid())) {
                rows.remove(i);
                break;
            }
        }
    }

    final void updateRowQty(String rowId, int count, int otherCount) {
        // Ignores zero or negative counts, a null id, and calls while the fragment is detached.
        if (count <= 0 || rowId == null || getActivity() == null) {
            return;
        }
        if (updatingQty) {
            return;
        }
        updatingQty = true;
        //更新或添加到缓存
        boolean found = false;
        // Updates the existing buffered row for this id in place, or appends a new one, so rows
        // holds at most one entry per id.
        for (int i = 0; i < rows.size(); i++) {
            ShopcartRow row = rows.get(i);
            if (rowId.equals(row.getRowid())) {
                row.setQty(count);
                row.setOther_qty(otherCount);
                found = true;
                break;
            }
        }
        if (!found) {
            rows.add(new ShopcartRow(rowId, count, otherCount));
        }

        //如果之前已经运行而未取消
        if (delayedRunnable != null) {
            // Debounce: each call cancels the runnable still waiting and schedules a new one 500
            // ms later. Taps at 0, 200 and 400 ms therefore lead to a single PendingItemsRunnable
            // run at about 900 ms.
            TaskExecutor.getInstance().remove(delayedRunnable);
            delayedRunnable = null;
        }

        delayedRunnable = new PendingItemsRunnable(this);
        TaskExecutor.getInstance().postDelayed(delayedRunnable, 500);
        updatingQty = false;

    }

    /**
     * The runnable currently scheduled by updateRowQty; at most one is pending at a time.
     */
    private Runnable delayedRunnable;

    final void updateQty(String rowId, int count) {
        // Shorthand for updateRowQty with an other-quantity of 0.
        updateRowQty(rowId, count, 0);
    }

    private ArrayList<ShopcartRow> buildRows(String rowId, ShopcartItem item, boolean checked) {
        ArrayList<ShopcartRow> rowList = new ArrayList<ShopcartRow>();
        // When only a row id is given, the item is found by searching packageList, which must then
        // be non-null. It matches an item whose main row id equals rowId, or, when checking, an
        // item that lists rowId among its suggested rows.
        if (rowId != null && item == null) {
            for (PackageListItem packageItem : packageList) {
                for (ListItem listItem : packageItem.getList()) {
                    for (int i = 0; listItem.getShopcartList() != null && i < listItem.getShopcartList().size(); i++) {
                        ShopCartCampItem campItem = listItem.getShopcartList().get(i);
                        if (campItem == null)
                            continue;
                        for (ShopcartItem checkItem : campItem.getProduct_list()) {
                            ShopcartMerchandiseMain main = checkItem.getMain();
                            if (main != null && rowId.equals(main.getRowid())) {
                                item = checkItem;
                                break;
                            }
                            if (item == null && checked) {
                                List<ShopcartMerchandiseMain> suggested = checkItem.getSuggested();
                                for (int j = 0; suggested != null && j < suggested.size(); j++) {
                                    ShopcartMerchandiseMain sug = suggested.get(j);
                                    if (sug == null)
                                        continue;
                                    if (rowId.equals(sug.getRowid())) {
                                        item = checkItem;
                                        break;
                                    }
                                }
                            }
                            if (item != null) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        //检测item是否为空
        if (item == null) {
            // If no item matches, the change falls back to a single row for the given id.
            if (rowId != null) {
                rowList.add(new ShopcartRow(rowId, checked));
            }
        } else {
            ShopcartMerchandiseMain main = item.getMain();
            if (main != null) {
                // Campaign gifts, and mains whose able_check is not 1, are left out, but their
                // suggested rows are still sent. Example: a checkable main with two suggestions
                // gives three rows; a gift main with two suggestions gives two.
                if (main.getIs_camp_gift() != 1 && main.getAble_check() == 1) {
                    rowList.add(new ShopcartRow(main.getRowid(), checked));
                }
            } else {
                // An item without a main row yields an empty list, and none of its suggested rows
                // are sent.
                return rowList;
            }
            List<ShopcartMerchandiseMain> suggestedList = new ArrayList<ShopcartMerchandiseMain>();
            List<ShopcartMerchandiseMain> suggested = item.getSuggested();
            if (suggested != null && suggested.size() > 0) {
                suggestedList.addAll(suggested);
            }
            ArrayList<ShopcartRow> suggestedRowList = new ArrayList<ShopcartRow>();
            for (int j = 0; j < suggestedList.size(); j++) {
                ShopcartMerchandiseMain sug = suggestedList.get(j);
                suggestedRowList.add(new ShopcartRow(sug.getRowid(), checked));
            }
            rowList.addAll(suggestedRowList);
        }
        return rowList;
    }

    private void updateCheckAllEnabled(ShopCartResponInfo cartInfo) {
        // Shows the footer whenever data exists. canCheckAll ends up true as soon as any main item
        // in packageList has able_check 1. The cartInfo parameter shadows the field and is only
        // checked for null.
        if (cartInfo != null) {
            footLayout.setVisibility(View.VISIBLE);
            canCheckAll = false;
            if (packageList != null && packageList.size() > 0) {
                for (PackageListItem packageItem : packageList) {
                    for (ListItem listItem : packageItem.getList()) {
                        if (listItem.getShopcartList() == null)
                            continue;
                        for (ShopCartCampItem campItem : listItem.getShopcartList()) {
                            if (campItem.getProduct_list() != null) {
                                for (ShopcartItem shopcartItem : campItem.getProduct_list()) {
                                    if (shopcartItem.getMain() != null && shopcartItem.getMain().getAble_check() == 1) {
                                        canCheckAll = true;
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }
            checkAllBox.setEnabled(canCheckAll);
        }
    }

    protected void playItemAnim(View itemView, final int statusAfter) {
        // Plays the item_anim resource on the row view. ItemAnimListener receives the fragment so
        // it can react when the animation ends.
        Animation itemAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.item_anim);
        itemAnim.setAnimationListener(new ItemAnimListener(CartFragment.this));
        itemView.startAnimation(itemAnim);
    }

    public void confirmMoveToFav(Context context) {
        // Confirmation goes to DeleteCartItemsDialogListener, which works from the fragment's own
        // state; nothing is sent if the user cancels.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content("您决定要将这些商品移动到收藏夹么？")
                .positiveText("确定")
                .negativeText("取消")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new DeleteCartItemsDialogListener(this))
                .show();
    }

    public void confirmDelete(Context context) {

        //循环判断是否有带删除提示的商品
        boolean need_dialog = false;
        String delete_pop_info = "";
        // Uses the first selected item that has a delete warning and stops there. HashSet
        // iteration order is unspecified, so when several items carry warnings, which one is shown
        // is not defined.
        for (Iterator<EditInfo> i = selectedItems.iterator(); i.hasNext(); ) {
            EditInfo info = i.next();
            if (!StringHelper.getInstance().isEmpty(info.getDelete_pop_info())) {
                need_dialog = true;
                delete_pop_info = info.getDelete_pop_info();
                break;
            }
        }
        String content = "您决定要将这些商品移出购物车么？";
        String positive = "确定";
        // The warning is appended below the default question, and the confirm label changes to the
        // "delete anyway" text.
        if (need_dialog) {
            content += ("\n" + delete_pop_info);
            positive = "仍要删除";
        }
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content(content)
                .positiveText(positive)
                .negativeText("取消")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new DeleteSelectedDialogListener(this))
                .show();
    }

    public void confirmDeleteItem(Context context, EditInfo info) {

        boolean need_dialog = false;
        String delete_pop_info = "";
        if (!StringHelper.getInstance().isEmpty(info.getDelete_pop_info())) {
            need_dialog = true;
            delete_pop_info = info.getDelete_pop_info();
        }
        String content = "确定从购物车删除该商品？";
        String positive = "确定";
        if (need_dialog) {
            // For a single item the warning replaces the default question entirely, instead of
            // being appended as in confirmDelete.
            content = delete_pop_info;
            positive = "仍要删除";
        }
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content(content)
                .positiveText(positive)
                .negativeText("取消")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new DeleteSingleItemDialogListener(this, info))
                .show();
    }

    public void showReselectDialog(ArrayList<ShopcartRow> rows, String errorDesc) {
        // The confirm button, labelled to change the selection, passes the given rows to
        // DeleteListDialogListener.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content(errorDesc)
                .positiveText("更换选择")
                .negativeText("取消")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new DeleteListDialogListener(this, rows))
                .show();
    }

    public void resetEditMode() {

        // Does nothing before the views and navigation bar exist, or while pendingRefresh is set.
        if (cartRefreshList == null || pendingRefresh || rightNavText == null) {
            return;
        }
        // 关闭编辑模式，初始化控件状态
        editMode = false;
        rightNavText.setText("编辑");
        if (selectedItems != null) {
            selectedItems.clear();
            if (editMode) {
                editDelButton.setEnabled(false);
                editMoveFavButton.setEnabled(false);
            }
        }

        // Clears the adapter-wide flag and each row's selected flag, then redraws, so no selection
        // marks survive leaving edit mode.
        if (cartAdapter != null) {
            cartAdapter.setAllChecked(false);
            int count = cartAdapter.getRows().getCount();
            for (int i = 0; i < count; i++) {
                ((ShopCartBaseRow) cartAdapter.getRows().getRow(i))
                        .setSelected(false);
            }
            cartAdapter.notifyDataSetChanged();
        }

        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        if (submitLayout != null) {
            submitLayout.setVisibility(View.VISIBLE);
        }
    }

    public void toggleEditMode() {


        // Leaving edit mode: editMode is flipped before isAllChecked runs, so the box reflects the
        // server's is_check flags rather than selectedItems. Pull-to-refresh comes back, and the
        // clear-invalid bar reappears when the adapter reports an invalid package.
        if (editMode) {
            editMode = !editMode;
            rightNavText.setText("编辑");
            editLayout.setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);
            checkAllBox.setChecked(isAllChecked(packageList, editMode,
                    selectedItems));
            checkAllBox.setEnabled(canCheckAll);
            cartRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (cartAdapter != null) {
                if (cartAdapter.isPackageLoseEfficacy()) {
                    clearLoseEfficacyLayout.setVisibility(View.VISIBLE);
                } else {
                    clearLoseEfficacyLayout.setVisibility(View.GONE);
                }
                cartAdapter.notifyDataSetChanged();
            }
        } else {
            //进入编辑模式
            editMode = !editMode;
            // Entering edit mode starts with an empty selection. Check-all is enabled even when no
            // item can be bought, because edit mode can select every item. Pull-to-refresh is
            // disabled while editing.
            rightNavText.setText("完成");
            editLayout.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
            if (cartAdapter != null) {
                selectedItems.clear();
                cartAdapter.setEditInfos(selectedItems);
            }
            // selectedItems was cleared above only when an adapter exists, so this check matters
            // when the adapter is null.
            if (selectedItems.size() > 0) {
                editDelButton.setEnabled(true);
                editMoveFavButton.setEnabled(true);
            } else {
                editDelButton.setEnabled(false);
                editMoveFavButton.setEnabled(false);
            }
            checkAllBox.setChecked(false);
            checkAllBox.setEnabled(true);
            cartRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            clearLoseEfficacyLayout.setVisibility(View.GONE);
        }
        // Both paths finish by pushing the new mode to the adapter as its all-checked state and
        // onto every row.
        if (cartAdapter != null) {
            cartAdapter.setAllChecked(editMode);
            cartAdapter.applyCheckedToRows(editMode);
            cartAdapter.notifyDataSetChanged();
        }
    }

    final void showBackTop() {
        if (backTopShown) {
            return;
        }
        // The view is made visible before the 200 ms show animation, and the flag blocks a repeat
        // until hideBackTop runs.
        backTopView.setVisibility(View.VISIBLE);
        backTopAnimator.show(backTopView, 200);
        backTopShown = true;
    }

    final void hideBackTop() {
        if (backTopShown) {
            backTopAnimator.hide(backTopView, 200);
            backTopShown = false;
        }
    }

    final void refreshView() {
        // Skipped while the fragment is not in the foreground, is detached, or has no cart data.
        // From here on cartInfo is non-null, so the next branch runs whenever the package list is
        // null or empty.
        if (!isForeground()) {
            return;
        }
        Context activity = getActivity();
        if (activity == null || cartInfo == null) {
            return;
        }

        if (showLeftNav) {
            leftNavView.setVisibility(View.VISIBLE);
        } else {
            leftNavView.setVisibility(View.GONE);
        }
        // 获取数据大小
        if (cartInfo == null ||
                cartInfo.getPackage_list() == null || cartInfo.getPackage_list().size() <= 0) {
            // Empty cart: the previous package list is cleared in place, the no-data layout
            // replaces the cart, and the edit label is hidden. The adapter still receives
            // cartInfo, so it can drop its old rows.
            if (packageList != null) {
                packageList.clear();
            }
            // 购物车为空
            noDataLayout.setVisibility(View.VISIBLE);
            vvipDescLayout.setVisibility(View.GONE);
            cartAdapter.addPackageInfo(cartInfo);
            cartLayout.setVisibility(View.GONE);

            rightNavText.setVisibility(View.GONE);
            shoppingText.setText("去逛逛");
            shoppingTip.setText("您的购物车内还没任何商品");
            if (noDataListView != null) {
                noDataListView.setSelection(0);
            }

        } else if (cartInfo != null && cartInfo.getPackage_list() != null && cartInfo.getPackage_list().size() > 0) {
            cartLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // A non-empty VVIP price description replaces the default "total" title above the
            // price.
            if (!StringHelper.getInstance().isEmpty(cartInfo.getVvip_total_price_desc())) {
                needPayTitle.setText(cartInfo.getVvip_total_price_desc());
            } else {
                needPayTitle.setText(activity.getResources().getText(R.string.total_title));
            }
            rightNavText.setVisibility(View.VISIBLE);
            // packageList now refers to this response's list, which is what the check-all,
            // quantity and row-building helpers read.
            packageList = cartInfo.getPackage_list();
            if (packageList != null && packageList.size() > 0) {
                cartAdapter.addPackageInfo(cartInfo);
                // The clear-invalid bar is shown only outside edit mode, and only when the adapter
                // reports an invalid package.
                if (editMode) {
                    clearLoseEfficacyLayout.setVisibility(View.GONE);
                } else {
                    if (cartAdapter.isPackageLoseEfficacy()) {
                        clearLoseEfficacyLayout.setVisibility(View.VISIBLE);
                    } else {
                        clearLoseEfficacyLayout.setVisibility(View.GONE);
                    }
                }

                // The announcement header is updated before the check-all state is worked out.
                // canCheckAll is refreshed by updateCheckAllEnabled just before it is read below.
                updateAnnouncementHeader();
                updateCheckAllEnabled(cartInfo);
                if (canCheckAll) {
                    checkAllBox.setChecked(isAllChecked(packageList, editMode, selectedItems));
                } else {
                    // When nothing can be checked, edit mode still leaves the box enabled
                    // (unchecked), because edit-mode selection covers every item; outside edit
                    // mode it is unchecked and disabled.
                    if (editMode) {
                        checkAllBox.setEnabled(true);
                        checkAllBox.setChecked(false);
                    } else {
                        checkAllBox.setChecked(false);
                        checkAllBox.setEnabled(false);
                    }
                }

                // Both branches enable checkout only when the checked main items add up to at
                // least one unit.
                if (cartInfo.getIs_pop() == 1) {
                    payButton.setEnabled(countCheckedQty(packageList) <= 0 ?
                            false : true);
                } else {
                    payButton.setEnabled(countCheckedQty(packageList) <= 0 ?
                            false : true);
                }

                // Example labels: 0 items gives the plain two-character label; 5 gives "label(5)";
                // 100 or more is capped as "label(99+)".
                int total_check_items = cartInfo.getAmount().getTotal_check_items();
                if (total_check_items <= 0) {
                    payButton.setText("结算");
                } else {
                    String buttonString;
                    if (total_check_items < 100) {
                        buttonString = "结算" + "(" + cartInfo.getAmount().getTotal_check_items() + ")";
                    } else {
                        buttonString = "结算" + "(" + 99 + "+)";
                    }
                    // The first two characters, the label, are drawn at 16sp and the count suffix
                    // at 12sp. For "label(5)" written with the two-character label, that is 0 to 2
                    // and 2 to 5.
                    Spannable buttonSpan = new SpannableString(buttonString);
                    buttonSpan.setSpan(new AbsoluteSizeSpan(Utils.sp2px(activity, 16)), 0, 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buttonSpan.setSpan(new AbsoluteSizeSpan(Utils.sp2px(activity, 12)), 2,
                            buttonString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    payButton.setText(buttonSpan);
                }

                Utils.setPriceTextClearingDefault(
                        totalPriceText,
                        cartInfo.getAmount().getTotal_price(),
                        2);

                // The score line is shown only when the server sends a total_info text.
                if (!StringHelper.getInstance().isEmpty(
                        cartInfo.getAmount().getTotal_info())) {

                    totalScoreLayout.setVisibility(View.VISIBLE);
                    totalScoreText.setText(cartInfo.getAmount()
                            .getTotal_info());
                } else {
                    totalScoreLayout.setVisibility(View.GONE);
                }
            } else {
                if (cartAdapter != null)
                    cartAdapter.getRows().clear();
                cartLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);

            }
            // The preference is written before the guide starts, so it is recorded as shown even
            // if the screen goes away before the guide hides.
            if (showGuide) {
                EncryptedPrefs.getInstance(getActivity()).putBoolean(
                        GUIDE_KEY, false);
                showGuide = false;
                startGuideTimer();
            }
        }
        // Recommendations are requested on every redraw, including for an empty cart, where they
        // fill the no-data list. The current cart item sequence list is sent with the request.
        requestRecommend(ShopcartModel.oneInstance().getCartItemSeqList(), false);
    }

    private void startGuideTimer() {
        // The guide is made visible right away. HideMessageTimerTask first runs after 3000 ms and
        // then every 3000 ms on the Timer's own background thread, not the UI thread.
        guideView.setVisibility(View.VISIBLE);
        guideTimer = new Timer();
        guideTimer.schedule(new HideMessageTimerTask(CartFragment.this), 3000, 3000);
    }

    public void setRecommend(List<Merchandise> recList, String keyWord) {
        // recommend 为空跳过一个没有推荐商品的情况
        if (recList != null && recList.size() >= 1) {
            // Only a list with at least one item is added to the cart adapter, together with its
            // keyword.
            cartAdapter.addMerchandise(recList, keyWord);
        }
    }

    private void checkEmptyCart() {
        // With no adapter or no rows, the cart layout is hidden. editMode is forced to true so the
        // following toggle takes its leave-edit branch, which always ends edit mode and restores
        // the checkout footer.
        if (cartAdapter == null || cartAdapter.getCount() == 0) {
            cartLayout.setVisibility(View.GONE);
            editMode = true;
            toggleEditMode();
        }
    }

    private void queryCartFromCache() {
        // Reads the cart from the model's cache, passing the current fromType.
        CartQueryRequestData requestData = new CartQueryRequestData(fromType);
        requestData.setFromCache(true);
        ShopcartModel.oneInstance().asyncQuery(requestData);
    }

    public boolean queryCart(boolean isShowBackgroundRefresh, boolean showLoading) {
        // Delegates with isFromNative set to false.
        return queryCartWithProgress(isShowBackgroundRefresh, false, showLoading);
    }

    public boolean queryCartWithProgress(boolean isShowBackgroundRefresh, boolean isFromNative, boolean showLoading) {
        // The loading dialog with its default timeout is shown only for the first load, when no
        // cart data exists yet and showLoading is true.
        if (cartInfo == null) {
            if (showLoading) {
                LoadingDialog.showWithDefaultTimeout(getActivity());
            }
        }
        // Always a live query with a null fromType. The return value is whatever
        // ShopcartModel.asyncQuery reports.
        CartQueryRequestData requestData = new CartQueryRequestData(null);
        requestData.setFromCache(false);
        return ShopcartModel.oneInstance().asyncQuery(requestData);
    }

    private void requestRecommend(String[] cartList, boolean fromCache) {
        // A live request goes to the recommend model, which notifies update(). The cached path
        // calls update() directly, so the screen is redrawn from what the model already holds
        // without any request.
        if (!fromCache) {
            CartRecommendRequestData requestData = new CartRecommendRequestData(cartList);
            requestData.setFromCache(fromCache);
            ShopcartRecommendModel.oneInstance().asyncRecommendList(requestData);
        } else {
            // 缓存数据处理
            update(ShopcartRecommendModel.oneInstance(), null);
        }
    }

    void modifyNumber(ArrayList<ShopcartRow> rows, boolean showLoading) {
        // modifyPending stays true until update() receives a failure or an Integer result. The
        // last request argument is 1 when showLoading is true and 0 otherwise.
        LoadingDialog.showWithDefaultTimeout(getActivity());
        modifyPending = true;
        ShopcartModel.oneInstance().asyncModifyNumber(
                new CartModifyRequestData(rows, fromType, showLoading ? 1 : 0));

    }

    /**
     * Set by the modify methods and cleared by update(). While true, handleCartUpdate skips its
     * redraw.
     */
    boolean modifyPending;

    void modifySelection(ArrayList<ShopcartRow> rows, boolean showLoading) {
        // Sent through asyncModifySelection with the campaign-selection modify type; the loading
        // flag is passed as 1 or 0.
        LoadingDialog.showWithDefaultTimeout(getActivity());
        modifyPending = true;
        ShopcartModel
                .oneInstance().asyncModifySelection(
                new CartModifyRequestData(rows,
                        CartModifyType.MODIFY_CAMPAIGN_SELECTION, fromType,
                        showLoading ? 1 : 0));
    }

    /**
     * The rows whose selection a check box changes: the row of this id, or an item's main row
     * with its suggested rows.
     */
    ArrayList<ShopcartRow> updateItemSelectedBox(String rowId, ShopcartItem item, boolean isChecked) {
        // Rows are not de-duplicated. Example: rowId "r1" with an item whose main is "m" and
        // suggestions ["s1"] gives r1, m, s1; if rowId equals the main's id, that id appears
        // twice.
        ArrayList<ShopcartRow> rows = new ArrayList<ShopcartRow>();
        if (rowId != null) {
            rows.add(new ShopcartRow(rowId, isChecked));
        }
        if (item != null && item.getMain() != null) {
            rows.add(new ShopcartRow(item.getMain().getRowid(), isChecked));
            if (item.getSuggested() != null) {
                for (ShopcartMerchandiseMain suggested : item.getSuggested()) {
                    rows.add(new ShopcartRow(suggested.getRowid(), isChecked));
                }
            }
        }
        return rows;
    }

    final void modifyCampaignSelection(ArrayList<ShopcartRow> rows) {
        // Same campaign-selection type as modifySelection, but sent through
        // asyncModifyCampaignSelection with a fixed final argument of 0.
        LoadingDialog.showWithDefaultTimeout(getActivity());
        modifyPending = true;
        ShopcartModel.oneInstance().asyncModifyCampaignSelection(
                new CartModifyRequestData(rows,
                        CartModifyType.MODIFY_CAMPAIGN_SELECTION, fromType, 0));
    }

    private void modifyExtended(ArrayList<ShopcartRow> rows, int extended) {
        // The extended value is passed unchanged as the request's final integer, under the
        // MODIFY_EXTENDED type.
        LoadingDialog.showWithDefaultTimeout(getActivity());
        modifyPending = true;
        ShopcartModel.oneInstance().asyncModifyExtended(
                new CartModifyRequestData(rows, CartModifyType.MODIFY_EXTENDED,
                        fromType, extended));
    }

    void deleteItems(Set<EditInfo> items, boolean iconfirm) {
        // The selection set is copied into a list for the request, and the confirm flag is sent as
        // 1 or 0. selectedItems itself is cleared only when the cart response handlers run.
        LoadingDialog.showWithDefaultTimeout(getActivity());
        ShopcartModel.oneInstance().asyncDelete(
                new CartDeleteRequestData(new ArrayList<EditInfo>(items),
                        fromType, iconfirm ? 1 : 0));
    }

    void deleteListItems(List<EditInfo> items, boolean iconfirm) {
        // Sends the given list as it is, with the confirm flag as 1 or 0.
        LoadingDialog.showWithDefaultTimeout(getActivity());
        ShopcartModel.oneInstance().asyncDelete(
                new CartDeleteRequestData(items, fromType, iconfirm ? 1 : 0));
    }

    void deleteItem(EditInfo info, boolean iconfirm) {
        // Wraps one item in a list so it goes through the same delete request as batch deletes.
        List<EditInfo> items = new ArrayList<EditInfo>();
        items.add(info);
        LoadingDialog.showWithDefaultTimeout(getActivity());
        ShopcartModel.oneInstance().asyncDelete(
                new CartDeleteRequestData(items, fromType, iconfirm ? 1 : 0));
    }

    void moveItemToFav(EditInfo info, boolean iconfirm) {
        // Wraps one item in a list for the move-to-favourites request, which carries only the
        // items and fromType.
        List<EditInfo> items = new ArrayList<EditInfo>();
        items.add(info);
        LoadingDialog.showWithDefaultTimeout(getActivity());
        ShopcartModel.oneInstance().asyncMove2Fav(
                new CartMove2FavRequestData(items, fromType));
    }

    void moveItemsToFav(Set<EditInfo> items, boolean iconfirm) {
        // Copies the selection set into a list for the move-to-favourites request.
        LoadingDialog.showWithDefaultTimeout(getActivity());
        ShopcartModel.oneInstance().asyncMove2Fav(
                new CartMove2FavRequestData(new ArrayList<EditInfo>(items),
                        fromType));
    }

    public void clearCart() {
        // This loading dialog has no default timeout. The clean request always marks the cart as
        // not overseas.
        LoadingDialog.show(getActivity());
        CartCleanRequestData cleanRequestData = new CartCleanRequestData(fromType);
        cleanRequestData.setIsOverseas(0);
        ShopcartModel.oneInstance().asyncClear(cleanRequestData);
    }

    private void showUndeliverableDialog(Context context) {
        // The message names the account's current city.
        String cityName = FNApplication.getInstance().getAccount().cityName;
        new MaterialDialog.Builder(getActivity())
                .content("本商品无法配送至  " + cityName + " 地区!")
                .positiveText("确定")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new InfoDismissListener(this))
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 数据返回之后
    @Override
    public void update(Observable observable, Object data) {
        // Every notification, from either model, first drops buffered quantity rows.
        rows.clear();
        // Recommendation results only redraw the recommendation views, and only while the fragment
        // is in the foreground.
        if (observable == ShopcartRecommendModel.oneInstance()) {
            if (isForeground()) {

                updateRecommend();

            }

        } else {

            if (observable instanceof BaseData) {
                // Error code 9000 in the foreground stops everything else: the pending flag and
                // loading are cleared, and the host, which must be an FNBaseActivity, shows its
                // re-login dialog with the server's message.
                if (((BaseData) observable).getErrorCode() == 9000 && isForeground()) {//需要重新登录
                    modifyPending = false;
                    hideLoading();
                    ((FNBaseActivity) getActivity()).alertReLoginDialog(((BaseData) observable).getErrorDesc());
                    return;
                }
            }

            // When ToastUtils reports and shows a failure, the view is redrawn from the previous
            // cartInfo, so the screen keeps the last good data.
            if (ToastUtils.showErrorIfFailed(observable)) {
                modifyPending = false;
                hideLoading();


                refreshView();
                return;
            }
            hideLoading();
            // Only an Integer result from the cart model goes on to the switch. Any other data
            // just hides the loading indicators.
            if (observable == ShopcartModel.oneInstance()
                    && data instanceof Integer) {
                modifyPending = false;
                int type = (Integer) data;
                // Code 1 re-queries. Code 4 stops both pull refreshes, applies the update and
                // sends browse tracking. Code 3 and code 9 reset the cart data through their
                // handlers. Code 6 redraws. Codes 11 to 13 show errors, unless the part-buy dialog
                // is open.
                switch (type) {
                    case 1:
                        queryCart(false, true);
                        break;
                    case 4:
                        cartRefreshList.stopRefresh();
                        noDataRefreshList.stopRefresh();
                        handleCartUpdate();
                        trackCartItems();
                        break;
                    case 3:
                        handleEmptyCart();
                        break;
                    case 6: {
                        handleCartRefresh();
                        break;
                    }
                    case 9: {

                        handleCartFailure();
                        break;
                    }
                    case 11:
                    case 12:
                    case 13:
                        //屏蔽弹框
                        if (!partBuyShowing) {
                            handleCartError();
                        } else {
                            // The open part-buy dialog is closed, the newest cart data is taken,
                            // and order submission opens with the overseas flag set.
                            partBuyShowing = false;
                            if (partBuyDialog != null) {
                                partBuyDialog.dismiss();
                            }
                            cartInfo = ShopcartModel.oneInstance().getShopcartInfo();
                            openSubmitOrder(true);
                        }

                        break;
                    default:
                        break;
                }
                // After every Integer result the application's cart badge count is synced from the
                // model, and then the listener is told.
                FNApplication.getInstance().getAccount()
                        .updateCartNumber(ShopcartModel.oneInstance().getCount());
                if (listener != null) {

                    listener.onCartChanged();
                }
            }
        }
    }

    private void trackCartItems() {
        // Runs only for the first data after the fragment is shown, and firstShow is cleared even
        // when the cart is empty, so no later attempt is made.
        if (firstShow) {
            firstShow = false;
            String[] cartItemSeqList = ShopcartModel.oneInstance().getCartItemSeqList();
            String seqStr = "";
            // Each id is prefixed with a comma, and substring(1) drops the leading one. Example:
            // ["a","b","c"] builds ",a,b,c", which becomes "a,b,c". An empty list sends no track.
            if (cartItemSeqList.length > 0) {
                for (int i = 0; i < cartItemSeqList.length; i++) {
                    seqStr = seqStr + "," + cartItemSeqList[i];
                }
                seqStr = seqStr.substring(1, seqStr.length());
                Track cartBrowseTrack = new Track(1);
                cartBrowseTrack.setPage_id("21").setPage_col("5031").setTrack_type("1").setCol_pos_content(seqStr)
                        .setEntry_method("1");
                TrackUtils.onTrack(cartBrowseTrack);
            }
        }
    }

    private void handleCartResponse() {
        // cartInfo is always reloaded from the model here, so the null set by handleEmptyCart and
        // handleCartFailure lasts only until this line.
        cartInfo = ShopcartModel.oneInstance()
                .getShopcartInfo();
        refreshView();
        if (selectedItems != null) {
            selectedItems.clear();
            if (editMode) {
                editDelButton.setEnabled(false);
                editMoveFavButton.setEnabled(false);
            }
        }
        if (cartInfo != null) {
            // The server's error list is shown as one dialog item per product, "name" followed by
            // a newline and the error text. pop_up is shown as a toast only when there are no
            // errors.
            List<ErrorListItem> errorList = cartInfo.getError_list();
            if (errorList != null && errorList.size() > 0 && getActivity() != null) {
                CharSequence[] errorStr = new CharSequence[errorList.size()];
                for (int i = 0; i < errorList.size(); i++) {
                    errorStr[i] = errorList.get(i).getSm_name()
                            + "\n"
                            + errorList.get(i).getError_desc();
                }
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .items(errorStr)
                        .positiveText("确定")
                        .positiveColorRes(R.color.color_blue_009688)
                        .show();
            } else if (StringHelper.getInstance().isNotEmpty(cartInfo.getPop_up())) {
                ToastUtils.showShortToast(cartInfo.getPop_up());
            }
        }
        checkEmptyCart();
    }

    private void handleCartError() {
        hideLoading();
        handleCartResponse();
    }

    public void handleCartUpdate() {
        hideLoading();
        // Unlike handleCartResponse, the redraw is skipped while modifyPending is set, the
        // selection is cleared either way, and the pull mode is set to match edit mode.
        cartInfo = ShopcartModel.oneInstance().getShopcartInfo();
        if (!modifyPending)
            refreshView();
        if (selectedItems != null) {
            selectedItems.clear();
        }
        if (editMode) {
            editDelButton.setEnabled(false);
            editMoveFavButton.setEnabled(false);
        }
        if (editMode) {
            cartRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            cartRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (cartInfo != null) {
            List<ErrorListItem> errorList = cartInfo.getError_list();
            if (errorList != null && errorList.size() > 0 && getActivity() != null) {
                CharSequence[] errorStr = new CharSequence[errorList.size()];
                for (int i = 0; i < errorList.size(); i++) {
                    errorStr[i] = errorList.get(i).getSm_name()
                            + "\n"
                            + errorList.get(i).getError_desc();
                }
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .items(errorStr)
                        .positiveText("确定")
                        .positiveColorRes(R.color.color_blue_009688)
                        .show();
            } else if (StringHelper.getInstance().isNotEmpty(cartInfo.getPop_up())) {
                ToastUtils.showShortToast(cartInfo.getPop_up());
            }
        }
        checkEmptyCart();
    }


    public void handleEmptyCart() {
        // The cartInfo reset here is immediately replaced by handleCartResponse, which reads the
        // model again.
        cartInfo = null;
        hideLoading();
        handleCartResponse();
    }

    public void handleCartFailure() {
        cartInfo = null;
        hideLoading();
        handleCartResponse();
    }

    public void handleCartRefresh() {
        // Redraws from the model's newest data without touching the selection and without showing
        // error dialogs or toasts.
        hideLoading();
        cartInfo = ShopcartModel.oneInstance().getShopcartInfo();
        refreshView();
    }


    public void updateRecommend() {
        // Counts as a recommendation only when both the recommend list and its first merchandise
        // list are non-empty.
        boolean hasRecommend = !StringHelper.getInstance().isEmpty(
                ShopcartRecommendModel.oneInstance().getRecommendList())
                && !StringHelper.getInstance().isEmpty(
                ShopcartRecommendModel.oneInstance().getMerchandiseList(0));
        String recomendName = ShopcartRecommendModel.oneInstance().getKeyword(
                0);
        ArrayList<Merchandise> recList = ShopcartRecommendModel.oneInstance()
                .getMerchandiseList(0);
        setRecommend(recList, recomendName);
        if (hasRecommend) {
            recHeaderLayout.setVisibility(View.VISIBLE);
            // The more-items footer is removed before it is added again, so the no-data list never
            // holds it twice.
            if (noDataListView.getFooterViewsCount() > 0) {
                noDataListView.removeFooterView(recMoreView);
            }
            noDataListView.addFooterView(recMoreView);
        } else {
            recHeaderLayout.setVisibility(View.GONE);
            noDataListView.removeFooterView(recMoreView);
        }
        recAdapter.setItems(recList);
        recAdapter.notifyDataSetChanged();
        recHeaderText.setText(recomendName);
    }

    public void setListener(OnCartChangedListener listener) {
        this.listener = listener;
    }


    /**
     * Returns false for a null package list, and true for an empty one or when no item fails.
     * Outside edit mode, only checkable main, suggested and cart-suggested rows with is_check not
     * 1 fail, so rows that cannot be checked never block. In edit mode, every main must be in
     * items and not invalid. Example: one checked main plus an unchecked main with able_check 0
     * gives true outside edit mode.
     */
    public static boolean isAllChecked(List<PackageListItem> packageList, boolean editmode, Set<EditInfo> items) {
        if (packageList != null) {
            for (PackageListItem packageItem : packageList) {
                for (ListItem listItem : packageItem.getList()) {
                    for (int i = 0; listItem.getShopcartList() != null && i < listItem.getShopcartList().size(); i++) {
                        ShopCartCampItem campItem = listItem.getShopcartList().get(i);
                        for (ShopcartItem shopcartItem : campItem.getProduct_list()) {
                            if (shopcartItem != null && shopcartItem.getMain() != null) {
                                if (!editmode) {
                                    if (shopcartItem.getMain().getIs_check() == 0) {
                                        //非编辑模式：商品没选中
                                        if (shopcartItem.getMain().getAble_check() == 1) {
                                            return false;
                                        }
                                    }
                                } else {
                                    //编辑模式：商品没选中或已失效
                                    if (!items.contains(new EditInfo(
                                            shopcartItem.getMain()))
                                            || shopcartItem.getMain().getLose_efficacy() == 1) {
                                        // In edit mode a single invalid main (lose_efficacy 1)
                                        // makes the result false, even when all of its rows are in
                                        // items.
                                        return false;
                                    }
                                }


                                // In edit mode a suggested row also fails when its main is
                                // invalid, so selecting the suggestion alone cannot make the
                                // result true.
                                if (shopcartItem.getSuggested() != null && shopcartItem.getSuggested().size() > 0) {
                                    for (int j = 0; j < shopcartItem.getSuggested().size(); j++) {
                                        ShopcartMerchandiseMain sgShopcart = shopcartItem.getSuggested().get(j);
                                        if (sgShopcart == null) {
                                            continue;
                                        }
                                        if (!editmode) {
                                            if (sgShopcart.getIs_check() != 1) {
                                                //非编辑模式：推荐商品没选中
                                                if (sgShopcart.getAble_check() == 1) {
                                                    return false;
                                                }
                                            }
                                        } else {
                                            //编辑模式：推荐商品没选中或主商品已失效
                                            if (!items.contains(new EditInfo(sgShopcart))
                                                    || shopcartItem.getMain().getLose_efficacy() == 1) {
                                                return false;
                                            }
                                        }
                                    }
                                }

                                // Cart-suggested rows follow the same rules as the suggested rows
                                // above.
                                if (shopcartItem.getCart_suggested() != null
                                        && shopcartItem.getCart_suggested().size() > 0) {
                                    for (int j = 0; j < shopcartItem.getCart_suggested().size(); j++) {
                                        ShopcartMerchandiseMain sgShopcart = shopcartItem.getCart_suggested().get(j);
                                        if (sgShopcart == null) {
                                            continue;
                                        }

                                        if (!editmode) {
                                            if (sgShopcart.getIs_check() != 1) {
                                                //非编辑模式：加购推荐商品没选中
                                                if (sgShopcart.getAble_check() == 1) {
                                                    return false;
                                                }
                                            }
                                        } else {
                                            //编辑模式：推荐商品没选中或主商品已失效
                                            if (!items.contains(new EditInfo(sgShopcart))
                                                    || shopcartItem.getMain().getLose_efficacy() == 1) {
                                                return false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public static int countCheckedQty(List<PackageListItem> packageList) {
        int qty = 0;
        // Sums the quantity of checked main items only; suggested rows are not counted. Example:
        // checked mains with quantities 2 and 3 and an unchecked one with 4 give 5. packageList
        // must be non-null.
        for (PackageListItem packageItem : packageList) {
            for (ListItem listItem : packageItem.getList()) {
                for (int i = 0; listItem.getShopcartList() != null && i < listItem.getShopcartList().size(); i++) {
                    ShopCartCampItem campItem = listItem.getShopcartList().get(i);
                    for (ShopcartItem shopcartItem : campItem.getProduct_list()) {
                        if (shopcartItem != null && shopcartItem.getMain() != null) {
                            if (shopcartItem.getMain().getIs_check() == 1) {
                                qty += shopcartItem.getMain().getQty();
                            }
                        }
                    }
                }
            }
        }
        return qty;
    }

    public void openSubmitOrder(boolean isOverseas) {
        // fromType is always passed. The isOverseas extra is added only for overseas checkout and
        // is absent otherwise. The result comes back under loginRequestCode.
        Intent submitOrder = new Intent(getActivity(), SubmitOrderActivity.class);
        submitOrder.putExtra("fromType", fromType);
        if (isOverseas) {
            submitOrder.putExtra("isOverseas", 1);
        }


        startActivityForResult(submitOrder, loginRequestCode);

    }

    public void goToSubmitOrder() {

        openSubmitOrder(false);
    }

    private void addItem(ShopcartItem postData, int isOverseas) {
        // Items are added only when isOverseas is 0; anything else shows the cannot-deliver dialog
        // instead of sending a request.
        if (isOverseas == 0) {
            LoadingDialog.showWithDefaultTimeout(getActivity());
            ShopcartModel.oneInstance().asyncAdd(postData.getMain());
        } else {
            showUndeliverableDialog(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the add-to-cart dialog first, whatever its request code.
        if (campaignDialog != null) {
            campaignDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == loginRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the returned Intent must be non-null. A non-empty return_cart_tips
                // message is shown in a dialog, and ConfirmDismissListener handles its button.
                String msg = data.getStringExtra("return_cart_tips");
                if (!StringHelper.getInstance().isEmpty(msg)) {
                    new MaterialDialog.Builder(getActivity())
                            .title("提示")
                            .content(msg)
                            .positiveText("确定")
                            .positiveColorRes(R.color.color_blue_009688)
                            .callback(new ConfirmDismissListener(this))
                            .show();
                }
            }
        }

    }

    private void hideLoading() {
        LoadingDialog.dismiss();
        // The cart list's refresh is stopped only while it is refreshing; the no-data list is
        // always told to stop.
        if (cartRefreshList != null && cartRefreshList.isInRefreshing()) {
            cartRefreshList.stopRefresh();
        }
        if (noDataRefreshList != null)
            noDataRefreshList.stopRefresh();

    }

    public void scrollToPackage(boolean showToast) {
        if (cartInfo != null && cartInfo.getPackage_list() != null && cartInfo.getPackage_list().size() > 0) {

            // Picks the first package flagged jump_site 1. No match means no scroll, but the toast
            // below can still appear.
            int toIndex = -1;
            for (int i = 0; i < cartInfo.getPackage_list().size(); i++) {
                if (cartInfo.getPackage_list().get(i).getInfo().getJump_site() == 1) {
                    toIndex = i;
                    break;
                }
            }
            if (toIndex != -1 && listView != null && cartAdapter != null) {
                // The adapter position is offset by 2 when a VVIP description exists and by 1
                // otherwise. Example: findListPosition returning 4 selects row 6 or 5.
                if (!StringHelper.getInstance().isEmpty(cartInfo.getVvip_desc())) {
                    listView.setSelection(cartAdapter.findListPosition(toIndex) + 2);
                } else {
                    listView.setSelection(cartAdapter.findListPosition(toIndex) + 1);
                }
            }

        }
        // cartInfo must be non-null when showToast is true, because the message is read from it.
        if (showToast && !StringHelper.getInstance().isEmpty(cartInfo.getUnable_buy_pop_desc())) {
            ToastUtils.showShortToast(cartInfo.getUnable_buy_pop_desc());
        }
    }

    class CheckAllListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Outside edit mode, check-all changes the server-side is_check flags. Invalid
            // packages are skipped, and every product of the remaining packages goes through
            // buildRows. That drops gifts and mains that cannot be checked but keeps their
            // suggested rows, and everything is sent in one selection request.
            if (!editMode) {
                //非编辑模式，全选只能全选购买的数据
                boolean ischecked = ((CheckBox) v).isChecked();
                ArrayList<ShopcartRow> rowList = new ArrayList<ShopcartRow>();
                for (int i = 0; packageList != null && i < packageList.size(); i++) {
                    if (packageList.get(i).getInfo().getPackage_lose_efficacy() == 1) {
                        continue;
                    }

                    for (ListItem listItem : packageList.get(i).getList()) {
                        for (int j = 0; j < listItem.getShopcartList().size(); j++) {
                            for (int k = 0; k < listItem.getShopcartList().get(j).getProduct_list().size(); k++) {
                                rowList.addAll(buildRows(null, listItem.getShopcartList().get(j).getProduct_list().get(k),
                                        ischecked));
                            }
                        }
                    }
                }
                // The static fromType is overwritten before the request, which also affects every
                // later request this class builds.
                fromType = "21";
                if (getActivity() != null) {
                    modifySelection(rowList, false);
                }
            } else {
                //编辑模式，全选操作编辑模式的数据
                boolean ischecked = ((CheckBox) v).isChecked();
                // In edit mode the selection is local only. Every main, suggested and
                // cart-suggested row of every package, invalid ones included, is added to or
                // removed from selectedItems according to the box state.
                if (packageList != null && packageList.size() > 0) {
                    for (int i = 0; i < packageList.size(); i++) {

                        for (ListItem listItem : packageList.get(i).getList()) {
                            if (listItem.getShopcartList() != null && listItem.getShopcartList().size() > 0) {
                                for (int j = 0; j < listItem.getShopcartList().size(); j++) {
                                    for (int k = 0; k < listItem.getShopcartList().get(j).getProduct_list().size(); k++) {

                                        if (ischecked) {
                                            selectedItems.add(new EditInfo(listItem.getShopcartList().get(j).getProduct_list().get(k).getMain()));
                                        } else {
                                            selectedItems.remove(new EditInfo(listItem.getShopcartList().get(j).getProduct_list().get(k).getMain()));
                                        }

                                        if (listItem.getShopcartList().get(j).getProduct_list().get(k).getSuggested() != null &&
                                                listItem.getShopcartList().get(j).getProduct_list().get(k).getSuggested().size() > 0) {
                                            for (int l = 0; l < listItem.getShopcartList().get(j).getProduct_list().get(k).getSuggested().size(); l++) {
                                                if (ischecked) {
                                                    selectedItems.add(new EditInfo(listItem.getShopcartList().get(j).getProduct_list().get(k).getSuggested().get(l)));
                                                } else {
                                                    selectedItems.remove(new EditInfo(listItem.getShopcartList().get(j).getProduct_list().get(k).getSuggested().get(l)));
                                                }
                                            }
                                        }

                                        if (listItem.getShopcartList().get(j).getProduct_list().get(k).getCart_suggested() != null &&
                                                listItem.getShopcartList().get(j).getProduct_list().get(k).getCart_suggested().size() > 0) {
                                            for (int l = 0; l < listItem.getShopcartList().get(j).getProduct_list().get(k).getCart_suggested().size(); l++) {
                                                if (ischecked) {
                                                    selectedItems.add(new EditInfo(listItem.getShopcartList().get(j).getProduct_list().get(k).getCart_suggested().get(l)));
                                                } else {
                                                    selectedItems.remove(new EditInfo(listItem.getShopcartList().get(j).getProduct_list().get(k).getCart_suggested().get(l)));
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
                // The delete and move buttons are enabled exactly when the selection is non-empty.
                if (selectedItems.size() > 0) {
                    editDelButton.setEnabled(true);
                    editMoveFavButton.setEnabled(true);
                } else {
                    editDelButton.setEnabled(false);
                    editMoveFavButton.setEnabled(false);
                }
                // The adapter is given the selection set and redrawn so the row marks match the
                // new selection.
                if (cartAdapter != null) {
                    cartAdapter.setEditInfos(selectedItems);
                    cartAdapter.notifyDataSetChanged();
                }
            }

        }
    }


}
