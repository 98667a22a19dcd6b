/*
 * Shows the user's repurchase list: merchandise from the shared RebuyList model, grouped under
 * sticky time headers, with paging on scroll and a floating cart badge. The activity observes both
 * RebuyList and ShopcartModel. RebuyList.asyncGetRebuylist() is started from onResume or from a
 * scroll to the bottom, and its notification reaches update(). update() calls onDataLoaded to
 * flatten the groups into adapter data, then refreshViews to choose between the list, the empty
 * layout and the network-error view. needRefresh decides whether a resume reloads from scratch or
 * only redraws, and observers are registered in initViews and removed in onDestroy.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anim.view.ViewAnimHelper;
import com.calmebex.market.adapter.MerchandiseActionListener2;
import com.calmebex.market.adapter.RebuyAdapter;
import com.calmebex.market.account.model.RebuyList;
import com.calmebex.market.anim.fly.ViewFlyAnimator;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.shopcart.request.CartAddRequester;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.utils.CartCountUtil;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.view.customshapeview.meg7.widget.CustomShapeImageView;
import com.wellavia.datamodel.valuebean.bean.Merchandise;
import com.wellavia.datamodel.valuebean.bean.RebuyGroup;
import com.wellavia.datamodel.valuebean.bean.myself.MobileMySelf;
import com.rt.market.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Acts as its own click, scroll, item-click, merchandise-action and Observer listener, so all of
 * these callbacks share the fields below.
 */
public class RebuyActivity extends BaseTitleActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, MerchandiseActionListener2, Observer {

    private TextView backButton;
    private TextView titleView;
    private StickyListHeadersListView listView;
    private View footerView;
    private View loadingView;
    private View noDataView;
    private LinearLayout emptyLayout;
    private TextView shoppingButton;

    private RebuyAdapter adapter;
    private View netErrorView;

    /**
     * Set from rebuyList.getIsEnd() after each load; once true, scroll paging stops and the footer
     * shows the no-more-data view.
     */
    private boolean isEnd = false;
    /**
     * True on first creation and after onNewIntent. onPause, onActivityResult and refreshViews
     * clear it, so returning from another screen redraws without reloading.
     */
    private boolean needRefresh = true;
    /**
     * Keeps a second page request from starting while one is pending; update() clears it when
     * RebuyList reports.
     */
    private boolean isLoadingMore = false;
    private int listOffset;// 列表距离顶部距离

    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them. refreshViews reads it only when the adapter is empty; with value 0 it leaves the list,
     * empty and error views as they were.
     */
    private static int emptyReason = 0;// 0:列表有数据;  1:无商品提醒;  2:服务滚挂，无法输入加载
    private RebuyList rebuyList;
    private View floatCartView;
    private TextView cartNumView;

    /**
     * Request code for detail screens opened from this list; onActivityResult does not check it
     * and only prevents a reload on the following onResume.
     */
    public static int requestCode = 0x0f02;

    /**
     * Overlay that carries a copy of the tapped merchandise picture toward shopcartIcon during the
     * add-to-cart animation.
     */
    CustomShapeImageView shopcartAnimView;
    ImageView shopcartIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebuy);
        LayoutUtil.adaptLayout((ViewGroup) findViewById(R.id.root), this);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A full reload empties the adapter first and shows a loading dialog, which update()
        // dismisses once RebuyList notifies. Otherwise the adapter's existing content is just
        // redrawn.
        if (needRefresh) {
            adapter.reset();
            LoadingDialog.showWithFlag(RebuyActivity.this, true);
            rebuyList.asyncGetRebuylist();
        } else {
            refreshViews();
        }
        // Runs on every resume, so a cart changed on another screen is reflected in the badge.
        updateCartBadge();
    }

    @Override
    protected void onPause() {
        super.onPause();
        needRefresh = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both models are shared instances, so unregistering here stops them from calling update()
        // on a destroyed activity.
        ShopcartModel.oneInstance().deleteObserver(this);
        rebuyList.deleteObserver(this);
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.text_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.rebuy_title);
        titleView.setText(R.string.rebuy_title);
        emptyLayout = (LinearLayout) findViewById(R.id.rebuy_list_no_data_layout);
        shoppingButton = (TextView) findViewById(R.id.shopping);
        shoppingButton.setOnClickListener(this);

        floatCartView = findViewById(R.id.float_shopcart);
        floatCartView.setOnClickListener(this);
        cartNumView = (TextView) findViewById(R.id.good_list_shopping_cart_num);
        shopcartIcon = (ImageView) findViewById(R.id.good_list_shopping_cart);

        netErrorView = findViewById(R.id.net_error_label);

        listView = (StickyListHeadersListView) findViewById(R.id.rebuy_list);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // The footer row holds both a loading view and a no-more-data view. It starts hidden and
        // is shown during paging or once isEnd is true.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_loading, null);
        listView.b(footerView, null, false);
        footerView.setVisibility(View.GONE);
        loadingView = footerView.findViewById(R.id.item_loading_layout);
        noDataView = footerView.findViewById(R.id.list_no_data_layout);
        adapter = new RebuyAdapter(this);
        listView.setAdapter(adapter);
        adapter.setActionListener(this);

        // RebuyList is a shared instance whose data outlives this activity, which is why both back
        // paths clear it and onDestroy unregisters.
        rebuyList = RebuyList.oneInstance();
        rebuyList.addObserver(this);

        shopcartAnimView = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);

        ShopcartModel.oneInstance().addObserver(this);
    }

    /**
     * Called from update() after each RebuyList notification. It rebuilds the adapter data from
     * every group the model currently holds, building new lists each time instead of appending a
     * page.
     */
    private void onDataLoaded() {
        footerView.setVisibility(View.GONE);
        isEnd = rebuyList.getIsEnd();

        ArrayList<String> groupTags;
        ArrayList<Integer> lastPositions;
        ArrayList<Merchandise> merList;
        String baseUrl;

        baseUrl = rebuyList.getPicUrlBase();
        ArrayList<RebuyGroup> rebuyGroup = rebuyList.getRebuyGroup();
        // With no groups the adapter is left untouched and emptyReason becomes 1, so the empty
        // layout appears only if the adapter has no rows.
        if (rebuyGroup != null && rebuyGroup.size() > 0) {
            groupTags = new ArrayList<String>();
            lastPositions = new ArrayList<Integer>();
            merList = new ArrayList<Merchandise>();

            // Flattens the groups into three parallel lists with one entry per merchandise: the
            // item, its group's time tag and the header index it belongs to.
            for (RebuyGroup group : rebuyGroup) {
                ArrayList<Merchandise> merchandise = group.getMerchandise();
                merList.addAll(merchandise);

                String time = group.getTime();
                // lastIndex is the header index given to the previous item, or -1 before the first
                // one.
                int lastIndex = lastPositions.size() > 0 ? lastPositions.get(lastPositions.size() - 1) : -1;

                // all items of a new time group share the next header index
                boolean exist = groupTags.contains(time);
                // exist is checked before any item of this group is added, so a time already seen
                // keeps the previous index. Example: groups A(2 items), B(1), A(1) give tags
                // A,A,B,A and positions 0,0,1,1. A group with no items adds nothing and does not
                // advance the index.
                for (Merchandise mer : merchandise) {
                    groupTags.add(time);
                    if (!exist) {
                        lastPositions.add(lastIndex + 1);
                    } else {
                        lastPositions.add(lastIndex);
                    }
                }
            }

            bindGroups(baseUrl, groupTags, lastPositions, merList);

        } else {
            emptyReason = 1;
        }
        // Runs on both branches, so isEnd and the chosen empty state are always applied.
        refreshViews();
    }

    /**
     * Decides visibility from the adapter's row count first and falls back to emptyReason only
     * when the adapter is empty. It also clears needRefresh.
     */
    private void refreshViews() {
        needRefresh = false;
        if (adapter != null && adapter.getCount() > 0) {
            netErrorView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            titleView.setText(R.string.rebuy_title);
            listView.setVisibility(View.VISIBLE);
            floatCartView.setVisibility(View.VISIBLE);
        } else {
            floatCartView.setVisibility(View.GONE);
            if (emptyReason == 1) {
                listView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // The title changes to a different string while the empty layout is shown, and
                // back to the rebuy title in the other states.
                titleView.setText(R.string.select_merchandise);
            } else if (emptyReason == 2) {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                titleView.setText(R.string.rebuy_title);
                netErrorView.setVisibility(View.VISIBLE);
            }
        }

        // Once the last page is loaded, the footer shows the no-more-data view. When isEnd is
        // false the footer is not hidden here; onDataLoaded does that.
        if (isEnd) {
            footerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flies a copy of the tapped item's picture from its place in the list to the floating cart
     * icon. Coordinates are taken in window space, then shifted by listOffset so they are relative
     * to the content area the overlay sits in. The image's drawable must be a BitmapDrawable, or
     * the cast below throws.
     */
    private void playAddToCartAnim(ImageView image) {

        resetAnimView();

        // listOffset is computed once and cached: the top of the visible frame (status-bar height)
        // plus the top of the content container.
        if (listOffset == 0) {
            Rect visibleFrame = new Rect();
            image.getWindowVisibleDisplayFrame(visibleFrame);
            listOffset = visibleFrame.top + findViewById(R.id.rebuy_content).getTop();// titlebar距离顶部就是状态栏高度
        }

        int imgWidth = image.getWidth();
        int imgHeight = image.getHeight();
        int[] listImgLocation = new int[2];
        image.getLocationInWindow(listImgLocation);
        listImgLocation[1] -= listOffset;

        int animViewWidth = shopcartIcon.getWidth();
        int animViewHeight = shopcartIcon.getHeight();
        int[] mCurLocation = new int[2];
        shopcartIcon.getLocationInWindow(mCurLocation);
        // Centers the flying image over the cart icon by shifting it back by half the size
        // difference. Example: a 200 px image and a 60 px icon at x=900 give a target x of 900 -
        // 70 = 830. The y target gets the same shift and is also reduced by listOffset.
        mCurLocation[0] = mCurLocation[0] - (imgWidth - animViewWidth) / 2;
        mCurLocation[1] = mCurLocation[1] - (listOffset + (imgHeight - animViewHeight) / 2);

        // The overlay gets a new BitmapDrawable built on the list image's Bitmap, so both show the
        // same pixels.
        SoftReference<Drawable> dr = new SoftReference<Drawable>(new BitmapDrawable(this.getResources(), ((BitmapDrawable) image.getDrawable()).getBitmap()));
        shopcartAnimView.setImageDrawable(dr.get());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        shopcartAnimView.setLayoutParams(params);
        ViewAnimHelper.setTranslationX(shopcartAnimView, listImgLocation[0]);
        ViewAnimHelper.setTranslationY(shopcartAnimView, listImgLocation[1]);

        // The start and end points come from the two arrays above. The remaining numeric arguments
        // are passed to ViewFlyAnimator as they stand, and FlyAnimationListener receives the
        // callbacks.
        ViewFlyAnimator.start(new FlyAnimationListener(this), listImgLocation[0], mCurLocation[0], listImgLocation[1], mCurLocation[1], -15, 15, 0, 360, 1, 0.3f, 1, 1.2f, 1, 0.5f, 500L,
            500L, 300l, 500l, 500L, 300l, 500l);
    }

    /**
     * Restores full opacity, no rotation and unit scale, so the end state of a previous flight
     * does not carry into the next one.
     */
    private void resetAnimView() {
        ViewAnimHelper.setAlpha(shopcartAnimView, 1);
        ViewAnimHelper.setRotation(shopcartAnimView, 0);
        ViewAnimHelper.setScaleX(shopcartAnimView, 1);
        ViewAnimHelper.setScaleY(shopcartAnimView, 1);
    }

    /**
     * Does nothing if the adapter has not been created; the four arguments are the parallel lists
     * built in onDataLoaded.
     */
    private void bindGroups(String baseUrl, ArrayList<String> groups, ArrayList<Integer> lastPositions, ArrayList<Merchandise> merList) {

        if (adapter != null) {
            adapter.setData(baseUrl, groups, lastPositions, merList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows the locally stored cart count when it is positive. At zero it hides the badge and asks
     * ShopcartModel for a fresh count; the answer arrives through update(), which shows the badge
     * again only when that count is above zero.
     */
    public void updateCartBadge() {
        int count = CartCountUtil.getInstance(this).getCount();
        if (count > 0) {
            cartNumView.setVisibility(View.VISIBLE);
            cartNumView.setText(NumberFormatUtil.formatCount(count));
        } else {
            cartNumView.setVisibility(View.GONE);
            ShopcartModel.oneInstance().asyncCount();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request code, keeps the following onResume from reloading the
        // list.
        needRefresh = false;
    }

    @Override
    public void onBackPressed() {
        // Clearing the shared RebuyList on leaving means the next visit starts from an empty
        // model; the title-bar back button does the same.
        rebuyList.clear();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_back:
            rebuyList.clear();
            finish();
            break;

        case R.id.shopping:
            Intent intent = new Intent(RebuyActivity.this, MainActivity.class);
            intent.putExtra("flag", 2);
            startActivity(intent);
            break;
        case R.id.float_shopcart:
            Intent cartIntent = new Intent(RebuyActivity.this, CartActivity.class);
            // enterCartFrom is the literal "6", so the check always passes and fromType "5" is
            // always attached.
            String enterCartFrom = "6";
            if (!enterCartFrom.equals("0")) {
                cartIntent.putExtra("fromType", "5");
            }
            startActivity(cartIntent);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view must carry its Merchandise under the tag_second tag; both the id and the
        // sale type are read from it.
        String merId = ((Merchandise) view.getTag(R.id.tag_second)).getSm_seq();
        int saleType = ((Merchandise) view.getTag(R.id.tag_second)).getSaleType();
        Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("saleType", saleType);
        intent.putExtra("merchandiseId", merId);
        // buyNum is whatever text the cart badge currently holds, even while the badge is hidden.
        intent.putExtra("buyNum", cartNumView.getText().toString());// 传入顶部购物车数量
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging starts only when scrolling stops with the last row visible. Example: with 20 rows
        // and last visible position 19, lastVisibleItem is 20, which meets totalItemCount, so the
        // next page is requested if none is pending and isEnd is false.
        int lastVisibleItem = view.getLastVisiblePosition() + 1;//从1开始计数
        int totalItemCount = view.getCount();

        //指定滑到最底部
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingMore && lastVisibleItem >= totalItemCount && !isEnd) {
            isLoadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            rebuyList.asyncGetRebuylist();
        }
    }

    @Override
    public void update(Observable observable, Object data) {

        // A cart count change updates the badge and stores the count through MobileMySelf only
        // when the count is positive; a zero count leaves the badge as it is.
        if (observable == ShopcartModel.oneInstance()) {
            int count = ShopcartModel.oneInstance().getCount();
            if (count > 0) {
                MobileMySelf.get().storeCartNum(count);
                cartNumView.setText(NumberFormatUtil.formatCount(count));
                cartNumView.setVisibility(View.VISIBLE);
            }
        }

        // Every RebuyList notification closes the loading dialog and re-enables paging before the
        // data is rebuilt.
        if (observable instanceof RebuyList) {
            LoadingDialog.dismiss(this);
            isLoadingMore = false;
            onDataLoaded();
        }
    }

    @Override
    public void onAddToCart(ImageView image, Merchandise mer) {

        // The add-to-cart request is given the tapped image together with a CartAddCallback that
        // holds that image.
        CartAddRequester.create(5, mer.getSm_seq()).request(getSupportFragmentManager(), new CartAddCallback(this, image));
    }

    @Override
    public void onMerchandiseClick(Merchandise mer) {
        // Opens the same detail screen as onItemClick, but without the buyNum extra.
        String merId = mer.getSm_seq();
        int saleType = mer.getSaleType();

        Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("saleType", saleType);
        intent.putExtra("merchandiseId", merId);
        startActivityForResult(intent, requestCode);
    }

}
