/*
 * Shows a list of previously bought merchandise, grouped under sticky time headers, with a
 * floating cart badge and a shortcut to add an item to the cart again. Data comes from the shared
 * RebuyList and ShopcartModel singletons, which this activity observes through java.util.Observer.
 * exInitAfter registers the observers, and onResume starts a load when needRefresh is set. Each
 * RebuyList notification reaches update, which calls bindRebuyData to flatten the groups into
 * parallel lists for the adapter and then refreshes the visible state. Scrolling to the end loads
 * further pages, guarded by isLoading and isListEnd, and onDestroy unregisters both observers and
 * recycles the adapter.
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
import android.widget.TextView;

import com.customshapeview.meg7.widget.CustomShapeImageView;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.RebuyAdapter;
import com.calmebex.market.account.bean.RebuyGroup;
import com.calmebex.market.account.model.RebuyList;
import com.calmebex.market.anim.searchlist.SearchListAnimator;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;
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
import com.lidroid.xutils.BitmapUtils;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RebuyActivity extends FNBaseActivity
        implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        RebuyAdapter.ItemClickListener, Observer {

    /**
     * Key passed to Utils.createBitmapUtils when pageHandle is created in exInitView.
     */
    private static final String TAG = "com.calmebex.market.ui.RebuyActivity";

    private TextView shoppingView;
    private TextView cartNumView;//购物车数目
    private StickyListHeadersListView rebuyListView;
    private LinearLayout noDataLayout;
    private View floatCartView;//浮标

    private RebuyAdapter rebuyAdapter;

    RebuyList rebuyList;// 再购清单
    ImageView cartImageView;
    CustomShapeImageView animImageView;
    private View footerView;
    private View footerNoDataLayout;
    private View footerLoadingLayout;

    /**
     * Cached by flyToCart as the status bar top plus the top of rebuy_content; zero means it has
     * not been measured yet.
     */
    private int windowTopOffset;

    // 打开商品详情页的请求码
    public static int merDetailRequestCode = 0x0f02;

    /**
     * Created before initViews because the adapter is constructed with it, then released and
     * nulled in onDestroy.
     */
    private BitmapUtils pageHandle;

    /**
     * Copied from rebuyList on every bind; while true, scrolling stops requesting pages and the
     * footer shows its no-data view.
     */
    private boolean isListEnd = false;
    /**
     * Starts true so the first onResume loads. onPause, onActivityResult and updateViewState clear
     * it; only onNewIntent sets it again.
     */
    private boolean needRefresh = true;

    /**
     * Every entry is recycled in onDestroy; initViews adds the adapter here.
     */
    private final List<Recyclable> recyclables = new ArrayList<>();
    /**
     * Set when a scroll requests a page and cleared when RebuyList notifies, so an idle list
     * cannot send a second request while one is pending.
     */
    private boolean isLoading = false;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_rebuy;
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        pageHandle = Utils.createBitmapUtils(this, TAG);
        initViews();
        // Same page id that onResume and onImageClick send with their tracking events.
        pageId = "70";
    }


    /**
     * 添加控件
     */
    private void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.rebuy_list_no_data_layout);

        shoppingView = (TextView) findViewById(R.id.shopping);
        shoppingView.setOnClickListener(this);

        floatCartView = findViewById(R.id.float_shopcart);
        floatCartView.setOnClickListener(this);

        cartNumView = (TextView) findViewById(R.id.good_list_shopping_cart_num);
        cartImageView = (ImageView) findViewById(R.id.good_list_shopping_cart);

        rebuyListView = (StickyListHeadersListView) findViewById(R.id.rebuy_list);
        rebuyListView.setOnItemClickListener(this);
        rebuyListView.setOnScrollListener(this);

        // 设置加载更多按钮
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_loading, null);
        // The footer is not selectable and starts hidden; it appears while a further page loads or
        // once the list has ended.
        rebuyListView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
        footerLoadingLayout = footerView.findViewById(R.id.item_loading_layout);
        footerNoDataLayout = footerView.findViewById(R.id.list_no_data_layout);

        rebuyAdapter = new RebuyAdapter(this, pageHandle);
        rebuyListView.setAdapter(rebuyAdapter);
        rebuyAdapter.setItemClickListener(this);

        animImageView = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);

        // Registered here so that onDestroy releases the adapter.
        recyclables.add(rebuyAdapter);
    }


    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        rebuyList = RebuyList.oneInstance();
        // Load results from the shared list arrive in update through this registration.
        rebuyList.addObserver(this);

        ShopcartModel.oneInstance().addObserver(this);
        // The count comes back asynchronously through update, which sets the badge.
        ShopcartModel.oneInstance().asyncCount();
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fNNavigationBar) {
        super.initFNNavigationBar(fNNavigationBar);
        showFNNavigationBar();
        getFNNavigationBar().getLeftView().setOnClickListener(this);
        getFNNavigationBar().getTitleView().setText(R.string.rebuy_title);
    }

    @Override
    public NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new RebuyOperaListener(RebuyActivity.this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.shopping: {
                // 去逛逛
                Intent intent = new Intent(RebuyActivity.this, MainActivity.class);
                // MainActivity is opened with the extra flag set to 2.
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            }
            case R.id.float_shopcart:
                // 去购物车
                startActivity(new Intent(RebuyActivity.this, CartActivity.class));
                break;
            // The navigation bar's left view clears the shared list before leaving, the same way
            // onBackPressed does.
            case R.id.tv_left:
                if (rebuyList != null) {
                    rebuyList.clear();
                }
                back();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sends a page-view track event on every resume, not only on the first one.
        Track track = new Track(1);
        track.setPage_id("70").setPage_col("6067").setTrack_type("1");
        TrackUtils.onTrack(track);

        if (rebuyAdapter != null && rebuyListView != null && rebuyList != null) {
            // A reload empties the adapter and shows the loading dialog, which update dismisses.
            // Without a reload, the data already in the adapter is shown again, so returning from
            // a detail page keeps the list as it was.
            if (needRefresh) {
                rebuyAdapter.clear();
                LoadingDialog.show(this);
                rebuyList.asyncGetRebuylist();
            } else {
                updateViewState();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs before onResume, so returning from a started activity with a result does not reload
        // the list.
        needRefresh = false;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance makes the next onResume fetch the list again.
        needRefresh = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any return from another screen without onNewIntent reuses the current data.
        needRefresh = false;
    }

    /**
     * 监听返回按钮
     */
    @Override
    public void onBackPressed() {
        // Empties the shared singleton so that its stale data is not kept after this screen
        // closes.
        if (rebuyList != null) {
            rebuyList.clear();
        }
        super.onBackPressed();

    }

    /**
     * 绑定数据
     */
    private void bindRebuyData() {
        // The footer is hidden on every bind; updateViewState shows it again only when the list
        // has ended.
        footerView.setVisibility(View.GONE);
        isListEnd = rebuyList.getIsEnd();
        String picUrlBase = rebuyList.getPicUrlBase();
        ArrayList<RebuyGroup> rebuyGroup = rebuyList.getRebuyGroup();
        if (rebuyGroup != null && rebuyGroup.size() > 0) {

            // Three parallel lists with one entry per merchandise: its time key, its header index
            // and the item itself. They are rebuilt from everything rebuyList currently holds.
            ArrayList<String> timeTags = new ArrayList<>();
            ArrayList<Integer> headPositions = new ArrayList<>();
            ArrayList<Merchandise> _merchandise = new ArrayList<>();
            for (RebuyGroup group : rebuyGroup) {
                // 此时可得merchandise
                ArrayList<Merchandise> merchandise = group.getMerchandise();
                _merchandise.addAll(merchandise);
                String key = group.getTime();
                // Adapter的position
                int position = headPositions.size() > 0 ? headPositions.get(headPositions.size() - 1) : -1;
                // 没有的话代表这个key是第一次出现
                boolean keyNotContain = !timeTags.contains(key);

                // Example: groups A with 2 items, B with 1, then A again with 1 give timeTags
                // [A,A,B,A] and headPositions [0,0,1,1]. The header index grows by one for each
                // new key, not by item count, and a repeated key reuses the current index.
                if (merchandise != null && merchandise.size() > 0) {
                    for (int i = 0; i < merchandise.size(); i++) {
                        // 按顺序加key position
                        // 格式如下
                        // key1 position1
                        timeTags.add(key);
                        if (keyNotContain) {
                            headPositions.add(position + 1);
                        } else {
                            headPositions.add(position);
                        }
                    }
                }

            }

            // Skipped when there are no groups, so the adapter keeps whatever it already holds,
            // for example the cleared state set by onResume.
            setAdapterData(picUrlBase, timeTags, headPositions, _merchandise);
        }

        updateViewState();
    }

    private void setAdapterData(String picUrlBase, ArrayList<String> timeTags, ArrayList<Integer> headPositions, ArrayList<Merchandise> _merchandise) {
        if (rebuyAdapter != null) {
            rebuyAdapter.setData(picUrlBase, timeTags, headPositions, _merchandise);
            rebuyAdapter.notifyDataSetChanged();
        }
    }

    // 更新空数据提示、列表、购物车浮标与底部加载的状态
    private void updateViewState() {
        // After any display refresh, only onNewIntent can cause a reload on resume.
        needRefresh = false;
        if (rebuyAdapter != null && rebuyAdapter.getCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
            rebuyListView.setVisibility(View.VISIBLE);
            floatCartView.setVisibility(View.VISIBLE);
        } else {
            floatCartView.setVisibility(View.GONE);
            rebuyListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        // Nothing here hides the footer; bindRebuyData does that before this runs.
        if (isListEnd) {
            footerView.setVisibility(View.VISIBLE);
            footerLoadingLayout.setVisibility(View.GONE);
            footerNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Converts the 0-based last visible position to a count. The total includes the footer, so
        // with 21 rows and the last visible position at 20, 21 >= 21 means the footer row is on
        // screen.
        int lastItem = view.getLastVisiblePosition() + 1;
        int listViewItemCount = view.getCount();
        // Only checked when scrolling comes to rest, so a fling produces at most one request.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (!isLoading && lastItem >= listViewItemCount && !isListEnd) {
                isLoading = true;
                footerView.setVisibility(View.VISIBLE);
                rebuyList.asyncGetRebuylist();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows, or any row without a merchandise tag under tag_second, are
        // ignored.
        Object tag = view.getTag(R.id.tag_second);
        if (tag != null) {
            Merchandise merchandise = (Merchandise) tag;
            String sm_seq = merchandise.getSm_seq();
            int saleType = merchandise.getSaleType();

            Intent intent = new Intent(this, MerDetailActivity.class);
            intent.putExtra("saleType", saleType);
            intent.putExtra("merchandiseId", sm_seq);
            // Passes the current badge text; when the badge is hidden, this is whatever text it
            // last held.
            intent.putExtra("buyNum", cartNumView.getText().toString());
            startActivityForResult(intent, merDetailRequestCode);
        }
    }

    @Override
    public void onImageClick(ImageView view, Merchandise merchandise) {
        // 点击再次购买按钮
        Track track = new Track(1);
        // Records the add-again tap along with the merchandise's sm_seq.
        track.setPage_id("70").setPage_col("3010").setTrack_type("2")
                .setCol_pos_content(merchandise.getSm_seq());
        TrackUtils.onTrack(track);

        // The dialog is opened with 5 and the sm_seq; the callback gets this activity and the
        // tapped image so it can run the fly animation.
        AddShopcartDialog
                .newInstance(5, merchandise.getSm_seq())
                .showFor(getSupportFragmentManager(),
                        new RebuyCartAnimCallback(this, view));
    }

    /**
     * Opens the same detail page as onItemClick but passes no buyNum extra.
     */
    @Override
    public void onMerchandiseClick(Merchandise merchandise) {
        String sm_seq = merchandise.getSm_seq();
        int saleType = merchandise.getSaleType();
        Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("saleType", saleType);
        intent.putExtra("merchandiseId", sm_seq);
        startActivityForResult(intent, merDetailRequestCode);
    }

    /**
     * 重置
     */
    private void restore() {
        // A previous fly animation leaves the overlay faded, rotated and scaled, so these values
        // are restored before it is reused.
        ViewHelper.setAlpha(animImageView, 1);
        ViewHelper.setRotation(animImageView, 0);
        ViewHelper.setScaleX(animImageView, 1);
        ViewHelper.setScaleY(animImageView, 1);
    }

    /**
     * 飞入购物车动画
     */
    void flyToCart(ImageView startView) {
        restore();
        // Measured once and cached; it turns window coordinates into positions relative to the
        // content area that holds the animation overlay.
        if (windowTopOffset == 0) {
            Rect rect = new Rect();
            startView.getWindowVisibleDisplayFrame(rect);
            int systemBarTop = rect.top;
            int contentViewTop = findViewById(
                    R.id.rebuy_content).getTop();
            windowTopOffset = systemBarTop + contentViewTop;
        }
        int startWidth = startView.getWidth();
        int startHeight = startView.getHeight();

        int[] startLocation = new int[2];
        startView.getLocationInWindow(startLocation);
        startLocation[1] = startLocation[1] - windowTopOffset;

        int endWidth = cartImageView.getWidth();
        int endHeight = cartImageView.getHeight();
        int[] endLoction = new int[2];
        cartImageView.getLocationInWindow(endLoction);


        // Keeps the start-sized overlay centered on the cart icon. Example: a 100x100 start, a
        // 40x40 cart at window (300,50) and an offset of 80 give an end point of (270,-60).
        endLoction[0] -= (startWidth - endWidth) / 2;
        endLoction[1] -= ((startHeight - endHeight) / 2) + windowTopOffset;

        // Reuses the tapped image's bitmap only when it is a BitmapDrawable; any other drawable is
        // replaced by the small default image.
        if (hasBitmapDrawable(startView)) {
            animImageView.setImageDrawable(new SoftReference<Drawable>(new BitmapDrawable(getResources(),
                    ((BitmapDrawable) startView.getDrawable()).getBitmap())).get());
        } else {
            animImageView.setImageResource(R.drawable.default_image_small);
        }

        // The overlay starts at the same size and position as the tapped image.
        animImageView.setLayoutParams(new FrameLayout.LayoutParams(startWidth,
                startHeight));

        ViewHelper.setX(animImageView, startLocation[0]);
        ViewHelper.setY(animImageView, startLocation[1]);


        SearchListAnimator.startFlyAnimation(new RebuyAnimatorListener(this),
                startLocation[0],
                endLoction[0],
                startLocation[1],
                endLoction[1],
                -15,
                15,
                0,
                360,
                1,
                0.3f,
                1,
                1.2f,
                1,
                0.5f, 500, 500, 300, 500, 500, 300, 500
        );
    }

    public boolean hasBitmapDrawable(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable;
    }

    @Override
    public void update(Observable observable, Object data) {
        // A BaseData observable reporting error code 9000 only triggers the re-login dialog; the
        // badge and list branches below are skipped for that notification.
        if (observable instanceof BaseData && ((BaseData) observable).getErrorCode() == 9000) {
            //Session丢失
            alertReLoginDialog(((BaseData) observable).getErrorDesc());
        } else {
            // Identity check against the singleton, which is the instance registered in
            // exInitAfter.
            if (observable == ShopcartModel.oneInstance()) {
                // 更新购物车的数量
                int count = ShopcartModel.oneInstance().getCount();
                if (count > 0) {
                    cartNumView.setText(Utils.formatBadgeCount(count));
                    cartNumView.setVisibility(View.VISIBLE);
                } else {
                    cartNumView.setVisibility(View.GONE);
                }
            }

            // Any notification from RebuyList dismisses the dialog, clears isLoading and rebinds,
            // without checking whether the request succeeded.
            if (observable instanceof RebuyList) {
                LoadingDialog.dismiss();
                isLoading = false;
                // 绑定数据
                bindRebuyData();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap handle is released, and both singletons drop this observer so they no longer
        // reference the destroyed activity.
        super.onDestroy();
        Utils.releaseBitmapUtils(pageHandle);
        pageHandle = null;

        if (rebuyList != null) {
            rebuyList.deleteObserver(this);
        }
        ShopcartModel.oneInstance().deleteObserver(this);

        for (Recyclable recyclable : recyclables) {
            recyclable.recycle();
        }
    }
}
