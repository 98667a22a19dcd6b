/*
 * Shows one campaign's merchandise as a paged grid, chosen by the "campSeq" extra, with a header
 * holding the campaign title and HTML description. onResume loads the first page while mLoaded is
 * false. Scrolling to the bottom while idle asks for the next page: buildParams advances the
 * static page index, and requestList's callback merges the results through onEntityLoaded and
 * appendMerchandise. mEmptyState then lets updateEmptyState choose between the grid, the empty
 * view and the network-error view. Adding a plain item to the cart flies its image toward the
 * floating cart button and refreshes the badge, while items with spec or color options open a
 * specification screen instead.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.adapter.MerchandiseActionListener;
import com.calmebex.market.adapter.MerchandiseAdapter;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.http.ApiRequestTask;
import com.calmebex.market.http.HttpRequest;
import com.calmebex.market.http.RequestSigner;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.CartCountUtil;
import com.calmebex.market.utils.DataListener;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.HeaderGridView;
import com.calmebex.market.view.LoadingDialog;
import com.wellavia.datamodel.valuebean.bean.CampMain;
import com.wellavia.datamodel.valuebean.bean.Merchandise;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.wellavia.datamodel.valuebean.bean.PromotionalEntity;
import com.wellavia.datamodel.valuebean.bean.ShopcartItem;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PromotionalActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        MerchandiseActionListener, Thread.UncaughtExceptionHandler {
    private static final int STATE_IDLE = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * Static, so every instance shares it. onCreate and onNewIntent clear it so the next onResume
     * reloads from page one, and onActivityResult sets it so the onResume that follows keeps the
     * list.
     */
    private static boolean mLoaded = false;
    /**
     * 0 (STATE_IDLE) picks no empty or error screen, 1 shows the empty view and 2 shows the
     * network-error view; updateEmptyState only consults it while the list is empty.
     */
    static int mEmptyState = STATE_IDLE;

    /**
     * onActivityResult reloads from page one only for this request code; results for
     * REQUEST_DETAIL keep the current list.
     */
    public static int REQUEST_REFRESH = 0xf01;
    public static int REQUEST_DETAIL = 0xf02;

    /**
     * Holds the last page requested, counted from 1 because buildParams pre-increments it. A
     * failed request steps it back by one so the same page is asked for again. It is static and
     * shared across instances.
     */
    private static int mPageIndex = 0;
    /**
     * Taken from each response, and compared against mPageIndex in onScrollStateChanged to stop
     * paging once they are equal.
     */
    private static int mTotal = 0;
    private HeaderGridView mGridView;
    private LinearLayout mBackButton;
    private TextView mTitleView;
    View mFooterView;
    private View mEmptyView;
    private View mErrorView;
    private View mCartButton;
    private LoadingDialog mLoadingDialog;

    private ArrayList<Merchandise> mMerchandises;
    private MerchandiseAdapter mAdapter;

    private String mCampSeq;

    // 促销关于信息相关
    private View mHeaderView;
    private TextView mPromoTitle;
    private TextView mDescription;

    private ViewGroup mOverlay;

    ImageView mFlyImage;
    // 角标相关
    private TextView mCartBadge;
    /**
     * onBackPressed treats any value other than 0 as a press that only moves focus to the grid;
     * onCreate starts it at 0.
     */
    private int mFocusState = -1;
    /**
     * Stops further scroll-idle events from starting a second page request while one is in flight;
     * it is cleared in the response callback or when there is no network.
     */
    boolean mLoadingMore = false;

    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Runs after an add-to-cart call. It flies the view recorded by onAddToCart, if there is one,
     * and then re-reads the cart count for the badge.
     */
    private DataListener mAddCallback = new DataListener() {

        @Override
        public void onResponse(Map<String, Object> response) {
            if (mFlyingView != null) {
                flyToCart(mFlyingView, mFlyPosition);
            }
            updateCartBadge();
        }
    };

    /**
     * Receives the cart count refresh started in onCreate, so the badge shows the count once it
     * arrives.
     */
    private DataListener mCartCallback = new DataListener() {
        @Override
        public void onResponse(final Map<String, Object> response) {
            updateCartBadge();
        }
    };

    /**
     * Positions v through LinearLayout margins, so its top-left lands at the window coordinates in
     * location inside a full-window overlay.
     */
    private View placeInLayout(ViewGroup layout, View v, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        v.setLayoutParams(lp);
        return v;
    }

    View mFlyingView;
    int[] mFlyPosition;
    ViewGroup mDecorView;

    /**
     * Builds a fresh overlay on the decor view, puts the image at its start point and animates it
     * toward the cart button.
     */
    private void flyToCart(final View imageview, int[] location) {
        mOverlay = null;
        mOverlay = createOverlay();
        mOverlay.addView(imageview);
        final View view = placeInLayout(mOverlay, imageview,
                location);

        int[] loc = new int[2];
        mCartButton.getLocationInWindow(loc);
        int endX = loc[0];
        // Vertical offset is the cart's window y minus the start y. For example, a start at 800
        // and a cart at 200 give -600, so the image moves up.
        int endY = loc[1] - location[1];

        // Horizontal leg, run at constant speed; the cart's window x is used as the offset. With
        // the vertical leg accelerating, the two together trace a curve rather than a straight
        // line.
        TranslateAnimation anim_y = new TranslateAnimation(0, endX, 0, 0);
        anim_y.setInterpolator(new LinearInterpolator());
        anim_y.setRepeatCount(0);
        anim_y.setDuration(600);
        anim_y.setFillAfter(true);

        TranslateAnimation anim_x = new TranslateAnimation(0, 0, 0, endY);
        anim_x.setInterpolator(new AccelerateInterpolator());
        anim_x.setRepeatCount(0);
        anim_x.setDuration(600);
        anim_x.setFillAfter(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.4f, 1, 0.4f,
                -1, 0.5f, -1,
                0.5f);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);

        // false keeps each child's own interpolator, which the curved path needs; a shared
        // interpolator would make both legs run alike.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(anim_x);
        set.addAnimation(anim_y);
        view.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the image once the flight ends, so it does not stay drawn in the overlay.
                imageview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the footer, stores the total, and fills the header from the first campaign entry when
     * one exists. Each item's small picture path is prefixed with the response's base, so a base B
     * and a path p become Bp, before the items are appended.
     */
    private void onEntityLoaded(PromotionalEntity entity, boolean set) {
        mFooterView.setVisibility(View.GONE);
        if (entity != null) {

            mTotal = entity.getTotal();
            ArrayList<CampMain> campList = entity.getCamp_main();
            ArrayList<Merchandise> result;
            // update header
            if (campList != null && campList.size() > 0) {
                showCampInfo(campList);
            }

            result = entity.getMerchandiseList();
            if (result != null && result.size() > 0) {
                for (Merchandise item : result) {
                    item.setSm_pic(String.format("%s%s",
                            entity.getPicUrlBase(), item.getSm_pic()));
                }
                appendMerchandise(result);
            } else {
                // This page came back empty. The flag only shows the empty view if the accumulated
                // list is also empty.
                mEmptyState = 1;
                refreshList();
            }
        } else {
            mEmptyState = 1;
        }
        hideLoading();
    }

    /**
     * Adds the new page to the adapter's list and redraws the grid. A null or empty page only sets
     * the empty flag.
     */
    private void appendMerchandise(ArrayList<Merchandise> newItems) {
        if (newItems == null || newItems.size() == 0) {
            mEmptyState = 1;
        } else {
            mMerchandises.addAll(newItems);
            refreshList();
        }
    }

    /**
     * Without a network connection it undoes buildParams' pre-increment, clears the load-more
     * guard and shows the error view. Otherwise it signs params and posts them to the campaign
     * endpoint. set is true for reloads from page one and false for scroll paging.
     */
    private void requestList(HashMap<String, Object> params, final boolean set) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            // buildParams has already advanced the page, so it is stepped back to let the next
            // attempt ask for the same page.
            mPageIndex--;
            mLoadingMore = false;
            mFooterView.setVisibility(View.GONE);
            mEmptyState = 2;
            updateEmptyState();
        } else {
            String sign = RequestSigner.sign(this, params);
            StringBuilder builder = new StringBuilder(
                    "https://mapp.shop.example/");
            builder.append("merchandise/Camp");
            HttpRequest request = new HttpRequest(this,
                    builder.toString(), sign, new JsonResponseParser(
                    PromotionalEntity.class));
            ApiRequestTask task = new ApiRequestTask();

            task.request(this, false, request, new DataListener() {

                @Override
                public void onResponse(final Map<String, Object> response) {
                    mLoadingMore = false;
                    if (!set) {
                        mFooterView.setVisibility(View.GONE);
                    }
                    ApiRequestTask.HttpData responseData = ApiRequestTask.HttpData
                            .getHttpData(response);
                    if (!responseData.isSuccess()) {
                        // The page was not loaded, so the index goes back by one, as in the
                        // offline case.
                        mPageIndex--;
                        Toast.makeText(PromotionalActivity.this,
                                R.string.net_error,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        onEntityLoaded((PromotionalEntity) responseData.getResopnse(),
                                set);
                    }

                    // The state follows the whole accumulated list, not just this page, so an
                    // empty later page leaves the items already shown.
                    if (mMerchandises.size() == 0) {
                        mEmptyState = 1;
                    } else {
                        mEmptyState = 0;
                    }
                    refreshList();
                }
            });

        }
    }

    /**
     * Assembles the request fields and pre-increments the shared page index, so each call moves to
     * the next page. After resetPaging, the first call asks for page 1 with PAGE_SIZE 10.
     */
    private HashMap<String, Object> buildParams(String camSeq) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cityCode", AppUtils.getCityCode(this));

        params.put("token", NumberFormatUtil.getToken(this));
        params.put("campSeq", camSeq);
        params.put("onePageSize", PAGE_SIZE);
        params.put("pageIndex", ++mPageIndex);
        return params;
    }

    /**
     * Only the first campaign entry is shown, and its description is rendered as HTML.
     */
    private void showCampInfo(ArrayList<CampMain> camps) {
        CampMain camp = camps.get(0);
        mPromoTitle.setText(camp.getCamp_name());
        mDescription.setText(Html.fromHtml(camp.getHtml_descr()));
    }

    /**
     * Restarts paging. It runs before reloads, when leaving, and in the crash handler, because the
     * index is static and would otherwise carry over to the next instance.
     */
    private void resetPaging() {
        mPageIndex = 0;
        mMerchandises.clear();
    }

    private void refreshList() {
        mAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * With a non-empty list it shows the grid and cart button. With an empty list the cart button
     * is hidden and the view follows mEmptyState, and state 0 leaves the other views as they are.
     */
    final void updateEmptyState() {
        if (mMerchandises == null || mMerchandises.size() <= 0) {
            mCartButton.setVisibility(View.GONE);
            if (mEmptyState == 1) {
                mGridView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else if (mEmptyState == 2) {
                mGridView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            mErrorView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mCartButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any dialog already showing is dismissed first, so at most one is on screen.
     */
    final void showLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    final void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Adds a window-sized transparent LinearLayout to the decor view, so the flying image draws
     * above all content. A new one is added on each call.
     */
    private ViewGroup createOverlay() {
        mDecorView = (ViewGroup) getWindow().getDecorView();

        LinearLayout newView = new LinearLayout(this);
        newView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        newView.setId(Integer.MAX_VALUE);
        newView.setBackgroundResource(android.R.color.transparent);
        mDecorView.addView(newView);
        return newView;
    }

    /**
     * Records the tapped view and its position for mAddCallback. Items with neither spec nor color
     * options go straight to the cart with quantity 1; the others open SpecificationActivity to
     * choose options first.
     */
    @Override
    public void onAddToCart(View v, Merchandise item, int[] location) {
        mFlyingView = v;
        mFlyPosition = location;
        int specItemCount = item.getIs_spec();
        int colorCount = item.getIs_color();
        String orderMainSeq = item.getSm_seq();
        int isOrgItem = item.getIs_orgi_item();

        int shipType = item.getShipType();
        if (specItemCount == 0 && colorCount == 0) {
            CartCountUtil mCartCountUtil;

            mCartCountUtil = CartCountUtil.getInstance(PromotionalActivity.this);
            ShopcartItem shopcartItem = new ShopcartItem();
            MerchandiseMain main = new MerchandiseMain();
            main.setSm_seq(orderMainSeq);
            main.setIs_orgi_item(isOrgItem);
            main.setQty(1);
            shopcartItem.setMain(main);
            CartFragment.fromType = "8";
            mCartCountUtil.addToCart(this, shopcartItem, mAddCallback,
                    0, shipType);

        } else {
            Intent intent = new Intent(PromotionalActivity.this,
                    SpecificationActivity.class);
            intent.putExtra("sm_seqMain", orderMainSeq);
            startActivity(intent);
        }

    }

    /**
     * Opens the detail screen for a result, so onActivityResult runs on return.
     */
    @Override
    public void onItemDetail(Merchandise item) {
        String merchandiseID = item.getSm_seq();
        int saleType = item.getSaleType();
        Intent intent = new Intent(PromotionalActivity.this,
                MerDetailActivity.class);
        intent.putExtra("saleType", saleType);
        intent.putExtra("merchandiseId", merchandiseID);
        intent.putExtra("fromType", "8");
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    /**
     * Reads the cached cart count. Any count above 0 shows the formatted badge, and otherwise the
     * badge is hidden.
     */
    public void updateCartBadge() {
        int count = CartCountUtil.getInstance(PromotionalActivity.this)
                .getCount();
        if (count > 0) {
            mCartBadge.setVisibility(View.VISIBLE);
            mCartBadge.setText(NumberFormatUtil.formatCount(count));
        } else {
            mCartBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Setting mLoaded keeps the following onResume from reloading. A null result returns early,
     * and only REQUEST_REFRESH triggers a reload from page one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLoaded = true;
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_REFRESH) {
            resetPaging();
            requestList(buildParams(mCampSeq), true);
        }
    }

    /**
     * When mFocusState is not 0, back only moves focus to the grid and sets it to 0. The next
     * press clears paging and leaves.
     */
    @Override
    public void onBackPressed() {
        if(mFocusState!=0){
            mFocusState = 0;
            mGridView.setFocusable(true);
            mGridView.setFocusableInTouchMode(true);
            mGridView.requestFocus();
            mGridView.requestFocusFromTouch();
        }else {
            resetPaging();
            super.onBackPressed();
        }
    }

    /**
     * Only the floating cart button is handled; it opens the cart screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatwindow:
                Intent i = new Intent(this, CartActivity.class);
                i.putExtra("fromType", "8");
                startActivity(i);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate so crashes during creation also reach uncaughtException.
        // This replaces the process-wide default handler; the one it replaces gets each crash
        // next and is put back in onDestroy.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotional);
        LayoutUtil.scaleLayout((ViewGroup) findViewById(R.id.root), PromotionalActivity.this);
        // May be null when the extra is absent; it is sent as-is in every request.
        mCampSeq = getIntent().getStringExtra("campSeq");

        mBackButton = (LinearLayout) findViewById(R.id.back);
        mTitleView = (TextView) findViewById(R.id.title_text);
        mTitleView.setText(getString(R.string.campaign_title));

        mBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                resetPaging();
                PromotionalActivity.this.finish();
            }
        });

        mEmptyView = findViewById(R.id.merch_empty_view);
        mErrorView = findViewById(R.id.net_error_label);
        mGridView = (HeaderGridView) findViewById(R.id.merchandise_list);
        mGridView.setOnScrollListener(this);

        mFooterView = getLayoutInflater().inflate(
                R.layout.listview_footer_loading, null);
        mHeaderView = getLayoutInflater().inflate(R.layout.gridview_header,
                null);

        mPromoTitle = (TextView) mHeaderView.findViewById(R.id.promo_title);
        mDescription = (TextView) mHeaderView.findViewById(R.id.description);

        // Passing false makes the header and footer unselectable, so item clicks come only from
        // merchandise cells.
        mGridView.addHeaderView(mHeaderView, null, false);
        mGridView.addFooterView(mFooterView, null, false);

        mFooterView.setVisibility(View.GONE);

        mMerchandises = new ArrayList<Merchandise>();
        mAdapter = new MerchandiseAdapter(this, mMerchandises);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mAdapter.setActionListener(this);
        mCartButton = findViewById(R.id.floatwindow);
        mCartButton.setVisibility(View.GONE);
        mCartButton.setOnClickListener(this);
        mCartBadge = (TextView) findViewById(R.id.good_list_shopping_cart_num);
        // Resetting the static state here makes the first onResume load page one even if an
        // earlier instance had set it.
        mFocusState = 0;
        mLoaded = false;
        mEmptyState = STATE_IDLE;
        CartCountUtil.getInstance(PromotionalActivity.this).refreshCount(
                PromotionalActivity.this, mCartCallback);
        TrackingUtils.trackEvent(this, "4001", "1", mCampSeq, null, null, null,
                null, "8");
    }

    /**
     * Reads the Merchandise from the cell's tag and passes the current badge text as buyNum to the
     * detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        switch (((GridView) parent).getId()) {

            case R.id.merchandise_list:

                String merchandiseID = ((Merchandise) view.getTag())
                        .getSm_seq();
                int saleType = ((Merchandise) view.getTag())
                        .getSaleType();

                Intent intent = new Intent(PromotionalActivity.this,
                        MerDetailActivity.class);
                intent.putExtra("saleType", saleType);
                intent.putExtra("merchandiseId", merchandiseID);
                intent.putExtra("buyNum", mCartBadge.getText().toString());
                intent.putExtra("fromType", "8");
                startActivityForResult(intent, REQUEST_DETAIL);
                break;

            default:
                break;
        }
    }

    /**
     * Clearing mLoaded makes the onResume that follows reload for the new campSeq.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mLoaded = false;
        mEmptyState = STATE_IDLE;
        mCampSeq = intent.getStringExtra("campSeq");
        mTitleView.setText(getString(R.string.campaign_title));
        TrackingUtils.trackEvent(this, "4001", "1", mCampSeq, null, null, null,
                null, "8");
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
        TrackingUtils.onPageEnd("8");
    }

    /**
     * The first resume after create or new intent clears the list, redraws it empty and requests
     * page one. Later resumes only re-check the empty state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mLoaded) {
            resetPaging();
            refreshList();
            requestList(buildParams(mCampSeq), true);
        } else {
            updateEmptyState();
        }
        mLoaded = true;

        updateCartBadge();
        TrackingUtils.onPageStart(this, "8");
    }

    /**
     * Restores the previous handler only if this activity is still the default, so a handler
     * installed later elsewhere is kept.
     */
    @Override
    protected void onDestroy() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Loads the next page once scrolling stops with the last cell visible. getCount includes the
     * header and footer, so for 12 cells a last position of 11 gives 12 >= 12 and loads.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        int lastVisible = view.getLastVisiblePosition() + 1;
        int totalCount = view.getCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !mLoadingMore
                && lastVisible >= totalCount) {
            if (mPageIndex == mTotal) {
                return;
            }
            mLoadingMore = true;
            mFooterView.setVisibility(View.VISIBLE);
            requestList(buildParams(mCampSeq), false);
        }
    }

    /**
     * Clears paging, reports the crash, then hands it to the handler that was active before
     * onCreate.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        resetPaging();
        AppUtils.handleCrash(this, ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
