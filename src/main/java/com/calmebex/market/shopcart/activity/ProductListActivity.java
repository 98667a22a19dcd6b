/*
 * Shows a paged grid of products for one merchant and overseas shipping filter, from which the
 * user opens product details or adds items to the cart with a fly-to-cart animation. Launch extras
 * are read into fields, and each page is requested through ShopcartApi with a ProductListCallback.
 * The adapter pulls further pages by calling isLoading, which advances pageIndex. The activity
 * observes the shared ShopcartModel to refresh the cart badge and dismiss the loading dialog; it
 * registers in exInitAfter and unregisters in onDestroy. A new intent only marks the list stale,
 * and the reload happens in the next onResume.
 */
package com.calmebex.market.shopcart.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customshapeview.meg7.widget.CustomShapeImageView;
import com.calmebex.market.R;
import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.search.model.CartSimilarItems;
import com.calmebex.market.shopcart.adapter.ProductListAdapter;
import com.calmebex.market.shopcart.bean.ProductResponse;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.shopcart.request.ShopcartApi;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.galnozo.util.Recyclable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ProductListActivity extends FNBaseActivity implements ProductListAdapter.ItemActionListener, ProductListAdapter.LoadingChecker, Observer {

    private static final String TAG = ProductListActivity.class.getName();
    /**
     * Floating cart icon; its on-screen position and size give the landing point of the fly
     * animation.
     */
    ImageView shopcartIcon;
    /**
     * Overlay view that carries the tapped product's picture during the fly animation; restore
     * resets its alpha, rotation and scale before each flight.
     */
    CustomShapeImageView shopcartAnimView;
    /**
     * Latest product response, read by isLoading for the total page count; while it is null,
     * isLoading requests no further page.
     */
    ProductResponse productResponse;
    private View placeholderView;
    private RecyclerView recyclerView = null;
    private GridLayoutManager layoutManager;
    ProductListAdapter adapter = null;
    /**
     * Animator of the current flight; onCartImageClick opens no add-to-cart dialog while it is
     * running.
     */
    private com.nineoldandroids.animation.Animator flyAnimator = null;
    /**
     * Each entry is recycled in onDestroy; setupList adds the adapter here.
     */
    private final List<Recyclable> recyclables = new ArrayList<>();
    private View contentLayout;
    /**
     * Window position of contentLayout, measured on the first animation and cached in offsetX and
     * offsetY. A measured position of exactly (0, 0) is measured again on every flight.
     */
    private int offsetX;
    private int offsetY;
    private RelativeLayout noResultLayout;
    private FrameLayout floatShopcart;
    private TextView shopcartCount;
    /**
     * Set by onNewIntent and cleared in onResume, so one new intent causes exactly one reload from
     * page 1.
     */
    private boolean needRefresh = false;
    private LinearLayout noDataLayout;
    /**
     * Image loader obtained in exInitView and released in onDestroy.
     */
    private com.lidroid.xutils.BitmapUtils pageTracker;

    private String merchant_id;
    private String title;
    private String exporter;
    private String export_id;
    private String overseas_customs;
    private String overseas_provider;
    private int overseas_mode;

    /**
     * The extra keys written here must match the ones read back in exInitBundle and onNewIntent;
     * overseas_mode falls back to 0 when absent.
     */
    public static void launch(Context context, String title, String merchantId, int overseas_mode, String overseas_customs,
                              String overseas_provider, String exporter, String export_id) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("merchant_id", merchantId);
        intent.putExtra("overseas_mode", overseas_mode);
        intent.putExtra("overseas_customs", overseas_customs);
        intent.putExtra("overseas_provider", overseas_provider);
        intent.putExtra("exporter", exporter);
        intent.putExtra("export_id", export_id);
        context.startActivity(intent);
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // The title is read only here; onNewIntent does not update it, so the navigation title
        // stays from the first launch.
        title = getIntent().getStringExtra("title");
        merchant_id = getIntent().getStringExtra("merchant_id");
        overseas_mode = getIntent().getIntExtra("overseas_mode", 0);
        overseas_customs = getIntent().getStringExtra("overseas_customs");
        overseas_provider = getIntent().getStringExtra("overseas_provider");
        exporter = getIntent().getStringExtra("exporter");
        export_id = getIntent().getStringExtra("export_id");
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_similar_list;
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        showFNNavigationBar();
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        pageTracker = Utils.obtainLoader(this, TAG);
        setupList();
        setupCartViews();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        LoadingDialog.show(this);
        // Registration in the shared model's observer list is undone in onDestroy, so the
        // singleton does not keep this activity after it is destroyed.
        ShopcartModel.oneInstance().addObserver(this);
        loadProducts(true);
    }

    /**
     * Requests the page at the current pageIndex. showLoading also goes to the callback, so
     * initial and refresh loads show the dialog while paging loads from isLoading do not.
     */
    private void loadProducts(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(this);
        }
        // pageIndex is read at call time, so callers set it first: onResume resets it to 1 and
        // isLoading increments it.
        ShopcartApi.getInstance().requestProductList(pageIndex, merchant_id, overseas_mode, overseas_customs, overseas_provider, exporter, export_id, new ProductListCallback(this, showLoading));
    }

    private void setupList() {
        getFNNavigationBar().getLeftView().setVisibility(View.VISIBLE);
        getFNNavigationBar().getLeftView().setOnClickListener(new BackClickListener(this));
        getFNNavigationBar().getTitleView().setText(title);

        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        noDataLayout.setVisibility(View.GONE);

        noResultLayout = (RelativeLayout) findViewById(R.id.layout_search_none);
        contentLayout = findViewById(R.id.layout_content);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        adapter = new ProductListAdapter(this, 10);
        recyclables.add(adapter);
        adapter.setItemListener((ProductListAdapter.ItemActionListener) this);
        adapter.setLoadingChecker((ProductListAdapter.LoadingChecker) this);
        // A grid with a single span, so items stack in one column; each item's span size comes
        // from ProductSpanSizeLookup.
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new ProductSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        // The list stays hidden until showProducts receives a non-empty product list.
        recyclerView.setVisibility(View.GONE);
    }

    private void setupCartViews() {
        shopcartCount = (TextView) findViewById(R.id.tv_shopcart_count);
        floatShopcart = (FrameLayout) findViewById(R.id.float_shopcart);
        floatShopcart.setOnClickListener(new CartButtonClickListener(this));
        shopcartIcon = (ImageView) findViewById(R.id.iv_shopcart);
        shopcartAnimView = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);
    }

    /**
     * Stores the new intent so later getIntent calls return it, and reloads the filter extras but
     * not the title. The reload itself waits for onResume through needRefresh, and pageIndex is
     * reset there.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        merchant_id = getIntent().getStringExtra("merchant_id");
        overseas_mode = getIntent().getIntExtra("overseas_mode", 0);
        overseas_customs = getIntent().getStringExtra("overseas_customs");
        overseas_provider = getIntent().getStringExtra("overseas_provider");
        exporter = getIntent().getStringExtra("exporter");
        export_id = getIntent().getStringExtra("export_id");
        needRefresh = true;
    }

    /**
     * A null or empty merchandise list hides the list and shows both empty-state layouts;
     * otherwise the list is shown and the adapter gets the picture URL base and the merchandise.
     */
    void showProducts(ProductResponse productResponse) {
        boolean noItem = productResponse.getMerchandiseList() == null || productResponse.getMerchandiseList().size() == 0;
        if (noItem) {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            adapter.updateData(productResponse.getPicUrlBase(), productResponse.getMerchandiseList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The loading-dismiss check runs first, so an observable it matches does not also update the
     * cart badge in the same notification.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (ToastUtils.shouldDismissLoading(observable)) {
            LoadingDialog.dismiss();
        } else if (observable == ShopcartModel.oneInstance()) {
            // Re-enables the cart button that onResume disabled once a count notification from the
            // model arrives.
            floatShopcart.setClickable(true);
            int count = ShopcartModel.oneInstance().getCount();
            shopcartCount.setText(Utils.formatCount(count));
            // A count of 0 hides the badge; a count of 3 shows the badge with
            // Utils.formatCount(3).
            shopcartCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart button stays unclickable until asyncCount leads to a ShopcartModel notification
        // handled in update.
        floatShopcart.setClickable(false);
        ShopcartModel.oneInstance().asyncCount();
        // A refresh clears the similar-items cache, empties the adapter with an empty URL base and
        // an empty list, and shows the list container, then reloads page 1 with the dialog.
        if (needRefresh) {
            LoadingDialog.show(this);
            CartSimilarItems.oneInstance().clear();
            noResultLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setData("", new ArrayList<Merchandise>());
                adapter.notifyDataSetChanged();
            }
            pageIndex = 1;
            loadProducts(true);
        }
        // Cleared on every resume, whether or not a reload ran.
        needRefresh = false;
    }

    @Override
    public void onCartClick(Merchandise merchandise, int position) {
        openDetail(merchandise);
    }

    /**
     * Opens the detail screen with the item's sm_seq as merchandiseId and its sale type.
     */
    public void openDetail(Merchandise merchandise) {
        final Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("merchandiseId", merchandise.getSm_seq());
        intent.putExtra("saleType", merchandise.getSaleType());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the singleton model before super.onDestroy, then releases the loader
        // and recycles every registered Recyclable.
        ShopcartModel.oneInstance().deleteObserver(this);
        Utils.releaseBitmapUtils(pageTracker);
        pageTracker = null;
        for (Recyclable recyclable : recyclables) {
            recyclable.recycle();
        }
        super.onDestroy();
    }

    /**
     * Taps that arrive while a flight is running are ignored; otherwise an add-to-cart dialog
     * opens for that position and item, and its callback gets the tapped cart icon.
     */
    @Override
    public void onCartImageClick(Merchandise similarItem, ImageView cartIcon, int position) {
        if (flyAnimator == null || !flyAnimator.isRunning()) {
            final AddShopcartDialog dialog = AddShopcartDialog.newInstance(position, similarItem.getSm_seq());
            dialog.setMerchandise(similarItem);
            dialog.showFor(getSupportFragmentManager(), new ProductCartViewCallback(this, cartIcon));
        }
    }

    /**
     * A single listener created with the activity and passed to every fly animation.
     */
    private final RefreshAnimator.RefreshAnimatorListener animatorListener = new SpecAnimatorListener(this);

    /**
     * 将动画View回归默认状态
     */
    private void restore() {
        com.nineoldandroids.view.ViewHelper.setAlpha(shopcartAnimView, 1f);
        com.nineoldandroids.view.ViewHelper.setRotation(shopcartAnimView, 0f);
        com.nineoldandroids.view.ViewHelper.setScaleX(shopcartAnimView, 1f);
        com.nineoldandroids.view.ViewHelper.setScaleY(shopcartAnimView, 1f);
    }

    /**
     * 执行飞入动画
     */
    void animateToCart(ImageView cartIcon) {
        restore();
        // Measured lazily because view positions are only known after layout, which has happened
        // by the time a user taps an item.
        if (offsetX == 0 && offsetY == 0) {
            int[] place = new int[2];
            contentLayout.getLocationInWindow(place);
            offsetX = place[0];
            offsetY = place[1];
        }
        int[] flySrcPlace = new int[2];
        cartIcon.getLocationInWindow(flySrcPlace);
        // Converts the source from window coordinates to contentLayout coordinates: an icon at
        // window (300, 900) with content at (0, 150) starts at (300, 750).
        flySrcPlace[0] = flySrcPlace[0] - offsetX;
        flySrcPlace[1] = flySrcPlace[1] - offsetY;
        int flyWidth = cartIcon.getWidth();
        int flyHeight = cartIcon.getHeight();
        int shopcartIconWidth = shopcartIcon.getWidth();
        int shopcartIconHeight = shopcartIcon.getHeight();
        int[] shopCartIconPlace = new int[2];
        shopcartIcon.getLocationInWindow(shopCartIconPlace);
        // Shifts the target so the fly view centers on the cart icon: a 120-pixel-wide fly view
        // over a 40-pixel icon moves left by (120 - 40) / 2 = 40, using integer division.
        shopCartIconPlace[0] = shopCartIconPlace[0] - (flyWidth - shopcartIconWidth) / 2;
        shopCartIconPlace[1] = shopCartIconPlace[1] - offsetY - (flyHeight - shopcartIconHeight) / 2;
        SoftReference<Drawable> reference = new SoftReference<>(cartIcon.getDrawable());
        shopcartAnimView.setImageDrawable(reference.get());
        // The overlay takes the tapped icon's width and height, so the flight starts at the
        // picture's own size.
        shopcartAnimView.setLayoutParams(new FrameLayout.LayoutParams(flyWidth, flyHeight));
        com.nineoldandroids.view.ViewHelper.setX(shopcartAnimView, flySrcPlace[0]);
        com.nineoldandroids.view.ViewHelper.setY(shopcartAnimView, flySrcPlace[1]);
        // The returned animator is stored so onCartImageClick can check whether a flight is still
        // running.
        flyAnimator = SearchListAnimator.startFlyAnimation(animatorListener, flySrcPlace[0], shopCartIconPlace[0], flySrcPlace[1], shopCartIconPlace[1],
                -15f, 15f, 0f, 180f, 1f,
                0.3f, 1f, 1.2f, 1f, 0.5f,
                400L, 400L, 300L, 400L, 400L, 300L, 400L
        );
    }

    public boolean isBitmapView(ImageView cartIconView) {
        // True for a BitmapDrawable or any subclass of it; any other drawable type, or none,
        // returns false.
        return cartIconView.getDrawable() instanceof BitmapDrawable;
    }

    /**
     * One-based page number, compared with the response's total page count in isLoading.
     */
    private int pageIndex = 1;

    /**
     * 还有下一页时页码加一并加载数据，返回true
     *
     * @return 是否加载了下一页
     */
    @Override
    public boolean isLoading() {
        // With pageIndex 2 of 3 pages, the index becomes 3, that page loads without a dialog and
        // true is returned; at page 3 of 3 nothing loads and false is returned. The index advances
        // before the request is sent.
        if (productResponse != null && pageIndex < productResponse.getTotalPageCount()) {
            pageIndex++;
            loadProducts(false);
            return true;
        }
        return false;
    }
}
