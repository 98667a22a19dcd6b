/*
 * Drives a RecyclerView for a marketing page made of a title row, an activity-content row with an
 * optional horizontal gift list, a sort bar, merchandise rows and a trailing load-more footer (or
 * a no-data row after resetItems). Each MarketingBaseItem carries its own view type, which
 * getItemViewType returns and which onCreateViewHolder and onBindViewHolder switch on to inflate
 * and fill the matching holder. setItems builds the list on first use and later appends pages by
 * moving the shared footer bean to the new end, then refreshes every row. The adapter is the click
 * listener for every merchandise row and cart button and forwards those clicks to the
 * MerchandiseClickListener, while sort picks go through SortSelectListener into the host
 * MarketingActivity's panels and sliding layout. The gift and sort sub-adapters are created on
 * their first bind and reused afterwards.
 */
package com.calmebex.market.common.marketing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.Overseas;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.common.marketing.bean.ContentItemBean;
import com.calmebex.market.common.marketing.bean.FooterItemBean;
import com.calmebex.market.common.marketing.bean.MarketingActivityInfo;
import com.calmebex.market.common.marketing.bean.MarketingBaseItem;
import com.calmebex.market.common.marketing.bean.NodataItemBean;
import com.calmebex.market.common.marketing.bean.NormalItemBean;
import com.calmebex.market.common.marketing.bean.ShareInfo;
import com.calmebex.market.common.marketing.bean.SortItemBean;
import com.calmebex.market.common.marketing.bean.TitleItemBean;
import com.calmebex.market.search.adapter.SearchSortAdapter;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SortParamList;
import com.calmebex.market.search.view.ListDividerDecoration;
import com.calmebex.market.search.view.VerticalSlidingLayout;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;
import com.galnozo.util.Recyclable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also Recyclable, so the owner can call recycle() to free bitmaps still reachable from
 * bitmapCache.
 */
public class MarketingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, Recyclable {

    /**
     * View type ids. getItemViewType returns an item's type field unchanged, so each bean must
     * carry one of these six for onCreateViewHolder to build a holder.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_SORT = 2;
    public static final int TYPE_NORMAL = 3;
    public static final int TYPE_LOAD_MORE = 4;
    public static final int TYPE_NO_DATA = 5;

    /**
     * Receives the taps forwarded by onClick. onMerchandiseClick gets the position stored at bind
     * time. onShopcartClick gets the row's picture view as startImg and the type value this
     * adapter passes.
     */
    public interface MerchandiseClickListener {
        void onMerchandiseClick(Merchandise merchandise, int position);

        void onShopcartClick(Merchandise merchandise, ImageView startImg, int type);
    }

    /**
     * Queried on each footer bind to choose between the loading state and the no-more state.
     */
    public interface LoadMoreChecker {
        boolean hasMore();
    }

    /**
     * Minimum gap between two accepted sort picks in SortSelectListener.
     */
    public static final long CLICK_INTERVAL_MS = 500L;

    /**
     * Expected order is title, content, sort, then merchandise rows, then footerItem (or
     * nodataItem after resetItems). It stays null until setItems or resetItems creates it.
     */
    public List<MarketingBaseItem> items;
    /**
     * Soft references let the garbage collector drop cached bitmaps under memory pressure;
     * recycle() walks whatever is still reachable.
     */
    private final Map<String, SoftReference<Bitmap>> bitmapCache = new ArrayMap<>();
    private LayoutInflater inflater;
    private final DisplayMetrics displayMetrics;
    private LoadMoreChecker loadMoreChecker;
    private List<SortParam> sortParams;
    private SearchSortAdapter sortAdapter;
    private GridLayoutManager gridLayoutManager;
    private MerchandiseClickListener merchandiseClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Base string handed to getSm_picAbs when building each row's picture URL.
     */
    private String picUrlBase = "";
    private long lastClickTime;
    /**
     * Set through setHasMore and read only by bindLoadMore, where it decides whether
     * marketingBlock is VISIBLE or GONE in every footer state.
     */
    private boolean hasMore = true;
    /**
     * One-shot flag: showLoadingMore sets it, and the next footer bind shows the load-more text
     * and clears it.
     */
    private boolean loadingMoreHint = false;
    MarketingActivity activity;
    ShareInfo shareInfo;
    /**
     * Created on the first content bind that has gifts and reused after that, so later binds keep
     * the gift info from that first bind.
     */
    private GiftAdapter giftAdapter;
    private TitleItemBean titleItem;
    private ContentItemBean contentItem;
    private SortItemBean sortItem;
    private List<NormalItemBean> normalItems;
    /**
     * The same instance is re-added on every setItems call, which lets setItems find and remove it
     * at the tail with an instanceof check.
     */
    private FooterItemBean footerItem = new FooterItemBean();
    private NodataItemBean nodataItem = new NodataItemBean();
    /**
     * Bitmap loader built once in the constructor with the app cache directory as its disk cache
     * path.
     */
    com.lidroid.xutils.BitmapUtils imageLoader;
    /**
     * Page title applied by bindTitle; it comes from setShareInfo.
     */
    private String name;

    /**
     * Caches the inflater, the display metrics and a bitmap loader from the activity. The item
     * list stays null, so the adapter reports zero rows until setItems or resetItems fills it.
     */
    public MarketingAdapter(List<MarketingBaseItem> items, MarketingActivity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.displayMetrics = this.activity.getResources().getDisplayMetrics();
        this.imageLoader = Utils.createBitmapUtils(this.activity, AppConfig.AppPaths.cacheDirPath);
    }

    public void setLoadMoreChecker(LoadMoreChecker loadMoreChecker) {
        this.loadMoreChecker = loadMoreChecker;
    }

    /**
     * Call before the title row binds; bindTitle passes name to activity.setTitle on every bind.
     */
    public void setShareInfo(ShareInfo shareInfo, String name) {
        this.shareInfo = shareInfo;
        this.name = name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                View view = inflater.inflate(R.layout.marketing_item_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case TYPE_CONTENT:
                view = inflater.inflate(R.layout.marketing_item_content, parent, false);
                holder = new ContentViewHolder(view);
                break;
            case TYPE_SORT:
                view = inflater.inflate(R.layout.marketing_item_sort, parent, false);
                holder = new SortViewHolder(view);
                break;
            case TYPE_NORMAL:
                view = inflater.inflate(R.layout.marketing_item_normal, parent, false);
                holder = new MerchandiseViewHolder(view);
                break;
            case TYPE_LOAD_MORE:
                view = inflater.inflate(R.layout.marketing_progress_load_more, parent, false);
                holder = new LoadMoreViewHolder(view);
                break;
            case TYPE_NO_DATA:
                view = inflater.inflate(R.layout.marketing_item_no_data, parent, false);
                holder = new NoDataViewHolder(view);
                break;
        }
        return holder;
    }

    private void bindEmpty(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                bindTitle(holder, position);
                break;
            case TYPE_CONTENT:
                bindContent(holder, position);
                break;
            case TYPE_SORT:
                setupSortView(((SortViewHolder) holder).sortRecycler);
                break;
            case TYPE_NORMAL:
                bindMerchandise(holder, position);
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore(holder, position);
                break;
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Chooses one of three footer states. With a checker whose hasMore() is true, it shows the
     * progress bar and the loading text. Otherwise it hides the progress bar and shows the no-more
     * text. A pending loadingMoreHint then overrides either state with the load-more text and no
     * progress bar.
     */
    private void bindLoadMore(RecyclerView.ViewHolder holder, int position) {
        boolean show = false;
        // A null checker counts as no more data, so the footer falls into the no-more state.
        if (null != loadMoreChecker && loadMoreChecker.hasMore()) {
            show = true;
            ((LoadMoreViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).hintText.setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).hintText.setText("努力加载...");
            // marketingBlock follows the adapter's own hasMore field, not the checker, so the two
            // can disagree.
            if (hasMore) {
                ((LoadMoreViewHolder) holder).marketingBlock.setVisibility(View.VISIBLE);
            } else {
                ((LoadMoreViewHolder) holder).marketingBlock.setVisibility(View.GONE);
            }
        }
        // Setting INVISIBLE here does not last: the !show branch below sets VISIBLE again, so the
        // row always ends up visible.
        holder.itemView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (!show) {
            ((LoadMoreViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((LoadMoreViewHolder) holder).hintText.setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).hintText.setText("—  没有更多商品  —");
            if (hasMore) {
                ((LoadMoreViewHolder) holder).marketingBlock.setVisibility(View.VISIBLE);
            } else {
                ((LoadMoreViewHolder) holder).marketingBlock.setVisibility(View.GONE);
            }
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // Checked last so it wins over both branches above. It is cleared on first use, so a later
        // rebind of the footer goes back to the checker-driven state.
        if (loadingMoreHint) {
            loadingMoreHint = false;
            ((LoadMoreViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((LoadMoreViewHolder) holder).hintText.setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).hintText.setText("—  加载更多商品  —");
            if (hasMore) {
                ((LoadMoreViewHolder) holder).marketingBlock.setVisibility(View.VISIBLE);
            } else {
                ((LoadMoreViewHolder) holder).marketingBlock.setVisibility(View.GONE);
            }
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds every row, not only the footer, so that bindLoadMore can consume the flag.
     */
    public void showLoadingMore() {
        loadingMoreHint = true;
        notifyDataSetChanged();
    }

    /**
     * Fills a merchandise row: picture, name with leading tags, supplier line, price, picture tag,
     * tag line, rating and the cart button. It also stores the MerchandiseTag and holder tags that
     * onClick reads.
     */
    private void bindMerchandise(RecyclerView.ViewHolder holder, int position) {
        // Rows whose bean is not a NormalItemBean are left as the recycled holder last showed
        // them.
        if (items.get(position) instanceof NormalItemBean) {
            Merchandise merchandise = ((NormalItemBean) items.get(position)).merchandise;
            // The position is captured at bind time and reaches onMerchandiseClick unchanged, so
            // it goes stale if items shift without a rebind.
            MerchandiseTag merchandiseTag = new MerchandiseTag();
            merchandiseTag.setMerchandise(merchandise);
            merchandiseTag.setPosition(position);
            ((MerchandiseViewHolder) holder).itemView.setTag(merchandiseTag);

            MerchandiseViewHolder merchandiseViewHolder = (MerchandiseViewHolder) holder;
            String smPicAbs = merchandise.getSm_picAbs(picUrlBase);
            Object tag = merchandiseViewHolder.picView.getTag();
            // The URL stored as the view's tag skips setImageURI when a recycled holder already
            // shows the same picture, which avoids a reload flicker on rebind.
            if (tag == null || !tag.equals(smPicAbs)) {
                merchandiseViewHolder.picView.setImageURI(Uri.parse(smPicAbs));
                merchandiseViewHolder.picView.setTag(smPicAbs);
            }
            // 标题
            ArrayList<MTag> type_tags = merchandise.getType_tags();
            // Without type tags the plain name is shown; otherwise TagSpanHelper puts the tags in
            // front of the name.
            if (Utils.isEmpty(type_tags)) {
                merchandiseViewHolder.nameView.setText(merchandise.getSm_name());
            } else {
                TagSpanHelper.setLeadingTags(activity,
                        merchandiseViewHolder.nameView, type_tags, merchandise.getSm_name());
            }

            String global_name = "";
            Overseas overseas = merchandise.getOverseas();
            // Grey is the fallback both when there is no Overseas info and when its color is
            // empty.
            String global_color = "#999999";
            if (null != overseas) {
                global_name = overseas.getOverseasDelivery();
                global_color = overseas.getColor();
                if (Utils.isEmpty(global_color)) {
                    global_color = "#999999";
                }
            }
            final ArrayList<MTag> global_tags = merchandise.getGlobal_tag();
            // Color.parseColor throws IllegalArgumentException for a non-empty color it cannot
            // parse, so Overseas colors must be in a form it accepts, such as #RRGGBB.
            merchandiseViewHolder.supplierView
                    .setTextColor(Color.parseColor(global_color));

            // With no overseas name and no global tags, the supplier line falls back to the shop
            // name, then to the distribution tips name. Each must be non-blank after trimming to
            // be used.
            if (Utils.isEmpty(global_name) && Utils.isEmpty(global_tags)) {
                if (merchandise.getShop_info() != null
                        && merchandise.getShop_info().getName() != null
                        && !"".equals(merchandise.getShop_info().getName().trim())) {
                    merchandiseViewHolder.supplierView.setVisibility(View.VISIBLE);
                    merchandiseViewHolder.supplierView
                            .setText(merchandise.getShop_info().getName());
                } else if (merchandise.getDistribution_tips() != null
                        && merchandise.getDistribution_tips().getName() != null
                        && !"".equals(merchandise.getDistribution_tips()
                        .getName().trim())) {
                    merchandiseViewHolder.supplierView.setVisibility(View.VISIBLE);
                    merchandiseViewHolder.supplierView.setText(merchandise
                            .getDistribution_tips().getName());
                } else {
                    // INVISIBLE rather than GONE keeps the line's height, so rows stay the same
                    // size.
                    merchandiseViewHolder.supplierView.setVisibility(View.INVISIBLE);
                }
            } else {
                merchandiseViewHolder.supplierView.setVisibility(View.VISIBLE);
                if (Utils.isEmpty(global_tags)) {
                    merchandiseViewHolder.supplierView.setText(global_name);
                } else {
                    TagSpanHelper.setLeadingTags(activity,
                            merchandiseViewHolder.supplierView, global_tags, global_name);
                }
            }

            // Numeric prices go through Utils.setPriceText with 2 as its last argument; anything
            // else is shown raw. For example, "12.50", "-3" and ".5" match, "about 10" does not,
            // and an empty string also matches because the fractional group is optional.
            if (merchandise.getSm_price().matches(
                    "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                Utils.setPriceText(merchandiseViewHolder.priceView,
                        merchandise.getSm_price(), 2);
            } else {
                merchandiseViewHolder.priceView.setText(merchandise.getSm_price());
            }


            ArrayList<MTag> pic_tags = merchandise.getPic_tags();
            // The picture tag shows only when the first pic tag has a non-empty rlink. The whole
            // list is then rendered as tags with no trailing text.
            if (!Utils.isEmpty(pic_tags)) {
                merchandiseViewHolder.exclusiveTagView.setVisibility(View.VISIBLE);
                String rlink = merchandise.getPic_tags().get(0).getRlink();
                if (Utils.isEmpty(rlink)) {
                    merchandiseViewHolder.exclusiveTagView.setVisibility(View.GONE);
                } else {
                    TagSpanHelper.setLeadingTags(activity,
                            merchandiseViewHolder.exclusiveTagView, pic_tags, "");
                }

            } else {
                merchandiseViewHolder.exclusiveTagView.setVisibility(View.GONE);
            }

            ArrayList<MTag> small_tag_infos = merchandise.getSmall_tags();
            ArrayList<MTag> tag_infos = merchandise.getTags();
            String tip = merchandise.getTip();
            boolean showMerchandiseTag = true;
            // The tag line is hidden only when small tags, tags and tip are all empty.
            if (Utils.isEmpty(small_tag_infos) && Utils.isEmpty(tag_infos)
                    && Utils.isEmpty(tip)) {
                showMerchandiseTag = false;
            }

            // tag and props
            if (showMerchandiseTag) {
                merchandiseViewHolder.tagsLayout.setVisibility(View.VISIBLE);
                // Merges small tags before regular tags and skips null entries. For example, small
                // [A, null] plus tags [B] renders A, B followed by the tip.
                ArrayList<MTag> tags = new ArrayList<>();
                if (small_tag_infos != null) {
                    for (MTag mTag : small_tag_infos) {
                        if (mTag != null)
                            tags.add(mTag);
                    }
                }

                for (MTag mTag : tag_infos) {
                    if (mTag != null)
                        tags.add(mTag);
                }
                // If every merged entry was null, only the tip text is shown.
                if (!Utils.isEmpty(tags)) {
                    TagSpanHelper.setLeadingTags(activity,
                            merchandiseViewHolder.tagsLayout, tags, tip);
                } else {
                    merchandiseViewHolder.tagsLayout.setText(tip);
                }
            } else {
                merchandiseViewHolder.tagsLayout.setVisibility(View.GONE);
            }


            String goodRate = merchandise.getGoodRate();
            // The rate is appended to a localized prefix string. INVISIBLE keeps the row height
            // when there is no rate.
            if (goodRate != null && goodRate.length() > 0) {
                merchandiseViewHolder.commentView.setVisibility(View.VISIBLE);
                merchandiseViewHolder.commentView.setText(activity
                        .getString(R.string.mer_comment_favorable_rate_str) + goodRate);
            } else {
                merchandiseViewHolder.commentView.setVisibility(View.INVISIBLE);
            }

            // Runs on every bind so a recycled holder does not keep the previous item's button
            // state.
            bindSaleAction(merchandiseViewHolder, merchandise);


            // Both cart views carry the holder, whereas itemView carries the MerchandiseTag;
            // onClick relies on this split to resolve each case.
            merchandiseViewHolder.shopcartImage.setTag(merchandiseViewHolder);
            merchandiseViewHolder.shopcartText.setTag(merchandiseViewHolder);
        }
    }

    /**
     * Maps sale type to button style. Types 0, 2 and 3 get the red cart icon. Types 1, 9 and 11
     * get the sale type name on the reserve background and can be added. Types 4, 5, 6, 7 and 10
     * get grey name text with no background and cannot be added.
     */
    private void bindSaleAction(MerchandiseViewHolder merchandiseViewHolder,
                                Merchandise merchandise) {
        int saleType = merchandise.getSaleType();
        switch (saleType) {
            case 0:
            case 2:
            case 3:
                setShopcartButton(merchandiseViewHolder, R.drawable.cart_red, null);
                break;
            case 1:
            case 9:
            case 11:
                setShopcartButton(merchandiseViewHolder,
                        R.drawable.btn_list_item_reserve,
                        merchandise.getSaleTypeName());
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
                setShopcartButton(merchandiseViewHolder, -1, merchandise.getSaleTypeName());
                break;
            // Any other sale type leaves both cart views as the last bind set them.
            default:
                break;
        }
    }

    /**
     * The branch is chosen by background > 0 and whether text is null. A background of -1 always
     * lands in the text-only grey branch.
     */
    private void setShopcartButton(MerchandiseViewHolder merchandiseViewHolder,
                                   int background, String text) {
        // Text on a drawable background: the text button replaces the icon and enables
        // canAddToCart, which onClick checks before forwarding a text tap.
        if (background > 0 && text != null) {//有购物车有text
            merchandiseViewHolder.shopcartText.setText(text);
            merchandiseViewHolder.shopcartText.setBackgroundResource(background);
            merchandiseViewHolder.shopcartText.setTextColor(merchandiseViewHolder.shopcartText.getContext().getResources().getColor(R.color.white));
            merchandiseViewHolder.shopcartImage.setVisibility(View.GONE);
            merchandiseViewHolder.shopcartText.setVisibility(View.VISIBLE);
            // The field is written directly rather than through setCanAddToCart, so the text
            // view's clickable state is not changed here.
            merchandiseViewHolder.canAddToCart = true;
        } else if (background > 0 && text == null) {//有购物车没text
            merchandiseViewHolder.shopcartImage.setBackgroundResource(background);
            merchandiseViewHolder.shopcartImage.setVisibility(View.VISIBLE);
            merchandiseViewHolder.shopcartText.setVisibility(View.GONE);
            merchandiseViewHolder.canAddToCart = false;
        } else {//没有购物车有text
            merchandiseViewHolder.shopcartText.setText(text);
            merchandiseViewHolder.shopcartText.setTextColor(merchandiseViewHolder.shopcartText.getContext().getResources().getColor(R.color.color_light_grey));
            // A color of 0 is fully transparent and clears any reserve background left from an
            // earlier bind of this holder.
            merchandiseViewHolder.shopcartText.setBackgroundColor(0);
            merchandiseViewHolder.shopcartText.setVisibility(View.VISIBLE);
            merchandiseViewHolder.shopcartImage.setVisibility(View.GONE);
            merchandiseViewHolder.canAddToCart = false;
        }
    }


    /**
     * Fills the activity title, description and start and end times, then shows the gift block
     * only when giftInfo has a non-empty giftList.
     */
    private void bindContent(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = ((ContentViewHolder) holder);

            MarketingActivityInfo marketingActivityInfo = ((ContentItemBean) items.get(position)).marketingActivityInfo;
            contentHolder.titleView.setText(marketingActivityInfo.title);
            contentHolder.contentView.setText(marketingActivityInfo.desc);
            contentHolder.startTimeView.setText(marketingActivityInfo.startTime);
            contentHolder.endTimeView.setText(marketingActivityInfo.endTime);
            // The gift title is set only when gift info exists; otherwise the recycled view keeps
            // its old text, but the block is hidden below anyway.
            if (marketingActivityInfo.giftInfo != null) {
                contentHolder.giftTitleView.setText(marketingActivityInfo.giftInfo.giftTitle);
            }
            if (marketingActivityInfo == null || marketingActivityInfo.giftInfo == null || marketingActivityInfo.giftInfo.giftList == null || marketingActivityInfo.giftInfo.giftList.size() <= 0) {
                contentHolder.giftLayout.setVisibility(View.GONE);
                return;
            } else {
                contentHolder.giftLayout.setVisibility(View.VISIBLE);
            }

            // Setup runs once per adapter, guarded by giftAdapter, so the decoration and touch
            // listener are not added again when the row rebinds.
            if (giftAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                giftAdapter = new GiftAdapter(activity, marketingActivityInfo.giftInfo);
                contentHolder.giftRecycler.setLayoutManager(layoutManager);
                // Converts 15 dp to pixels for the gap between gift cells.
                contentHolder.giftRecycler.addItemDecoration(new SpacingItemDecoration(Utils.dip2px(activity, 15)));
                contentHolder.giftRecycler.setAdapter(giftAdapter);

                giftAdapter.setOnGiftClickListener(new GiftItemListener(this));
                contentHolder.giftRecycler.setOnTouchListener(new SlidingTouchListener(this));
            }

        }
    }

    /**
     * Adds a right inset of spacing pixels to every child except the one at adapter position 0.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The int position is widened to long for the comparison; only position 0 is excluded.
            if (parent.getChildAdapterPosition(view) != 0L) {
                outRect.right = spacing;
            }
        }
    }

    /**
     * Wires the back and share views and sets the title from name. New listener objects are
     * created on every bind.
     */
    private void bindTitle(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = ((TitleViewHolder) holder);
            TitleItemBean item = ((TitleItemBean) items.get(position));
            // Back taps go to FinishClickListener, built around this adapter.
            titleHolder.backView.setOnClickListener(new FinishClickListener(this));
            activity.setTitle(name, titleHolder.titleView);
            titleHolder.shareView.setOnClickListener(new ShareClickListener(this, titleHolder));
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks for a view type.
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for a null list, but getItemCount already reports zero in that case.
        return null == items ? -1 : items.get(position).type;
    }

    /**
     * Pushes the horizontal parameter list from sortParamList.output() into the existing sort
     * adapter in HIDE mode and refreshes it. This does nothing before the sort row's first bind
     * creates the adapter, unless one was given through setSortAdapter.
     */
    public void updateSortList(SortParamList sortParamList) {
        if (null != sortAdapter) {
            sortAdapter.updateSortParamsAndMode(sortParamList.output().horizontal, VerticalSlidingLayout.State.HIDE, true);
            sortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A sort adapter set here is replaced by the one setupSortView creates on the first sort-row
     * bind.
     */
    public void setSortAdapter(SearchSortAdapter sortAdapter) {
        this.sortAdapter = sortAdapter;
    }

    /**
     * Recycles each cached bitmap that is still reachable and not yet recycled. Cleared references
     * are skipped through the null check.
     */
    @Override
    public void recycle() {
        for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
            Bitmap bitmap = entry.getValue().get();
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Resolves the tapped view to its merchandise through the tags set in bindMerchandise. Nothing
     * happens while merchandiseClickListener is null.
     */
    @Override
    public void onClick(View v) {
        if (merchandiseClickListener != null) {
            switch (v.getId()) {
                // The cart icon forwards without checking canAddToCart.
                case R.id.img_shopcart:
                    MerchandiseViewHolder holder = (MerchandiseViewHolder) v.getTag();
                    Merchandise merchandise = ((MerchandiseTag) holder.itemView.getTag()).getMerchandise();
                    // The row's picture view is passed as startImg, together with the fixed type
                    // value 12.
                    merchandiseClickListener.onShopcartClick(merchandise, holder.picView, 12);
                    break;
                // The text button forwards only when the last bind enabled it, which happens only
                // for sale types 1, 9 and 11.
                case R.id.txt_shopcart:
                    holder = (MerchandiseViewHolder) v.getTag();
                    if (holder.isCanAddToCart()) {
                        merchandise = ((MerchandiseTag) holder.itemView.getTag()).getMerchandise();
                        merchandiseClickListener.onShopcartClick(merchandise, holder.picView, 12);
                    }
                    break;
                // Any other id is taken to be a row's itemView, whose tag is the MerchandiseTag.
                default:
                    merchandiseClickListener.onMerchandiseClick(((MerchandiseTag) v.getTag())
                            .getMerchandise(), ((MerchandiseTag) v.getTag()).getPosition());
            }
        }
    }

    /**
     * Guarded by gridLayoutManager, so only the first bound sort row gets a layout manager,
     * decoration and adapter, and later binds do nothing. The list given to the new
     * SearchSortAdapter is whatever sortParams held at that first bind. setSortParams() stores
     * its list even while sortAdapter is still null.
     */
    private void setupSortView(RecyclerView sortView) {
        if (null == gridLayoutManager) {
            gridLayoutManager = new GridLayoutManager(activity, 1);
            gridLayoutManager.setSpanSizeLookup(new FullSpanLookup(this));
            // The span size lookup is attached before the span count goes from 1 to 4, so it
            // answers for a four-span grid.
            gridLayoutManager.setSpanCount(4);
            sortView.setLayoutManager(gridLayoutManager);
            sortView.addItemDecoration(new ListDividerDecoration(activity));
            sortAdapter = new SearchSortAdapter(LayoutInflater.from(activity));
            sortView.setAdapter(sortAdapter);
            sortAdapter.setSortClickListener(new SortSelectListener());
            sortAdapter.updateSortParamsAndMode(sortParams, VerticalSlidingLayout.State.HIDE, true);
            sortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes a sort pick either to the activity's panels and sliding layout or to
     * activity.selectSortAndUpdate.
     */
    public class SortSelectListener implements SearchSortAdapter.SortClickListener {
        @Override
        public void onSortSelected(SortParam sortParam) {
            // Drops a pick made within CLICK_INTERVAL_MS of activity.lastClickTime; for example, a
            // pick 300 ms after that time returns here.
            if (System.currentTimeMillis() - activity.lastClickTime <= CLICK_INTERVAL_MS)
                return;
            lastClickTime = System.currentTimeMillis();
            boolean isSlidingUpDown = false;
            // While the sort panel is open, a pick only closes it, closing the filter panel first
            // if that is open, and applies no sort.
            if (!activity.isSortPanelHidden()) {
                if (!activity.isFilterPanelHidden()) {
                    activity.setFilterPanelVisible(false);
                }
                activity.setSortPanelVisible(false);
            } else {
                if (null != activity.slidingLayout) {
                    // The picked param is stored on the sliding layout as its tag before the
                    // layout moves.
                    activity.slidingLayout.setTag(sortParam);
                    // Sort types 1, 3 and 5 toggle the sliding layout: they show it at the
                    // activity's scroll offset when hidden and hide it otherwise, with refresh
                    // stored as false.
                    if (1 == sortParam.getSortType() || 3 == sortParam.getSortType() || 5 == sortParam.getSortType()) {
                        activity.slidingLayout.put("refresh", false);
                        if (VerticalSlidingLayout.State.HIDE == activity.slidingLayout.getState()) {
                            int height = activity.getScrollOffset();
                            activity.setSlidingHeight(activity.slidingLayout, height);
                            activity.slidingLayout.show();
                        } else {
                            activity.slidingLayout.hide();
                        }
                        isSlidingUpDown = true;
                    } else {
                        // Other types store refresh as true and close an open sliding layout.
                        // Closing it counts as the pick's action, so no sort is applied.
                        activity.slidingLayout.put("refresh", true);
                        if (VerticalSlidingLayout.State.SHOW == activity.slidingLayout.getState()) {
                            activity.slidingLayout.hide();
                            isSlidingUpDown = true;
                        }
                        // Type 12 opens the sort panel and returns without applying a sort.
                        if (12 == sortParam.getSortType()) {
                            activity.setSortPanelVisible(true);
                            return;
                        }
                    }
                }
                // A sort is applied unless the type is 11 or the sliding layout moved. For
                // example, type 2 with the layout hidden calls selectSortAndUpdate, while type 2
                // with the layout shown only hides it. With no sliding layout, every type except
                // 11 applies the sort.
                if (11 != sortParam.getSortType()) {
                    if (!isSlidingUpDown) {
                        activity.selectSortAndUpdate(sortParam, sortAdapter);
                    }
                }
            }
        }
    }

    /**
     * Sets the text only when position is 0; any other position leaves the view unchanged.
     */
    private void setTextIfFirst(TextView textView, SpannableStringBuilder ssb, int position) {
        if (position == 0) {
            textView.setText(ssb);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView contentView;
        private final TextView startTimeView;
        private final TextView endTimeView;
        private final LinearLayout giftLayout;
        private final TextView giftTitleView;
        private final RecyclerView giftRecycler;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.content_mid_title);
            contentView = (TextView) itemView.findViewById(R.id.content_mid_content);
            startTimeView = (TextView) itemView.findViewById(R.id.content_mid_start_time);
            endTimeView = (TextView) itemView.findViewById(R.id.content_mid_end_time);
            giftLayout = (LinearLayout) itemView.findViewById(R.id.layout_content_mid_gift);
            giftTitleView = (TextView) itemView.findViewById(R.id.content_mid_gift_title);
            giftRecycler = (RecyclerView) itemView.findViewById(R.id.content_mid_gift_rv);
        }
    }

    /**
     * Registers the adapter as click listener on the row and both cart views at creation, so binds
     * only need to refresh tags.
     */
    class MerchandiseViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView picView;
        private TextView nameView;
        private TextView priceView;
        private TextView supplierView;
        private TextView commentView;
        private TextView exclusiveTagView;
        private TextView tagsLayout;
        private ImageView shopcartImage;
        private TextView shopcartText;
        /**
         * Set by setShopcartButton on each bind and read by onClick for the text button.
         */
        private boolean canAddToCart = false;

        public MerchandiseViewHolder(View itemView) {
            super(itemView);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            supplierView = (TextView) itemView.findViewById(R.id.tv_supplier);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment_detail);
            exclusiveTagView = (TextView) itemView.findViewById(R.id.tv_exclusive_tag);
            tagsLayout = (TextView) itemView.findViewById(R.id.layout_tags);
            shopcartImage = (ImageView) itemView.findViewById(R.id.img_shopcart);
            shopcartText = (TextView) itemView.findViewById(R.id.txt_shopcart);
            shopcartImage.setOnClickListener(MarketingAdapter.this);
            shopcartText.setOnClickListener(MarketingAdapter.this);
            itemView.setOnClickListener(MarketingAdapter.this);
        }

        public boolean isCanAddToCart() {
            return canAddToCart;
        }

        /**
         * Unlike the direct writes in setShopcartButton, this also toggles whether the text view
         * accepts clicks.
         */
        public void setCanAddToCart(boolean canAddToCart) {
            this.canAddToCart = canAddToCart;
            shopcartText.setClickable(canAddToCart);
        }

    }

    class SortViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView sortRecycler;

        public SortViewHolder(View itemView) {
            super(itemView);
            sortRecycler = (RecyclerView) itemView.findViewById(R.id.rv_sort);
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutNoData;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            layoutNoData = (LinearLayout) itemView.findViewById(R.id.layout_no_data);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView hintText;
        /**
         * Shown or hidden by bindLoadMore from the hasMore field.
         */
        private LinearLayout marketingBlock;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            hintText = (TextView) itemView.findViewById(R.id.hint);
            marketingBlock = (LinearLayout) itemView.findViewById(R.id.marketing_block);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView backView;
        private TextView titleView;
        TextView shareView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            backView = (TextView) itemView.findViewById(R.id.tv_back);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            shareView = (TextView) itemView.findViewById(R.id.tv_share);
        }
    }

    /**
     * The refresh runs only once a sort adapter exists. It does not hand the new list to that
     * adapter, because setupSortView acts only on the first bind; updateSortList is what pushes a
     * new list.
     */
    public void setSortParams(List<SortParam> sortParams) {
        this.sortParams = sortParams;
        if (null == sortAdapter) {
            return;
        }
        notifyDataSetChanged();
    }

    public void setMerchandiseClickListener(MerchandiseClickListener merchandiseClickListener) {
        this.merchandiseClickListener = merchandiseClickListener;
    }


    /**
     * Subtracts the non-merchandise rows: four with a trailing footer, three without. For example,
     * title, content, sort, five products and the footer give 9 - 4 = 5. Expects a non-empty list,
     * because it reads the last item.
     */
    public int getNormalCount() {
        if (items != null) {
            if (items.get(getItemCount() - 1) instanceof FooterItemBean) {
                return items.size() - 4;
            } else {
                return items.size() - 3;
            }

        }
        return 0;
    }

    /**
     * Empties the list and drops it, so getItemCount returns 0 until setItems rebuilds it.
     */
    public void clearData() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Empties the list but keeps the instance, so the next setItems call takes the append path.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Rebuilds the list as the three stored header beans plus the no-data row, with no footer. The
     * headers are the ones saved by the last rebuilding setItems call.
     */
    public void resetItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.add(titleItem);
        items.add(contentItem);
        items.add(sortItem);
        items.add(nodataItem);
        notifyDataSetChanged();
    }

    /**
     * Any null header argument or a null list triggers a full rebuild that also stores the beans
     * for resetItems. Otherwise the call appends a page. For example, 3 headers, 10 products and
     * the footer give 14 items; appending 10 more removes the footer (13), adds 10 (23) and
     * re-adds it (24). The normal list must be non-null for either path.
     */
    public void setItems(TitleItemBean title, ContentItemBean contentItem, SortItemBean sort, List<NormalItemBean> normal) {
        if (title == null || sort == null || contentItem == null || items == null) {
            this.titleItem = title;
            this.sortItem = sort;
            this.contentItem = contentItem;
            this.normalItems = normal;
            items = new ArrayList<>();
            items.add(title);
            items.add(contentItem);
            items.add(sort);
            items.addAll(normal);
            items.add(footerItem);
        } else {
            // Only the shared footerItem bean is removed, so the re-added footer always stays
            // last.
            if (items.get(items.size() - 1) instanceof FooterItemBean) {
                items.remove(items.size() - 1); //移除尾部View之前加入的普通商品数据
            }
            items.addAll(normal);
            this.normalItems = normal;
            items.add(footerItem);
        }
        notifyDataSetChanged(); //刷新所有Item
    }

    /**
     * Adds one TextView per tag with 2 dp side padding and 12 sp text. A rounded background is
     * added only when a background color is given. Color.parseColor throws on a tag color it
     * cannot parse.
     */
    private void addTagViews(Context context, final List<MTag> tagInfos,
                             LinearLayout linearLayout, LinearLayout.LayoutParams params) {
        if (tagInfos != null && tagInfos.size() > 0) {
            for (MTag tagInfo : tagInfos) {
                TextView tagView = new TextView(context);
                tagView.setLayoutParams(params);
                tagView.setPadding(Utils.dip2px(tagView.getContext(), 2), 0,
                        Utils.dip2px(tagView.getContext(), 2), 0);
                tagView.setText(tagInfo.getName());
                tagView.setTextColor(Color.parseColor(tagInfo.getColor()));
                if (tagInfo.getBgColor() != null && tagInfo.getBgColor().length() > 0) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.parseColor(tagInfo.getBgColor()));
                    drawable.setCornerRadius(Utils.dip2px(tagView.getContext(), 2));
                    tagView.setBackgroundDrawable(drawable);
                }
                tagView.setTextSize(12);

                linearLayout.addView(tagView);
            }
        }
    }

    /**
     * Inflates the sort layout with no parent, so the root's XML layout params are not applied
     * until a caller adds it to a container.
     */
    public View createSortView() {
        return inflater.inflate(R.layout.marketing_item_sort, null);
    }

    /**
     * Stored as the row's itemView tag so onClick can recover the merchandise and its bind-time
     * position.
     */
    public class MerchandiseTag {
        private Merchandise merchandise;
        private int position;

        public Merchandise getMerchandise() {
            return merchandise;
        }

        public void setMerchandise(Merchandise merchandise) {
            this.merchandise = merchandise;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
