/*
 * Shows the user's saved favorites in a paged ListView, lets them select rows and delete them or
 * clear everything, and flies a product image onto the cart icon when an item is added to the
 * cart. Three observables report back through update(): FavoriteList holds the loaded goods and
 * paging state, RemoveFavorite carries deletion requests, and ShopcartModel supplies the cart
 * badge count. Each result refreshes the adapter, the footer, edit mode and the empty state in
 * turn. Observers are registered in initViews and exInitAfter and removed in onDestroy. Edit mode
 * is the adapter's check mode plus its position-keyed checked map.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.customshapeview.meg7.widget.CustomShapeImageView;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.CollectAdapter;
import com.calmebex.market.account.model.FavoriteList;
import com.calmebex.market.account.model.RemoveFavorite;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.galnozo.util.Recyclable;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyCollectActivity extends FNBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CollectAdapter.MerchandiseListener, Observer {

    private static final String TAG = "com.calmebex.market.ui.MyCollectActivity";
    /**
     * onDestroy calls recycle() on every entry; initViews adds only the adapter.
     */
    private final List<Recyclable> recyclables = new ArrayList();
    /**
     * Request code for detail screens opened with startActivityForResult; a matching result makes
     * onActivityResult reload the list from the start.
     */
    public static int detailRequestCode = 3842;
    /**
     * 是否在请求更新数据
     */
    private boolean loadingMore = false;
    private FNNavigationBar navigationBar;
    private ListView collectList;
    private RelativeLayout noDataLayout;
    private View shoppingView;
    private LinearLayout checkAllBottomLayout;
    private View checkTextButton;
    private View deleteButton;
    private View footerView;
    private View footerNoDataLayout;
    private View footerLoadingLayout;
    private CollectAdapter adapter;
    private FavoriteList favoriteList;
    private CheckStateListener checkStateListener;
    /**
     * Sends deletions; its notification makes update reset the selection and reload the favorites
     * from the first page.
     */
    RemoveFavorite removeFavorite;

    /**
     * 购物车动画
     */
    View cartView;
    /**
     * Target of the fly animation; its window location is the animation's end point.
     */
    ImageView cartIcon;
    private TextView cartNumText;
    /**
     * Overlay view that is sized, positioned and animated for each add-to-cart; restore() resets
     * its alpha, rotation and scale before each run.
     */
    CustomShapeImageView animImageView;
    /**
     * Zero means "not measured yet"; animateToCart measures it once and reuses it for later
     * animations.
     */
    private int statusBarOffset;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_collect;
    }

    /**
     * Created in exInitView before initViews so the adapter receives it; released and set to null
     * in onDestroy.
     */
    private com.lidroid.xutils.BitmapUtils bitmapUtils;

    @Override
    protected void exInitView() {
        super.exInitView();
        // Must come before initViews, which passes bitmapUtils to the CollectAdapter constructor.
        bitmapUtils = Utils.createBitmapUtils(this, TAG);
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        pageId = "69";
        initViews();

    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The count arrives through update(), which also makes the cart view clickable.
        ShopcartModel.oneInstance().addObserver(this);
        ShopcartModel.oneInstance().asyncCount();
    }

    private void initViews() {
        collectList = (ListView) this.findViewById(R.id.collect_list);
        collectList.setOnItemClickListener(this);
        collectList.setOnScrollListener(this);

        footerView = this.getLayoutInflater().inflate(R.layout.listview_footer_loading, null);
        // isSelectable is false, so the footer row ignores clicks; it still counts toward the
        // ListView's getCount(), which onScrollStateChanged relies on.
        collectList.addFooterView(footerView, null, false);
        // Stays hidden until more pages are loading or the last page has been reached.
        footerView.setVisibility(View.GONE);
        footerLoadingLayout = footerView.findViewById(R.id.item_loading_layout);
        footerNoDataLayout = footerView.findViewById(R.id.list_no_data_layout);

        favoriteList = FavoriteList.oneInstance();
        // Starts with whatever goods the list already holds; update() later replaces them through
        // setData.
        adapter = new CollectAdapter(this, bitmapUtils, favoriteList.getGoodsList());
        recyclables.add(adapter);
        adapter.setMerchandiseListener(this);
        collectList.setAdapter(adapter);

        cartView = findViewById(R.id.cart_view);
        cartView.setOnClickListener(this);
        cartIcon = (ImageView) findViewById(R.id.good_list_shopping_cart);
        cartNumText = (TextView) findViewById(R.id.good_list_shopping_cart_num);
        // Cart taps stay disabled until ShopcartModel first reports a count in update().
        cartView.setClickable(false);

        noDataLayout = (RelativeLayout) this.findViewById(R.id.collect_list_no_data_layout);
        shoppingView = this.findViewById(R.id.shopping);
        shoppingView.setOnClickListener(this);

        checkAllBottomLayout = (LinearLayout) this.findViewById(R.id.check_all_bottom_layout);

        checkTextButton = this.findViewById(R.id.check_text_btn);
        checkTextButton.setOnClickListener(this);

        deleteButton = this.findViewById(R.id.collect_delete_btn);
        deleteButton.setOnClickListener(this);

        animImageView = (CustomShapeImageView) findViewById(R.id.iv_collect_anim);

        checkStateListener = new CheckStateListener();
        adapter.setCheckListener(checkStateListener);

        // Registered before asyncGetFavoriteList is called so its result reaches update().
        favoriteList.addObserver(this);

        // update() dismisses this dialog when FavoriteList notifies.
        LoadingDialog.show(this);
        favoriteList.asyncGetFavoriteList();

        collectList.setVisibility(View.VISIBLE);

        removeFavorite = new RemoveFavorite();
        removeFavorite.addObserver(this);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        showFNNavigationBar();
        this.navigationBar = navigationBar;
        navigationBar.setTitle(R.string.collect_title);
        navigationBar.getTvRightDefault().setText(R.string.collect_btn_edit);
        // Hidden until updateEmptyState finds at least one item.
        navigationBar.getTvRightDefault().setVisibility(View.GONE);
        navigationBar.getTvRightDefault().setOnClickListener(this);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new MyCollectOperaListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_default_right:
                // Tapping the right button toggles edit mode. Leaving clears the selection and
                // disables delete; entering hides the cart and shows the bottom bar.
                if (adapter.isCheckMode()) {
                    adapter.resetCheckedMap();
                    adapter.setCheckMode(false);
                    adapter.notifyDataSetChanged();
                    navigationBar.getTvRightDefault().setText(R.string.collect_btn_edit);
                    cartView.setVisibility(View.VISIBLE);
                    checkAllBottomLayout.setVisibility(View.GONE);
                    deleteButton.setEnabled(false);
                } else {
                    adapter.setCheckMode(true);
                    adapter.notifyDataSetChanged();

                    navigationBar.getTvRightDefault().setText(R.string.collect_btn_done);
                    cartView.setVisibility(View.GONE);
                    checkAllBottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shopping:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.check_text_btn:
                showClearAllDialog();
                break;
            case R.id.collect_delete_btn:
                // Scans positions 0 to size-1 and keeps only keys whose value is true, because
                // unchecking stores false instead of removing the key. Example: map {0:true,
                // 2:false, 5:true} with 6 goods gives [0, 5]; keys at or beyond the list size are
                // ignored.
                HashMap<Integer, Boolean> checkedMap = adapter.getCheckedMap();
                if (checkedMap.size() > 0) {
                    List<Integer> checkedPositionList = new ArrayList<>();
                    int count = favoriteList.getGoodsList().size();
                    for (int i = 0; i < count; i++) {
                        if (checkedMap.containsKey(i) && checkedMap.get(i)) {
                            checkedPositionList.add(i);
                        }
                    }
                    if (checkedPositionList.size() > 0) {
                        removeFavorite.setCheckedPositionList(checkedPositionList);
                        // This dialog is dismissed later: the RemoveFavorite notification triggers
                        // a reload, and the FavoriteList result dismisses it.
                        LoadingDialog.show(MyCollectActivity.this);
                        removeFavorite.asyncRemove(favoriteList.getGoodsList());
                    }
                }
                break;
            case R.id.cart_view:
                intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Called from back handling, when the list empties during editing, and after a clear-all
     * removal. In edit mode it only leaves edit mode; otherwise it clears the list and closes the
     * screen.
     */
    private void exitEditMode() {
        if (adapter.isCheckMode()) {
            adapter.resetCheckedMap();
            adapter.setCheckMode(false);
            adapter.notifyDataSetChanged();
            navigationBar.getTvRightDefault().setText(R.string.collect_btn_edit);
            cartView.setVisibility(View.VISIBLE);
            checkAllBottomLayout.setVisibility(View.GONE);
            deleteButton.setEnabled(false);
        } else {
            favoriteList.clear();
            back();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a detail screen reloads from the beginning, whatever resultCode is; the
        // list is cleared so paging restarts.
        if (requestCode == detailRequestCode) {
            favoriteList.clear();
            // Resets the footer from its "no more data" state to its hidden loading state before
            // the reload.
            if (footerNoDataLayout.getVisibility() == View.VISIBLE) {
                footerNoDataLayout.setVisibility(View.GONE);
                footerLoadingLayout.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);
            }
            LoadingDialog.show(MyCollectActivity.this);
            favoriteList.asyncGetFavoriteList();
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press while editing only leaves edit mode. Otherwise the favorites are
        // cleared before the screen closes.
        if (adapter != null && adapter.isCheckMode()) {
            exitEditMode();
        } else {
            if (favoriteList != null) {
                favoriteList.clear();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // For any BaseData observable, error code 9000 shows the re-login dialog and skips the
        // rest of update().
        if (observable instanceof BaseData) {
            BaseData mData = ((BaseData) observable);
            if (mData.getErrorCode() == 9000) {
                alertReLoginDialog(mData.getErrorDesc());
                return;
            }
        }

        // Handles each finished page load, both the first page and later pages.
        if (observable instanceof FavoriteList) {
            LoadingDialog.dismiss();
            loadingMore = false;
            adapter.setData(favoriteList.getPicUrlBase(), favoriteList.getGoodsList());

            adapter.notifyDataSetChanged();

            // Page index 1 means a fresh load, so the list is scrolled back to the top.
            if (adapter.getCount() > 0 && favoriteList.getPageIndex() == 1) {
                collectList.setSelection(0);
            }

            // The "no more data" footer appears only on the last page of a non-empty list.
            // Example: page 3 of 3 with items shows it; page 2 of 3 hides the footer.
            if (favoriteList.getPageIndex() == favoriteList.getTotalPageCount() && favoriteList.getCount() > 0) {
                footerView.setVisibility(View.VISIBLE);
                footerLoadingLayout.setVisibility(View.GONE);
                footerNoDataLayout.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

            // Deleting the last items while editing leaves edit mode automatically.
            if (adapter.isCheckMode() && favoriteList.getCount() == 0) {
                exitEditMode();
            }

            // While editing a non-empty list the empty state is not refreshed, so the cart icon
            // stays hidden.
            if (!adapter.isCheckMode() || favoriteList.getCount() == 0) {
                updateEmptyState();
            }
        }

        // After removal, clear-all also leaves edit mode; then the selection is reset and the list
        // reloads from scratch.
        if (observable instanceof RemoveFavorite) {
            if (removeFavorite.getClearAll()) {
                exitEditMode();
            }

            removeFavorite.setClearAll(false);
            adapter.resetCheckedMap();
            deleteButton.setEnabled(false);
            favoriteList.clear();
            favoriteList.asyncGetFavoriteList();
        }

        // Compared by identity with the model's shared instance.
        if (observable == ShopcartModel.oneInstance()) {
            cartView.setClickable(true);
            updateCartCount();
        }
    }

    /**
     * With no rows, the list, cart and edit button are hidden and the empty layout is shown. With
     * rows, the cart is shown again only outside edit mode.
     */
    private void updateEmptyState() {
        if (adapter == null || adapter.getCount() <= 0) {
            cartView.setVisibility(View.GONE);
            collectList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            navigationBar.getTvRightDefault().setEnabled(false);
            navigationBar.getTvRightDefault().setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            collectList.setVisibility(View.VISIBLE);
            if (!adapter.isCheckMode()) {
                cartView.setVisibility(View.VISIBLE);
            }
            navigationBar.getTvRightDefault().setEnabled(true);
            navigationBar.getTvRightDefault().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables delete only when at least one checked-map value is true; an empty map or all-false
     * values disable it.
     */
    private class CheckStateListener implements CollectAdapter.CheckListener {

        @Override
        public void onCheckChanged() {
            boolean checked = false;
            HashMap<Integer, Boolean> checkedMap = adapter.getCheckedMap();
            if (checkedMap.size() > 0) {
                for (Boolean value : checkedMap.values()) {
                    if (value != null && value) {
                        checked = true;
                        break;
                    }
                }
                deleteButton.setEnabled(checked);
            } else {
                deleteButton.setEnabled(false);
            }
        }
    }

    /**
     * The button choice is handled by ClearCollectDialogCallback.
     */
    private void showClearAllDialog() {
        new MaterialDialog.Builder(this)
                .title("\u63d0\u793a").content("\u662f\u5426\u5168\u90e8\u6e05\u7a7a\uff1f")
                .positiveText("\u786e\u5b9a").negativeText("\u53d6\u6d88")
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new ClearCollectDialogCallback(this)).show();
    }

    public void updateCartCount() {
        int count = ShopcartModel.oneInstance().getCount();
        // A positive count shows a badge formatted by Utils.formatBadgeCount; zero or less hides
        // it.
        if (count > 0) {
            cartNumText.setVisibility(View.VISIBLE);
            cartNumText.setText(Utils.formatBadgeCount(count));
        } else {
            cartNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastItem = view.getLastVisiblePosition() + 1; // 当前可视的列表最后一条Item的position（实际上是absListView中child数量）
        int itemCount = view.getCount(); // 当前列表总数
        // More data loads only when all of these hold: scrolling has stopped, no load is running,
        // the last row is reached and the current page is not the last. Example: 20 rows plus the
        // footer give getCount() 21; last visible position 20 gives lastItem 21, so the next page
        // is requested.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore && lastItem >= itemCount && favoriteList.getPageIndex() != favoriteList.getTotalPageCount()) {
            loadingMore = true;
            // Shows the footer as a loading indicator; update() clears loadingMore when the page
            // arrives.
            footerView.setVisibility(View.VISIBLE);
            favoriteList.asyncGetFavoriteList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * In edit mode a row tap toggles its checkbox and records the state. Otherwise it opens the
     * detail screen for a result. The ViewHolder is read from tag_first and the Merchandise from
     * tag_second.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        if (adapter.isCheckMode()) {
            CollectAdapter.ViewHolder viewHolder = (CollectAdapter.ViewHolder) view.getTag(R.id.tag_first);
            if (viewHolder != null) {
                viewHolder.checkBox.toggle();
                boolean isChecked = viewHolder.checkBox.isChecked();
                // Keys by list position, the same indices the delete scan walks.
                adapter.getCheckedMap().put(position, isChecked);
                if (checkStateListener != null) {
                    checkStateListener.onCheckChanged();
                }
            }
        } else {
            Merchandise merchandise = (Merchandise) view.getTag(R.id.tag_second);
            if (merchandise != null) {
                String merchandiseId = merchandise.getSm_seq();
                int saleTyep = merchandise.getSaleType();
                intent = new Intent(this, MerDetailActivity.class);
                intent.putExtra("saleType", saleTyep);
                intent.putExtra("merchandiseId", merchandiseId);
                intent.putExtra("buyNum", cartNumText.getText().toString());
                startActivityForResult(intent, detailRequestCode);
            }
        }
    }

    /**
     * Records a tracking event, then disables the cart until the next ShopcartModel update. Sale
     * types 1, 9 and 11 open the detail screen. Other types open the add-to-cart dialog, whose
     * callback runs the fly animation.
     */
    @Override
    public void onImageClick(ImageView imageView, Merchandise merchandise) {
        Track track = new Track(1);
        track.setPage_id("69")
                .setPage_col("3010")
                .setTrack_type("2")
                .setCol_pos_content(merchandise.getSm_seq());

        TrackUtils.onTrack(track);

        cartView.setClickable(false);
        if (merchandise.getSaleType() != 1 && merchandise.getSaleType() != 9 && merchandise.getSaleType() != 11) {
            AddShopcartDialog.newInstance(4, merchandise.getSm_seq()).showFor(getSupportFragmentManager(), new CollectCartAnimCallback(this, imageView));
        } else {
            Intent intent = new Intent(this, MerDetailActivity.class);
            intent.putExtra("merchandiseId", merchandise.getSm_seq());
            startActivity(intent);
        }
    }

    /**
     * Same navigation as a row tap outside edit mode, minus the buyNum extra.
     */
    @Override
    public void onMerchandiseClick(Merchandise merchandise) {
        String merchandiseId = merchandise.getSm_seq();
        int saleTyep = merchandise.getSaleType();
        Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("saleType", saleTyep);
        intent.putExtra("merchandiseId", merchandiseId);
        startActivityForResult(intent, detailRequestCode);
    }

    /**
     * Undoes the end state of the previous fly animation so each run starts from full size,
     * opacity and zero rotation.
     */
    private void restore() {
        ViewHelper.setAlpha(animImageView, 1f);
        ViewHelper.setRotation(animImageView, 0f);
        ViewHelper.setScaleX(animImageView, 1f);
        ViewHelper.setScaleY(animImageView, 1f);
    }

    /**
     * Start and end are window coordinates shifted up by statusBarOffset into the content area.
     * The end is shifted so the image's centre lands on the cart icon's centre. Example: a
     * 100-px-wide image and a 40-px cart icon move the end x left by (100-40)/2 = 30.
     */
    void animateToCart(ImageView imageView) {
        restore();

        if (statusBarOffset == 0) {
            Rect frame = new Rect();
            imageView.getWindowVisibleDisplayFrame(frame);
            // Visible-frame top plus the content container's top.
            statusBarOffset = frame.top + findViewById(R.id.collect_content).getTop();
        }

        int imageViewW = imageView.getWidth();
        int imageViewH = imageView.getHeight();

        int[] startLoc = new int[2];
        imageView.getLocationInWindow(startLoc);
        startLoc[1] = startLoc[1] - statusBarOffset;

        int cartW = cartIcon.getWidth();
        int cartH = cartIcon.getHeight();
        int[] endLoc = new int[2];
        cartIcon.getLocationInWindow(endLoc);
        endLoc[0] = endLoc[0] - ((imageViewW - cartW) / 2);
        endLoc[1] = endLoc[1] - (statusBarOffset + ((imageViewH - cartH) / 2));

        if (hasBitmapDrawable(imageView)) {
            Drawable bitmapDrawable = imageView.getDrawable();
            // Wraps the shown image's Bitmap in a new BitmapDrawable for the overlay.
            SoftReference<Drawable> reference = new SoftReference<Drawable>(new BitmapDrawable(this.getResources(), ((BitmapDrawable) bitmapDrawable).getBitmap()));
            animImageView.setImageDrawable(reference.get());
        } else {
            // Non-bitmap drawables, or no drawable, fall back to the default small image.
            animImageView.setImageResource(R.drawable.default_image_small);
        }

        // The overlay takes the source image's size before the animation scales it.
        animImageView.setLayoutParams(new FrameLayout.LayoutParams(imageViewW, imageViewH));

        ViewHelper.setX(animImageView, startLoc[0]);
        ViewHelper.setY(animImageView, startLoc[1]);

        SearchListAnimator.startFlyAnimation(new CollectAnimatorListener(this),
                startLoc[0], endLoc[0], startLoc[1], endLoc[1],
                -15.0F, 15.0F, 0.0F, 360.0F, 1.0F, 0.3F, 1.0F, 1.2F, 1.0F, 0.5F,
                500L, 500L, 300L, 500L, 500L, 300L, 500L);
    }

    /**
     * True only when the drawable is a BitmapDrawable; null gives false.
     */
    public boolean hasBitmapDrawable(ImageView imageView) {
        Drawable bitmapDrawable = imageView.getDrawable();
        return bitmapDrawable instanceof BitmapDrawable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;

        // Observers are removed and recyclables recycled only when isValidContext accepts
        // mContext.
        if (StringHelper.getInstance().isValidContext(mContext)) {
            favoriteList.deleteObserver(this);
            removeFavorite.deleteObserver(this);
            ShopcartModel.oneInstance().deleteObserver(this);
            for (Recyclable recyclable : recyclables) {
                recyclable.recycle();
            }
        }
    }
}
