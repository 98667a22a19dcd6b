/*
 * Shows the user's saved merchandise as a paged list. The data comes from the FavoriteList
 * returned by FavoriteList.oneInstance() and is drawn by CollectAdapter. The activity observes
 * that list and a RemoveFavorite it creates, and update() is where every fetch or removal result
 * lands: fetches refresh the adapter and footer, and removals trigger a full reload. An edit mode,
 * toggled from the title bar, swaps the cart shortcut for a bottom bar with delete and clear-all
 * actions, and turns row taps into checkbox toggles. Observers are registered in initViews before
 * the first fetch and removed in onDestroy.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.adapter.CollectAdapter;
import com.calmebex.market.adapter.CollectViewHolder;
import com.calmebex.market.adapter.FavoriteClickListener;
import com.calmebex.market.account.model.FavoriteList;
import com.calmebex.market.account.model.RemoveFavorite;
import com.calmebex.market.common.anim.ViewFlyAnimator;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.shopcart.request.CartAddRequester;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.utils.CartCountUtil;
import com.calmebex.market.utils.DataListener;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.customshapeview.meg7.widget.CustomShapeImageView;
import com.wellavia.datamodel.valuebean.bean.Merchandise;
import com.rt.market.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyCollectActivity extends BaseTitleActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, FavoriteClickListener, Observer
{

    /**
     * Request code for every detail-screen launch; onActivityResult reloads the list without
     * comparing it.
     */
    public static int requestCode = 3842;
    private TextView backBtn;
    private TextView titleView;
    private TextView editBtn;
    private ListView collectListView;
    CollectAdapter collectAdapter;
    private FavoriteList favoriteList;
    RemoveFavorite removeFavorite;
    /**
     * The footer holds two alternative rows: a loading row shown while the next page is fetched,
     * and a no-more-data row shown once every favorite has been loaded.
     */
    private View footerView;
    private View loadingFooterLayout;
    private View noDataFooterLayout;

    private View cartView;
    ImageView cartIcon;
    private TextView cartNumText;
    private RelativeLayout emptyLayout;
    private View shoppingBtn;

    private LinearLayout checkAllBottomLayout;
    private View checkTextBtn;
    View deleteBtn;

    CustomShapeImageView animImage;
    /**
     * Registered with CartCountUtil in onCreate to follow changes to the cart count.
     */
    private DataListener cartObserver = new CartCountListener(this);
    /**
     * Pixel distance from the window top to the collect_content view. A value of 0 means it has
     * not been measured yet, so flyToCart measures it on first use and reuses it afterwards.
     */
    private int topOffset;

    private ConfirmDialog progressDialog;
    private SelectionListener selectionListener;

    /**
     * Set when scrolling starts a next-page fetch and cleared in update(), so repeated idle scroll
     * events at the bottom start no second fetch.
     */
    private boolean loadingMore = false;

    
    /**
     * Converts the window positions of the source image and the cart icon into coordinates
     * relative to collect_content, copies the source bitmap into animImage and hands both
     * positions to ViewFlyAnimator. The source's drawable must be a BitmapDrawable, or the cast
     * below throws ClassCastException.
     */
    private void flyToCart(final ImageView source)
    {
        resetAnimImage();
        // Example: a visible frame top of 50 and a content top of 96 give topOffset 146, so a
        // source at window y 400 starts at y 254.
        if (topOffset == 0)
        {
            Rect frame = new Rect();
            source.getWindowVisibleDisplayFrame(frame);
            topOffset = frame.top + findViewById(R.id.collect_content).getTop();
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        int startX, startY;
        int[] sourceLocation = new int[2];
        source.getLocationInWindow(sourceLocation);
        startX = sourceLocation[0];
        startY = sourceLocation[1] - topOffset;

        int endX, endY;
        int destWidth = cartIcon.getWidth();
        int destHeight = cartIcon.getHeight();
        int[] destLocation = new int[2];
        cartIcon.getLocationInWindow(destLocation);
        // The end point centres a source-sized image on the cart icon. A 200-pixel-wide source and
        // a 60-pixel icon at x 900 give endX 830, and 830 + 100 equals 900 + 30.
        endX = destLocation[0] - (sourceWidth - destWidth) / 2;
        endY = destLocation[1] - topOffset - (sourceHeight - destHeight) / 2;

        Bitmap bm = ((BitmapDrawable) source.getDrawable()).getBitmap();
        SoftReference<BitmapDrawable> sftBd = new SoftReference<BitmapDrawable>(new BitmapDrawable(getResources(), bm));
        animImage.setImageDrawable(sftBd.get());
        // The copy starts at exactly the source's size, so the flight begins without a visible
        // jump.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(sourceWidth, sourceHeight);
        animImage.setLayoutParams(params);

        // place the flying copy over the source image
        com.c.c.a_2.k(animImage, startX);
        com.c.c.a_2.l(animImage, startY);

        // Only the start and end coordinates are computed here; every other argument is a fixed
        // value. FlyAnimationListener receives the animation's events.
        ViewFlyAnimator.start(new FlyAnimationListener(this), startX, endX, startY, endY, -15f, 15f, 0f, 360f, 1f, 0.3f, 1f, 1.2f, 1f, .5f, 500, 500, 300, 500, 500, 300, 500);
    }

    /**
     * Binds every view and listener, then registers this activity on FavoriteList and
     * RemoveFavorite and starts the first fetch behind a loading dialog.
     */
    private void initViews()
    {
        backBtn = (TextView)findViewById(R.id.back);
        backBtn.setOnClickListener(this);

        titleView = (TextView)findViewById(R.id.title);
        titleView.setText(R.string.collect_title);

        editBtn = (TextView)findViewById(R.id.title_right);
        editBtn.setText(R.string.collect_btn_edit);
        editBtn.setOnClickListener(this);
        editBtn.setVisibility(View.GONE);

        collectListView = (ListView)findViewById(R.id.collect_list);
        collectListView.setOnItemClickListener(this);
        collectListView.setOnScrollListener(this);
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_loading, null);
        // The footer is added as non-selectable and before setAdapter, since older ListView
        // versions accept footers only before an adapter is set.
        collectListView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
        loadingFooterLayout = footerView.findViewById(R.id.item_loading_layout);
        noDataFooterLayout = footerView.findViewById(R.id.list_no_data_layout);

        favoriteList = FavoriteList.oneInstance();
        // The adapter starts on the goods list held by FavoriteList; update() later passes fresh
        // data through setData.
        collectAdapter = new CollectAdapter(this, favoriteList.getGoodsList());

        collectAdapter.setFavoriteClickListener(this);

        collectListView.setAdapter(collectAdapter);

        cartView = findViewById(R.id.cart_view);
        cartView.setOnClickListener(this);
        cartIcon = (ImageView)findViewById(R.id.good_list_shopping_cart);
        cartNumText = (TextView)findViewById(R.id.good_list_shopping_cart_num);

        emptyLayout = (RelativeLayout)findViewById(R.id.collect_list_no_data_layout);
        shoppingBtn = findViewById(R.id.shopping);
        shoppingBtn.setOnClickListener(this);

        checkAllBottomLayout = (LinearLayout)findViewById(R.id.check_all_bottom_layout);
        checkTextBtn = findViewById(R.id.check_text_btn);
        checkTextBtn.setOnClickListener(this);

        deleteBtn = findViewById(R.id.collect_delete_btn);
        deleteBtn.setOnClickListener(this);

        animImage = (CustomShapeImageView)findViewById(R.id.iv_collect_anim);

        selectionListener = new SelectionListener(this);
        collectAdapter.setSelectionListener(selectionListener);

        // Registered before the fetch begins, so its completion reaches update().
        favoriteList.addObserver(this);
        LoadingDialog.show(this, true);
        favoriteList.asyncGetFavoriteList();

        // Shown up front; updateEmptyState switches to the empty layout once a fetch returns no
        // items.
        collectListView.setVisibility(View.VISIBLE);

        removeFavorite = new RemoveFavorite();
        removeFavorite.addObserver(this);
    }

    /**
     * Treats a missing adapter like an empty one. With items, it shows the list and an enabled
     * edit button, plus the cart shortcut outside edit mode only. With no items, the empty layout
     * replaces the list and the edit button is hidden and disabled.
     */
    private void updateEmptyState()
    {
        if (collectAdapter != null && collectAdapter.getCount() > 0)
        {
            emptyLayout.setVisibility(View.GONE);
            collectListView.setVisibility(View.VISIBLE);
            if (!collectAdapter.isEditMode())
            {
                cartView.setVisibility(View.VISIBLE);
            }
            editBtn.setEnabled(true);
            editBtn.setVisibility(View.VISIBLE);
        } else
        {
            cartView.setVisibility(View.GONE);
            collectListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            editBtn.setEnabled(false);
            editBtn.setVisibility(View.GONE);
        }
    }

    /**
     * progressDialog is created in onCreate after initViews, so this must not run before onCreate
     * finishes. Confirming hands control to ClearConfirmListener.
     */
    private void showClearDialog()
    {
        progressDialog.show();
        progressDialog.setMessage("是否全部清空？");
        progressDialog.setNegativeButton("取消", null);
        progressDialog.setPositiveButton("确定", new ClearConfirmListener(this));
    }

    /**
     * Runs at the start of each flyToCart and applies the same four fixed values to animImage
     * before every flight.
     */
    private void resetAnimImage()
    {
        com.c.c.a_2.a(animImage, 1);
        com.c.c.a_2.d(animImage, 0f);
        com.c.c.a_2.g(animImage, 1);
        com.c.c.a_2.h(animImage, 1);
    }

    /**
     * The badge is hidden for a count of 0 or less; otherwise it shows the count as formatted by
     * NumberFormatUtil.
     */
    public void updateCartCount()
    {
        int catCount = CartCountUtil.getInstance(this).getCount();
        if (catCount > 0)
        {
            cartNumText.setVisibility(View.VISIBLE);
            cartNumText.setText(NumberFormatUtil.formatCount(catCount));
        } else
        {
            cartNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddToCartClick(ImageView view, Merchandise mechandise)
    {
        // The tapped image view is passed to CartAddCallback together with this activity; the
        // first argument to create is a fixed value.
        CartAddRequester.create(4, mechandise.getSm_seq()).send(getRequestContext(), new CartAddCallback(this, view));
    }

    @Override
    public void onMerchandiseClick(Merchandise mechandise)
    {
        // Unlike onItemClick, this path opens the detail screen without checking getOff and
        // without a buyNum extra.
        String merchandiseId = mechandise.getSm_seq();
        int saleType = mechandise.getSaleType();
        Intent intent = new Intent(MyCollectActivity.this, MerDetailActivity.class);
        intent.putExtra("saleType", saleType);
        intent.putExtra("merchandiseId", merchandiseId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any return from a launched screen discards the loaded items and fetches again from the
        // start. If the footer was showing the no-more-data row, it is reset to the loading row
        // and hidden, so the next page fetch shows the right footer.
        super.onActivityResult(requestCode, resultCode, data);
        favoriteList.clear();
        if (noDataFooterLayout.getVisibility() == View.VISIBLE)
        {
            noDataFooterLayout.setVisibility(View.GONE);
            loadingFooterLayout.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
        }
        LoadingDialog.show(this, true);
        favoriteList.asyncGetFavoriteList();

    }

    @Override
    public void onBackPressed()
    {
        // In edit mode the back key only leaves edit mode, through the same branch as the title
        // back button.
        if (collectAdapter.isEditMode())
        {
            backBtn.performClick();
        } else
        {
            // Clearing the shared list before leaving means the next visit starts from an empty
            // list, not from stale items.
            favoriteList.clear();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                // Leaving edit mode clears every check mark and disables delete, so no selection
                // survives into the next edit session.
                if (collectAdapter.isEditMode())
                {
                    collectAdapter.clearChecked();
                    collectAdapter.setEditMode(false);
                    collectAdapter.notifyDataSetChanged();

                    editBtn.setText(R.string.collect_btn_edit);
                    cartView.setVisibility(View.VISIBLE);
                    checkAllBottomLayout.setVisibility(View.GONE);
                    deleteBtn.setEnabled(false);
                } else
                {
                    favoriteList.clear();
                    finish();
                }
                break;
            case R.id.title_right:
                if (collectAdapter.isEditMode())
                {
                    collectAdapter.clearChecked();
                    collectAdapter.setEditMode(false);
                    collectAdapter.notifyDataSetChanged();

                    editBtn.setText(R.string.collect_btn_edit);
                    cartView.setVisibility(View.VISIBLE);
                    checkAllBottomLayout.setVisibility(View.GONE);
                    deleteBtn.setEnabled(false);
                } else
                {
                    collectAdapter.setEditMode(true);
                    collectAdapter.notifyDataSetChanged();

                    editBtn.setText(R.string.collect_btn_done);
                    cartView.setVisibility(View.GONE);
                    checkAllBottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cart_view:
                Intent intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                break;
            case R.id.shopping:
                Intent intent_ = new Intent(this, MainActivity.class);
                intent_.putExtra("flag", 2);
                startActivity(intent_);
                break;
            case R.id.check_text_btn:
                showClearDialog();
                break;
            case R.id.collect_delete_btn:
                // Walks positions 0 to size-1 of the goods list and keeps those mapped to true.
                // Example: checkMap {0: true, 2: false, 5: true} over 4 goods gives [0], because 2
                // is unchecked and 5 lies past the end.
                HashMap<Integer, Boolean> checkMap = collectAdapter.getCheckMap();
                if (checkMap.size() > 0)
                {
                    List<Integer> checkedPositionList = new ArrayList<Integer>();
                    int length = favoriteList.getGoodsList().size();
                    for (int i = 0; i < length; i++)
                    {
                        if (checkMap.containsKey(i) && checkMap.get(i))
                        {
                            checkedPositionList.add(i);
                        }
                    }

                    // Nothing is sent when no position qualifies; otherwise the loading dialog
                    // stays up until update() handles the removal.
                    if (checkedPositionList.size() > 0)
                    {
                        removeFavorite.setCheckedPositionList(checkedPositionList);
                        LoadingDialog.show(this, true);
                        removeFavorite.asyncRemove(favoriteList.getGoodsList());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        LayoutUtil.adjustLayout((ViewGroup)findViewById(R.id.root), this);

        initViews();

        progressDialog = new ConfirmDialog(this, R.style.customDialog);
        CartCountUtil.getInstance(this).addListener(this, cartObserver);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing both observers stops later notifications from these models from reaching a
        // destroyed activity.
        favoriteList.deleteObserver(this);
        removeFavorite.deleteObserver(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // In edit mode, a row tap flips the row's checkbox, stores the new state under the row
        // position in the adapter's check map, then tells the SelectionListener.
        if (collectAdapter.isEditMode())
        {
            CollectViewHolder holder = (CollectViewHolder)view.getTag(R.id.tag_first);
            if (holder != null)
            {
                holder.checkBox.toggle();
                boolean checked = holder.checkBox.isChecked();
                collectAdapter.getCheckMap().put(position, checked);

                if (selectionListener != null)
                {
                    selectionListener.onSelectionChanged();
                }
            }
        } else
        {
            // Outside edit mode, items whose getOff returns true do not open. Other items open the
            // detail screen, with the cart badge text passed as buyNum.
            Merchandise mechandise = (Merchandise)view.getTag(R.id.tag_second);
            if (mechandise != null && !mechandise.getOff())
            {
                String merchandiseId = mechandise.getSm_seq();
                int saleType = mechandise.getSaleType();
                Intent intent = new Intent(MyCollectActivity.this, MerDetailActivity.class);
                intent.putExtra("saleType", saleType);
                intent.putExtra("merchandiseId", merchandiseId);
                intent.putExtra("buyNum", cartNumText.getText().toString());
                startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // The ListView count includes the footer, so position + 1 reaching getCount means the
        // footer row is visible. Example: 20 loaded rows plus the footer give count 21. A last
        // visible position of 20 gives 21, and when the list is idle with no fetch running and the
        // total of 35 differs from the 20 loaded, the next page starts.
        int lastVisiblePosition = view.getLastVisiblePosition() + 1;
        int count = view.getCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore && lastVisiblePosition >= count
                && favoriteList.getCount() != collectAdapter.getCount())
        {
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            favoriteList.asyncGetFavoriteList();
        }
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // A fetch result. The adapter receives the picture URL base and the goods list, and the
        // footer shows the no-more-data row only when all of a non-empty total is loaded.
        if (observable instanceof FavoriteList)
        {
            LoadingDialog.dismiss(this);
            loadingMore = false;
            collectAdapter.setData(favoriteList.getPicUrlBase(), favoriteList.getGoodsList());
            collectAdapter.notifyDataSetChanged();
            if (collectAdapter.getCount() == favoriteList.getCount() && favoriteList.getCount() > 0)
            {
                footerView.setVisibility(View.VISIBLE);
                loadingFooterLayout.setVisibility(View.GONE);
                noDataFooterLayout.setVisibility(View.VISIBLE);
            } else
            {
                footerView.setVisibility(View.GONE);
            }

            // A list emptied during edit mode leaves edit mode through the back button, which in
            // edit mode does not finish the screen.
            if (collectAdapter.isEditMode() && favoriteList.getCount() == 0)
            {
                backBtn.performClick();
            }

            // Skipped for a non-empty list in edit mode, so updateEmptyState does not bring back
            // the cart shortcut that edit mode hides.
            if (!collectAdapter.isEditMode() || favoriteList.getCount() == 0)
            {
                updateEmptyState();
            }

        }

        if (observable instanceof RemoveFavorite)
        {
            if (removeFavorite.getClearAll())
            {
                // 清空全部后使点击后退键
                backBtn.performClick();
            }

            // The clear-all flag is reset after use. Check marks are cleared before the reload
            // because their positions would point at different rows once items are gone. The list
            // is then fetched again from the start rather than trimmed locally.
            removeFavorite.setClearAll(false);
            collectAdapter.clearChecked();
            deleteBtn.setEnabled(false);
            favoriteList.clear();
            favoriteList.asyncGetFavoriteList();
        }
    }
}
