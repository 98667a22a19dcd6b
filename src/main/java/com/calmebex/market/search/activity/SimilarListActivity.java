/*
 * Shows the similar-products list for one merchandise id, sm_seq, taken from the launching Intent,
 * and lets the user add items to the cart with a fly-to-cart animation. It observes two shared
 * singletons: CartSimilarItems, whose async load fills the grid, and ShopcartModel, whose count
 * drives the cart badge. Both observers are added in exInitAfter and removed in onDestroy. A new
 * Intent only stores sm_seq and sets needRefresh; onResume then clears the old data and requests
 * again. Grid items call back through OnItemActionListener to open a detail page or to open the
 * add-to-cart dialog.
 */
package com.calmebex.market.search.activity;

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
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.anim.searchlist.RefreshAnimator;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.search.adapter.SimilarListAdapter;
import com.calmebex.market.search.model.CartSimilarItems;
import com.calmebex.market.shopcart.cart.AddShopcartDialog;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.galnozo.util.Recyclable;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 相似商品列表页
 */
public class SimilarListActivity extends FNBaseActivity implements SimilarListAdapter.OnItemActionListener, Observer {
    private static final String TAG = SimilarListActivity.class.getName();

    /*******
     * 页面主要布局
     */
    private RecyclerView contentRecyclerView = null;


    /**
     * 购物车布
     */
    private TextView shopcartCountView;
    /**
     * The cart button. onResume makes it unclickable, and it becomes clickable again only when
     * update receives the ShopcartModel notification.
     */
    private FrameLayout shopcartFloatLayout;
    /**
     * The end point of the fly animation; its window position and size set where the flying image
     * lands.
     */
    ImageView shopcartIconView;
    /**
     * The overlay image that actually flies. restore() resets its alpha, rotation and scale before
     * each flight.
     */
    CustomShapeImageView shopcartAnimView;
    //加入购物车飞入动画
    private Animator flyAnimator = null;


    /**
     * 页面var来自intent跳转
     */
    private String sm_seq = "";

    /****
     * 所有的item的adapter
     */
    SimilarListAdapter similarAdapter = null;

    /**
     * Created in exInitView; onDestroy releases it and sets it to null.
     */
    private com.lidroid.xutils.BitmapUtils imageLoader;

    /**
     * Each entry is recycled in onDestroy; initContentViews adds the grid adapter.
     */
    private final List<Recyclable> recyclables = new ArrayList<>();
    /**
     * Set by onNewIntent, read and then cleared at the end of onResume, both only while the
     * context is alive.
     */
    private boolean needRefresh = false;

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // The first request in exInitAfter uses this value; if the extra is absent, getStringExtra
        // gives null, which replaces the "" default.
        sm_seq = getIntent().getStringExtra("sm_seq");
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_similar_list;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        imageLoader = Utils.initImageLoader(this, SimilarListActivity.class.getName());

        initContentViews();
        initShopcartViews();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The singleton is emptied before this screen observes it, so data left over from an
        // earlier use is dropped before the new request.
        CartSimilarItems.oneInstance().clear();
        // The observer is registered before the request is made, so the completion notification
        // reaches update.
        CartSimilarItems.oneInstance().addObserver(this);
        //请求相似商品
        CartSimilarItems.oneInstance().asyncGetSimilarItems(sm_seq);
        //Loading
        LoadingDialog.show(this);

        //监听购物车数量
        ShopcartModel.oneInstance().addObserver(this);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar mNavigationBar) {
        showFNNavigationBar();
        mNavigationBar.getTitleView().setVisibility(View.VISIBLE);
        mNavigationBar.setTitle("相似商品");
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Supplies the retry callback used when the page starts without a network.
        return new SimilarListBarListener(this);
    }

    /***
     * 初始化主要布局
     */
    private View contentLayout;
    private LinearLayout noDataLayout;
    private RelativeLayout noResultLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * The grid and noDataLayout start hidden; showSimilarItems chooses what becomes visible once
     * data arrives.
     */
    private void initContentViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        noDataLayout.setVisibility(View.GONE);
        noResultLayout = (RelativeLayout) findViewById(R.id.layout_search_none);
        contentLayout = findViewById(R.id.layout_content);
        contentRecyclerView = (RecyclerView) findViewById(R.id.rv_content);

        //商品列表初始化
        similarAdapter = new SimilarListAdapter(this, 6);
        // Registered here so that onDestroy recycles the adapter.
        recyclables.add(similarAdapter);
        similarAdapter.setItemActionListener(this);
        // With a span count of 1, each span size from SimilarListSpanSizeLookup must be at most 1,
        // or GridLayoutManager rejects the item.
        gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanSizeLookup(new SimilarListSpanSizeLookup(this));
        contentRecyclerView.setLayoutManager(gridLayoutManager);

        contentRecyclerView.setAdapter(similarAdapter);
        // Tells RecyclerView that adapter changes do not resize the RecyclerView itself, so it can
        // skip laying itself out again.
        contentRecyclerView.setHasFixedSize(true);
        ((android.support.v7.widget.SimpleItemAnimator) contentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        // 初始化不显示列表
        contentRecyclerView.setVisibility(View.GONE);
    }



    /****
     * 购物车按钮
     */
    private void initShopcartViews() {
        shopcartCountView = (TextView) findViewById(R.id.tv_shopcart_count);
        shopcartFloatLayout = (FrameLayout) findViewById(R.id.float_shopcart);
        // Clicks go to SimilarListCartClickListener, which is blocked while the layout is
        // unclickable.
        shopcartFloatLayout.setOnClickListener(new SimilarListCartClickListener(this));
        shopcartIconView = (ImageView) findViewById(R.id.iv_shopcart);
        shopcartAnimView = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only records the new id and flag here. The reload happens in onResume, which the system
        // calls after onNewIntent when the activity returns to the front.
        if(StringHelper.getInstance().isContextAlive(mContext)) {
            sm_seq = intent.getStringExtra("sm_seq");
            needRefresh = true;
        }
    }

    /****
     * 展示相拟商品数据
     * @param mCartSimilarItems
     */
    private void showSimilarItems(CartSimilarItems mCartSimilarItems) {
        //无数据提示
        boolean showNoData = (mCartSimilarItems.getSimilarItems() == null || mCartSimilarItems.getSimilarItems().size() == 0);
        // A null list and an empty list are handled the same way: the grid is hidden and both
        // no-result views are shown.
        if(showNoData) {
            contentRecyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
        }else {
            contentRecyclerView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // The image URL base and the items are handed over together before
            // notifyDataSetChanged redraws the grid.
            similarAdapter.setData(mCartSimilarItems.getPicUrlBase(),mCartSimilarItems.getSimilarItems());
            similarAdapter.notifyDataSetChanged();
        }
    }

    /****
     * 数据信号回调
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        // A true result from showErrorIfFailed, for either observable, dismisses the loading
        // dialog before the branches below run.
        if(ToastUtils.showErrorIfFailed(observable)) {
            LoadingDialog.dismiss();
        }
        /****
         * 购物车盒子加载完毕
         */
        if(observable == ShopcartModel.oneInstance()) {
            //初始化加载完成购物车图标可点
            shopcartFloatLayout.setClickable(true);
            // For example, a count of 0 hides the badge, while 3 shows the text returned by
            // Utils.formatBadgeCount(3).
            int count = ShopcartModel.oneInstance().getCount();
            shopcartCountView.setText(Utils.formatBadgeCount(count));
            shopcartCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        /***
         * 相似商品数据回调完毕
         */
        if(observable == CartSimilarItems.oneInstance()) {
            //关闭进度条
            LoadingDialog.dismiss();
            // Exceptions while showing the data are caught and printed, so a bad payload does not
            // end the callback; the dialog is already dismissed by then.
            try {
                //数据展示
                showSimilarItems((CartSimilarItems)observable);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume. needRefresh is false then, so only the cart count is
        // requested; the first similar-items request comes from exInitAfter.
        if(StringHelper.getInstance().isContextAlive(mContext)) {
            //购物车数量返回前禁止点击
            shopcartFloatLayout.setClickable(false);
            //购物车数量刷新
            ShopcartModel.oneInstance().asyncCount();
            //再次跳转此页面数据刷新
            if(needRefresh) {
                //进度loading
                LoadingDialog.show(this);
                //清空数据
                CartSimilarItems.oneInstance().clear();
                //同时提供的展示UI初始化
                noResultLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                // The grid is shown empty while the new request runs; showSimilarItems later sets
                // the final visibility.
                contentRecyclerView.setVisibility(View.VISIBLE);
                //清空界面数据
                if(similarAdapter!= null) {
                    // An empty base and an empty list clear the old items at once, so they do not
                    // stay on screen during the reload.
                    similarAdapter.setData("", new ArrayList<>());
                    similarAdapter.notifyDataSetChanged();
                }
                //数据重复请求
                CartSimilarItems.oneInstance().asyncGetSimilarItems(sm_seq);
            }
            // Cleared after the if block, so the flag is false after every resume while the
            // context is alive.
            needRefresh = false;
        }
    }

    /**
     * 1、item事件
     */
    @Override
    public void onItemClick(Merchandise dtoNew, int position) {
        openMerchandiseDetail(dtoNew);
    }

    public void openMerchandiseDetail(Merchandise rootList) {
        Intent intent = new Intent(SimilarListActivity.this, MerDetailActivity.class);
        // The item's sm_seq is sent as "merchandiseId" together with its saleType; a null item
        // throws here.
        String merchandiseId = rootList.getSm_seq();
        intent.putExtra("merchandiseId", merchandiseId);
        intent.putExtra("saleType", rootList.getSaleType());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs only while the context is alive, but super.onDestroy is called in both
        // cases.
        if(StringHelper.getInstance().isContextAlive(mContext)) {
            //****购物车数目删除回调
            ShopcartModel.oneInstance().deleteObserver(this);
            //****相似商品删除回调
            CartSimilarItems.oneInstance().deleteObserver(this);
            Utils.releaseImageLoader(imageLoader);
            imageLoader = null;
            for (Recyclable recyclable : recyclables) {
                recyclable.recycle();
            }
        }
        super.onDestroy();
    }

    /***
     * 2、加入购物车
     */
    @Override
    public void onCartClick(Merchandise dto, ImageView img, int position) {
        // Taps are ignored while a flight is still running. Before the first flight flyAnimator is
        // null, so the dialog opens.
        if(flyAnimator == null || !flyAnimator.isRunning()) {
            String root_Sm_seqId = dto.getSm_seq();
            AddShopcartDialog addShopcart = AddShopcartDialog.newInstance(position,root_Sm_seqId);
            // The dialog's callback gets this activity and the tapped image.
            addShopcart.showFor(getSupportFragmentManager(), new SimilarListCartAddCallback(this, img));
        }
    }

    /**
     * 恢复加入购物车动画控件状态
     */
    private void restore() {
        ViewHelper.setAlpha(shopcartAnimView, 1);
        ViewHelper.setRotation(shopcartAnimView, 0);
        ViewHelper.setScaleX(shopcartAnimView, 1);
        ViewHelper.setScaleY(shopcartAnimView, 1);
    }

    /**
     * The window offset of contentLayout, measured on the first flight and cached. Because 0,0
     * means "not measured", a layout that really sits at 0,0 is measured again on every flight.
     */
    private int flyOffsetX;
    private int flyOffsetY;
    /**
     * 加入购物车飞入动画
     */
    void flyToShopcart(final ImageView img) {
        // Resets leftover alpha, rotation and scale from the previous flight before the overlay is
        // placed.
        restore();
        //获取内容布局在窗口中的偏移
        if(flyOffsetX == 0 && flyOffsetY == 0) {
            int[] offset = new int[2];
            contentLayout.getLocationInWindow(offset);
            flyOffsetX = offset[0];
            flyOffsetY = offset[1];
        }
        // 商品位置
        int[] location = new int[2];
        img.getLocationInWindow(location);
        // Converts window coordinates to contentLayout coordinates; for example, an image at
        // window (300, 900) with offset (0, 200) starts at (300, 700).
        location[0] = location[0] - flyOffsetX;
        location[1] = location[1] - flyOffsetY;
        //点击的图片大小
        int width = img.getWidth();
        int height = img.getHeight();
        //购物车图标宽高
        int shopcartWidth = shopcartIconView.getWidth();
        int shopcartHeight= shopcartIconView.getHeight();

        //购物车的位置
        int[] shopcartLocation = new int[2];
        shopcartIconView.getLocationInWindow(shopcartLocation);
        // Centres the image over the icon. For example, an icon at x=900, 60 wide, with a 200-wide
        // image gives 900 - (200 - 60)/2 = 830.
        shopcartLocation[0] = shopcartLocation[0] - (width - shopcartWidth)/2;
        shopcartLocation[1] = shopcartLocation[1] - (height - shopcartHeight)/2 - flyOffsetY;

        //显示路径动画的目标View
        SoftReference<Drawable> softReference = new SoftReference<>(img.getDrawable());
        shopcartAnimView.setImageDrawable(softReference.get());
        // The overlay takes the tapped image's size, so the flight starts at the same size as the
        // item.
        shopcartAnimView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        //要显示的图片路径动画
        ViewHelper.setX(shopcartAnimView, location[0]);
        ViewHelper.setY(shopcartAnimView, location[1]);

        //路径动画
        flyAnimator = SearchListAnimator.startFlyAnimation(animatorListener,
                location[0], shopcartLocation[0],
                location[1], shopcartLocation[1],
                -15, 15,
                0, 180,
                1, 0.3f,
                1, 1.2f,
                1, 0.5f,
                400, 400, 300,
                400, 400, 300, 400
        );
    }

    /**
     * Created once for each activity instance and reused for every flight.
     */
    private final RefreshAnimator.RefreshAnimatorListener animatorListener = new SimilarListAnimatorListener(this);

    /**
     * 检测drawable是否为BitmapDrawable
     */
    public boolean isBitmapDrawable(ImageView img) {
        // Returns false both for other drawable types and for an image with no drawable, since
        // instanceof is false for null.
        return img.getDrawable() instanceof BitmapDrawable;
    }
}
