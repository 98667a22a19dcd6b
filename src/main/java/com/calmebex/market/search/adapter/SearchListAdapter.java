/*
 * Feeds a RecyclerView with search results: an optional header, an optional correction row quoting
 * a recommended keyword, one row per merchandise item in list or grid layout, and a footer showing
 * a loading or end-of-list hint. Items whose data type is 1 become a row of similar-keyword tags
 * instead of a product. setData supplies the items, the picture URL base and the keyword. A
 * non-empty keyword adds the one-row offset that the view type, span, count and bind methods all
 * apply. Product rows send their clicks to onClick, which reads the merchandise back from tags set
 * during binding.
 */
package com.calmebex.market.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.Overseas;
import com.calmebex.market.search.model.SearchList;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.KeywordTagsBuilder;

import java.util.ArrayList;

/**
 * Acts as the single click listener for every product row, so the views carry what onClick needs:
 * each row root holds a MerchandiseRowTag, and both cart controls hold their ItemViewHolder.
 */
public class SearchListAdapter extends BaseHeaderFooterAdapter implements View.OnClickListener {
    /**
     * In grid mode full-width rows take both columns and each product cell takes one, so two
     * products sit side by side.
     */
    private static final int GRID_SPAN_COUNT = 2;
    private static final int LIST_SPAN_COUNT = 1;
    private final Context context;
    /**
     * Package-visible; the adapter itself is handed to each SuggestionClickListener built for the
     * similar-keyword tags.
     */
    KeywordClickListener keywordClickListener;
    private CartActionListener cartActionListener;
    private LoadMoreStateProvider loadMoreStateProvider;
    private boolean hasHeader = true;
    private ArrayList<Merchandise> list;
    private String recKeyword;
    /**
     * Passed unchanged as the source argument of onCartImageClick.
     */
    private int cartSource;
    private View headerView;
    /**
     * Holds a header height requested before the header view exists; it is applied when the header
     * is inflated.
     */
    private int headerHeight;
    /**
     * The -1 never reaches inflation, since the constructor replaces it with the default header
     * layout.
     */
    private int headerLayout = -1;
    private View headerTipLayout;
    private String headerTip = null;
    /**
     * Base that Merchandise.getSm_picAbs combines with each item's picture path.
     */
    private String picUrlBase = "";
    /**
     * True when the current data carries a non-empty recommended keyword; then content position 0
     * is the correction row and every item sits one position later.
     */
    private boolean hasRecKeyword;
    /**
     * Display mode for product rows; its value is also the view type of those rows, so List and
     * Grid rows get different layouts.
     */
    private ViewType viewType = ViewType.List;

    /**
     * With hasHeader false, getHeaderCount returns 0, so no header row is counted and span
     * arithmetic starts content right at position 0.
     */
    public SearchListAdapter(Context context, LoadMoreStateProvider loadMoreStateProvider, int cartSource, boolean hasHeader) {
        this.context = context;
        this.loadMoreStateProvider = loadMoreStateProvider;
        this.cartSource = cartSource;
        this.hasHeader = hasHeader;
        hasRecKeyword = false;
        headerLayout = R.layout.search_list_header;
    }

    public void setCartActionListener(SearchListAdapter.CartActionListener cartActionListener) {
        this.cartActionListener = cartActionListener;
    }

    public void setKeywordClickListener(KeywordClickListener keywordClickListener) {
        this.keywordClickListener = keywordClickListener;
    }

    /**
     * A layout of 0 or less keeps the current header layout; the tip is read only when the header
     * holder is created, so a later call does not change an existing header.
     */
    public void setHeader(int layout, String tip) {
        if (layout > 0) {
            this.headerLayout = layout;
        }
        this.headerTip = tip;
    }


    /**
     * Dispatches by view id. The cart image and text carry an ItemViewHolder as tag, and the item
     * root carries a MerchandiseRowTag. Nothing happens while no cart listener is set.
     */
    @Override
    public void onClick(View view) {
        if (cartActionListener == null) return;

        switch (view.getId()) {
            case R.id.img_shopcart:
                SearchListAdapter.ItemViewHolder holder = (SearchListAdapter.ItemViewHolder) view.getTag();
                Merchandise mer_1 = ((SearchListAdapter.MerchandiseRowTag) holder.itemView.getTag()).getMerchandise();
                // The image control fires whatever the enabled flag says; only the text control
                // checks it.
                cartActionListener.onCartImageClick(mer_1, holder.getPicView(), cartSource);
                break;

            case R.id.txt_shopcart:
                // the text button only acts when it has been enabled for the cart
                SearchListAdapter.ItemViewHolder holder2 = (SearchListAdapter.ItemViewHolder) view.getTag();
                if (holder2.isCartEnabled()) {
                    SearchListAdapter.MerchandiseRowTag tag = (SearchListAdapter.MerchandiseRowTag) holder2.itemView.getTag();
                    Merchandise mer_2 = tag.getMerchandise();
                    cartActionListener.onCartImageClick(mer_2, holder2.getPicView(), cartSource);
                }
                break;
            default:
                // Any other id is a row root: its tag gives the item and its content position,
                // which counts the correction row when a keyword is shown.
                cartActionListener.onCartClick(((SearchListAdapter.MerchandiseRowTag) view.getTag()).getMerchandise(), ((SearchListAdapter.MerchandiseRowTag) view.getTag()).getPosition());
                break;
        }
    }

    public ArrayList<Merchandise> getData() {
        return list;
    }

    /**
     * Passes a null keyword, so the correction row disappears.
     */
    public void setDataWithoutKeyword(String picUrlBase, ArrayList<Merchandise> list) {
        setData(picUrlBase, list, null);
    }

    /**
     * The list is kept by reference, and nothing here notifies the RecyclerView, so callers
     * refresh it after calling.
     */
    public void setData(String picUrlBase, ArrayList<Merchandise> list, String recKeyword) {
        this.picUrlBase = picUrlBase;
        this.list = list;
        this.recKeyword = recKeyword;
        // The flag follows each call's keyword, so an empty or null keyword removes the
        // correction row.
        hasRecKeyword = !StringFormatUtils.isEmpty(recKeyword);
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        return ViewType.Header.value;
    }

    @Override
    protected int getFooterItemViewType(int position) {
        return ViewType.Footer.value;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Example with a keyword: position 0 is CORRECTION, and position 3 reads list index 2; if
        // that item's data type is 1 the row is CORRELATIVE, otherwise it gets the current List or
        // Grid value.
        if (hasRecKeyword) {
            if (position == 0) {
                return ViewType.CORRECTION.value;
            } else if (position - 1 < list.size() && list.get(position - 1).getDataType() == 1) {
                return ViewType.CORRELATIVE.value;
            }
        } else if (position < list.size() && list.get(position).getDataType() == 1) {
            return ViewType.CORRELATIVE.value;
        }
        return viewType.value;
    }

    public boolean isViewType(int type) {
        if (type == viewType.value)
            return true;

        return false;
    }

    /**
     * fromValue returns null for an unknown value, which is mapped to List.
     */
    public void setViewType(int i) {
        viewType = ViewType.fromValue(i);
        if (viewType == null) viewType = ViewType.List;
    }

    /**
     * Works on absolute adapter positions that include the header. Example in Grid with a header
     * and a keyword: position 1 is the correction row and gets 2; position 2 maps to list index 0
     * and gets 2 for a similar-keyword row or 1 for a product; the footer, past the content range,
     * gets 2. In List mode every branch yields 1.
     */
    public int getSpanSize(int position) {
        int span = 1;
        switch (viewType) {
            case List:
                span = LIST_SPAN_COUNT;
                break;
            case Grid:
                span = GRID_SPAN_COUNT;
                break;
            default:
                return 1;
        }
        if (position == getHeaderCount() && hasRecKeyword) {
            return span;
        }
        int dataIndex;
        if (hasRecKeyword)
            dataIndex = position - getHeaderCount() - 1;
        else
            dataIndex = position - getHeaderCount();
        if ((dataIndex < list.size()) && dataIndex >= 0 && list.get(dataIndex).getDataType() == 1)
            return span;
        // Products fill one column; positions outside the content range, the header and footer,
        // span the full width.
        if (position >= getHeaderCount() && position < getHeaderCount() + getContentItemCount()) {
            return 1;
        }
        return span;
    }

    /**
     * Returns 2 in Grid mode and 1 otherwise; the mode comes from the adapter's current viewType,
     * not from the argument.
     */
    public int getSpanCount(ViewType type) {
        int span = 1;
        switch (viewType) {
            case Grid:
                span = GRID_SPAN_COUNT;
                break;
        }
        return span;
    }


    /**
     * Before the header is created the value is stored for onCreateHeaderItemViewHolder;
     * afterwards it is written straight into the existing header's layout params.
     */
    public void setHeaderHeight(int paddingTop) {
        if (headerView != null) {
            headerView.getLayoutParams().height = paddingTop;
        } else {
            headerHeight = paddingTop;
        }
    }

    /**
     * headerTipLayout is cached at creation only when the tip was hidden, so otherwise it is
     * looked up here from the header view, which must already exist. Returns the measured height
     * only while the tip is visible, else 0.
     */
    public int getHeaderTipHeight() {
        if (headerTipLayout == null) {
            headerTipLayout = headerView.findViewById(R.id.layout_header_tip);
        }
        if (headerTipLayout != null && headerTipLayout.getVisibility() == View.VISIBLE) {
            return headerTipLayout.getMeasuredHeight();
        }
        return 0;
    }

    public int getHeaderCount() {
        return hasHeader ? 1 : 0;
    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty; for example 10 items with a keyword give 11 content rows.
        int count = list != null ? list.size() : 0;
        return hasRecKeyword ? count + 1 : count;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerType) {
        // Inflated without a parent, so a stored header height is applied through fresh layout
        // params; a height of 0 keeps the layout's own size.
        View view = View.inflate(parent.getContext(), headerLayout, null);
        if (headerHeight > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            view.setLayoutParams(params);
        }
        // A non-empty tip is written into the tip text; otherwise the tip block is set to GONE so
        // it takes no space, and is kept for getHeaderTipHeight.
        if (headerTip != null && headerTip.length() > 0) {
            TextView headerTipView = (TextView) view.findViewById(R.id.tv_header_tip);
            headerTipView.setText(headerTip);
        } else {
            headerTipLayout = view.findViewById(R.id.layout_header_tip);
            if (headerTipLayout != null) {
                headerTipLayout.setVisibility(View.GONE);
            }
        }
        // Kept so later setHeaderHeight and getHeaderTipHeight calls reach the live header.
        headerView = view;
        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerType) {
        View view = View.inflate(parent.getContext(), R.layout.progress_load_more, null);
        return new LoadMoreViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder holder;
        // The view type decides the layout: correction text, similar-keyword tags, or a product
        // cell whose layout follows List or Grid.
        if (SearchListAdapter.ViewType.CORRECTION.value == itemType) { //推荐纠错
            View view = View.inflate(parent.getContext(), R.layout.search_list_correction_item, null);
            holder = new CorrectionViewHolder(view);
        } else if (SearchListAdapter.ViewType.CORRELATIVE.value == itemType) { //相似搜索
            View view = View.inflate(parent.getContext(), R.layout.search_list_correlative_item, null);
            holder = new SimilarKeywordsViewHolder(view);
        } else { //普通商品展示
            View view;
            if (SearchListAdapter.ViewType.List.value == itemType)
                view = View.inflate(parent.getContext(), R.layout.view_search_item_list, null);
            else
                view = View.inflate(parent.getContext(), R.layout.view_search_item_grid, null);
            holder = new SearchListAdapter.ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // While more pages can load, shows the spinner with a loading hint; otherwise hides the
        // spinner and shows an end-of-list hint, so the footer ends up visible in both cases.
        boolean show = false;
        if (loadMoreStateProvider != null && loadMoreStateProvider.canLoadMore()) {
            show = true;
            ((LoadMoreViewHolder) holder).getProgressBar().setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).getHintView().setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).getHintView().setText("努力加载...");
        }
        holder.itemView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

        if (!show) { // 显示显示没有更多商品
            ((LoadMoreViewHolder) holder).getProgressBar().setVisibility(View.GONE);
            ((LoadMoreViewHolder) holder).getHintView().setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).getHintView().setText("—  没有更多商品  —");
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holders, final int position) {
        // Bounds follow getContentItemCount: with a keyword positions 0 to size are bound, without
        // it 0 to size-1; empty data or an out-of-range position leaves the holder untouched.
        if (list == null || list.size() == 0)
            return;
        if (hasRecKeyword) {
            if (position > list.size())
                return;
        } else {
            if (position >= list.size())
                return;
        }
        if (hasRecKeyword && position == 0) { //推荐纠错
            final SearchListAdapter.CorrectionViewHolder holder = (SearchListAdapter.CorrectionViewHolder) holders;
            String tips1 = context.getResources().getString(R.string.rec_keyword_search_tips_str1);
            String tips3 = context.getResources().getString(R.string.rec_keyword_search_tips_str2);
            // The keyword is wrapped in curly quotes between the two resource strings.
            String fullText = tips1 + "“" + recKeyword + "”" + tips3;
            SpannableString totalSpans = new SpannableString(fullText);
            // The span runs from the end of tips1 to the start of tips3, so it colours the quoted
            // keyword with both quote marks; with a 4-character tips1 and keyword "ab", characters
            // 4 to 7 are coloured.
            totalSpans.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_primary)), tips1.length(), fullText.length() - tips3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getCorrectionTextView().setText(totalSpans);
        } else { //普通商品数据
            // Skips the correction row's slot when a keyword is shown.
            int dataIndex = hasRecKeyword ? position - 1 : position;
            Merchandise mer = list.get(dataIndex);
            SearchListAdapter.MerchandiseRowTag tag = new SearchListAdapter.MerchandiseRowTag();
            tag.setMerchandise(mer);
            // Stores the content position, not the list index, so onCartClick receives a position
            // that still counts the correction row.
            tag.setPosition(position);
            if (mer.getDataType() == 1) { //相似搜索
                SearchListAdapter.SimilarKeywordsViewHolder holder = (SearchListAdapter.SimilarKeywordsViewHolder) holders;
                holder.itemView.setTag(tag);
                // Holders are reused, so old tags are removed before the keyword tags are rebuilt.
                holder.getSimilarKeywordsLayout().removeAllViews();
                KeywordTagsBuilder tags = new KeywordTagsBuilder(context, holder.getSimilarKeywordsLayout(), true, 8);
                // Keywords come from the SearchList singleton, not from this adapter's data; the
                // local name shadows the list field inside this block.
                ArrayList<String> list = SearchList.oneInstance().getSimilarKeywords();
                if (list != null && !list.isEmpty()) {
                    for (String str : list) {
                        tags.addTag(null, str, null, new SuggestionClickListener(SearchListAdapter.this));
                    }
                    // Pads with blank, click-less tags up to a multiple of 4: 6 keywords give last
                    // = 2, so 2 blanks are added for 8 tags, while 8 keywords add none.
                    int count = 4;
                    int last = list.size() % count;
                    if (last != 0) {
                        for (int i = 0; i < count - last; i++) tags.addTag(null, "", null, null);
                    }

                }
            } else {
                SearchListAdapter.ItemViewHolder holder = (SearchListAdapter.ItemViewHolder) holders;
                holder.itemView.setTag(tag);
                if (viewType == ViewType.Grid) {
                    // Each cell gets half the screen width after a 10-unit allowance, and the
                    // picture is made square; a width of 1080 gives (1080 - 10) / 2 = 535.
                    int width = (Utils.getScreenWidth() - 10) / GRID_SPAN_COUNT;
                    holder.nameLayout.getLayoutParams().width = width;
                    holder.picView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
                String pic = mer.getSm_picAbs(picUrlBase);
                // The last loaded URL is kept as the picture's tag, so rebinding a holder to the
                // same URL skips reloading the image.
                Object imageTag = holder.getPicView().getTag();
                if (imageTag == null || !imageTag.equals(pic)) {
                    holder.picView.setImageURI(Uri.parse(pic));
                    holder.picView.setTag(pic);
                }
                ArrayList<MTag> type_tags = mer.getType_tags();
                // Type tags, when present, are drawn ahead of the name.
                if (Utils.isEmpty(type_tags)) {
                    holder.nameView.setText(mer.getSm_name());
                } else {
                    TagSpanHelper.setLeadingTags(context, holder.nameView, type_tags, mer.getSm_name());
                }
                // List mode only: the supplier line prefers overseas delivery text or global tags;
                // failing both it shows the shop name, then the distribution tip name, and
                // otherwise goes INVISIBLE so the row keeps its height.
                if (viewType == ViewType.List) {
                    String supplierName = "";
                    String colorSettingTmp = "#999999";
                    Overseas over = mer.getOverseas();
                    if (over != null) {
                        supplierName = over.getOverseasDelivery();
                        // A missing colour falls back to the default grey.
                        colorSettingTmp = over.getColor();
                        if (Utils.isEmpty(colorSettingTmp))
                            colorSettingTmp = "#999999";
                    }
                    ArrayList<MTag> global_tag = mer.getGlobal_tag();
                    (holder).getSupplierView().setTextColor(Color.parseColor(colorSettingTmp));
                    if (Utils.isEmpty(supplierName) && Utils.isEmpty(global_tag)) {
                        if (mer.getShop_info() != null && mer.getShop_info().getName() != null && !"".equals(mer.getShop_info().getName().trim())) {
                            (holder).getSupplierView().setVisibility(View.VISIBLE);
                            (holder).getSupplierView().setText(mer.getShop_info().getName());
                        } else if (mer.getDistribution_tips() != null && mer.getDistribution_tips().getName() != null && !"".equals(mer.getDistribution_tips().getName().trim())) {
                            (holder).getSupplierView().setVisibility(View.VISIBLE);
                            (holder).getSupplierView().setText(mer.getDistribution_tips().getName());
                        } else {
                            (holder).getSupplierView().setVisibility(View.INVISIBLE);
                        }
                    } else {
                        (holder).getSupplierView().setVisibility(View.VISIBLE);
                        if (Utils.isEmpty(global_tag)) {
                            holder.supplierView.setText(supplierName);
                        } else {
                            // Global tags are drawn ahead of the delivery text, which may be
                            // empty.
                            TagSpanHelper.setLeadingTags(context, holder.supplierView, global_tag, supplierName);
                        }
                    }
                }

                // numeric prices are formatted, anything else is shown as it is
                if (mer.getSm_price().matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                    // Examples: "12", "-3", "12.50" and ".5" pass the pattern and go to Utils with
                    // 2 as its last argument; text such as "12-15" is set unchanged.
                    Utils.setPriceTextClearingDefault((holder).getPriceView(), mer.getSm_price(), 2);
                } else {
                    (holder).getPriceView().setText(mer.getSm_price());
                }
                ArrayList<MTag> pic_tags = mer.getPic_tags();
                // Only the first picture tag counts. In List mode it must have an rlink; in Grid
                // mode its biglink is wrapped in a new form-2 tag as that tag's rlink; without the
                // needed link the view is GONE.
                if (!Utils.isEmpty(pic_tags)) {
                    (holder).exclusiveTagView.setVisibility(View.VISIBLE);
                    MTag tag0 = mer.getPic_tags().get(0);
                    if (viewType == ViewType.List) {
                        if (!Utils.isEmpty(tag0.getRlink())) {
                            TagSpanHelper.setLeadingTags(context, holder.exclusiveTagView, pic_tags, "");
                        } else {
                            (holder).exclusiveTagView.setVisibility(View.GONE);
                        }
                    } else if (viewType == ViewType.Grid) {
                        String bigLink = tag0.getBiglink();
                        if (!Utils.isEmpty(bigLink)) {
                            ArrayList<MTag> tags0 = new ArrayList<>();
                            MTag mtag = new MTag();
                            mtag.setForm(2);
                            mtag.setRlink(bigLink);
                            tags0.add(mtag);
                            TagSpanHelper.setLeadingTags(context, holder.exclusiveTagView, tags0, "");
                        } else {
                            (holder).exclusiveTagView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    (holder).exclusiveTagView.setVisibility(View.GONE);
                }

                ArrayList<MTag> small_tags = mer.getSmall_tags();
                ArrayList<MTag> tip_tags = mer.getTags();
                String tip = mer.getTip();
                // The tag line goes INVISIBLE, keeping its space, only when small tags, tags and
                // tip text are all empty.
                if (Utils.isEmpty(small_tags) && Utils.isEmpty(tip_tags) && Utils.isEmpty(tip)) {
                    (holder).tagsView.setVisibility(View.INVISIBLE);
                } else {
                    (holder).tagsView.setVisibility(View.VISIBLE);
                    // Small tags come first, then the regular tags, with null entries dropped; the
                    // tip text follows them, or stands alone when no tags remain.
                    ArrayList<MTag> tips = new ArrayList<>();
                    if (small_tags != null) {
                        for (MTag mTag : small_tags) {
                            if (mTag != null)
                                tips.add(mTag);
                        }
                    }
                    for (MTag mTag : tip_tags) {
                        if (mTag != null)
                            tips.add(mTag);
                    }
                    if (!Utils.isEmpty(tips))
                        TagSpanHelper.setLeadingTags(context, (holder).tagsView, tips, tip);
                    else
                        (holder).tagsView.setText(tip);
                }
                // The favourable-rate line is shown only in List mode; an empty or null rate hides
                // it with INVISIBLE.
                if (viewType == ViewType.List) {
                    String detailGoodRate = mer.getGoodRate();
                    if (detailGoodRate != null && detailGoodRate.length() > 0) {
                        (holder).getCommentView().setVisibility(View.VISIBLE);
                        (holder).getCommentView().setText(context.getString(R.string.mer_comment_favorable_rate_str) + detailGoodRate);
                    } else {
                        (holder).getCommentView().setVisibility(View.INVISIBLE);
                    }
                }
                // Each rebind restyles the cart controls and points their tags at this holder,
                // which onClick reads back.
                bindSaleTag(holder, mer);
                (holder).getShopCartImage().setTag(holder);
                (holder).getShopCartText().setTag(holder);
            }
        }

    }

    /**
     * Maps sale types to three cart styles: 0, 2 and 3 show the cart icon; 1, 9 and 11 show white
     * text on a red rounded background with the text enabled; 4, 5, 6, 7 and 10 show grey text
     * with the cart disabled. Any other type changes nothing, so a reused holder keeps its
     * previous cart state.
     */
    private void bindSaleTag(SearchListAdapter.ItemViewHolder holder, Merchandise mer) {
        switch (mer.getSaleType()) {
            case 0:
            case 2:
            case 3:
                setSaleTag(holder, R.drawable.cart_red, null);
                break;

            case 1:
            case 9:
            case 11:
                setSaleTag(holder, R.drawable.round_corner_red, mer.getSaleTypeName());
                break;

            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
                setSaleTag(holder, -1, mer.getSaleTypeName());
                break;
        }
    }

    /**
     * A positive background with text gives the enabled text button; a positive background alone
     * gives the icon; anything else, such as -1, gives plain grey text. Each branch shows exactly
     * one of the two controls, and only the first enables the text control.
     */
    private void setSaleTag(SearchListAdapter.ItemViewHolder holder, int bgResId, String text) {
        if (bgResId > 0 && text != null) {
            holder.getShopCartText().setText(text);
            holder.getShopCartText().setBackgroundResource(bgResId);
            holder.getShopCartText().setTextColor(holder.getShopCartText().getContext().getResources().getColor(R.color.white));
            holder.getShopCartImage().setVisibility(View.GONE);
            holder.getShopCartText().setVisibility(View.VISIBLE);
            holder.setCartEnabled(true);
        } else if (bgResId > 0 && text == null) {
            holder.getShopCartImage().setBackgroundResource(bgResId);
            holder.getShopCartImage().setVisibility(View.VISIBLE);
            holder.getShopCartText().setVisibility(View.GONE);
            holder.setCartEnabled(false);
        } else {
            holder.getShopCartText().setText(text);
            holder.getShopCartText().setTextColor(holder.getShopCartText().getContext().getResources().getColor(R.color.color_light_grey));
            holder.getShopCartText().setBackgroundColor(0);
            holder.getShopCartText().setVisibility(View.VISIBLE);
            holder.getShopCartImage().setVisibility(View.GONE);
            holder.setCartEnabled(false);
        }
    }

    /**
     * Tells callers whether content position 0 is the correction row.
     */
    public boolean isRecKeywordShown() {
        return hasRecKeyword;
    }

    public interface KeywordClickListener {
        public void onKeywordClick(String keyword);
    }

    /**
     * onCartClick receives the row's content position; onCartImageClick receives the picture view
     * and the cartSource value.
     */
    public interface CartActionListener {
        public void onCartClick(Merchandise mer, int position);
        public void onCartImageClick(Merchandise mer, ImageView anim_icon, int source);
    }

    /**
     * Queried on every footer bind; a null provider counts as no more pages.
     */
    public interface LoadMoreStateProvider {
        public boolean canLoadMore();
    }

    /**
     * Attached to each bound row root so onClick can recover the item and its content position
     * without indexing the list again.
     */
    public class MerchandiseRowTag {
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

    /**
     * Values serve as RecyclerView view types; List and Grid also name the display mode.
     */
    public enum ViewType {
        Header(0), Footer(1), List(2), Grid(3), CORRECTION(4), CORRELATIVE(5);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants; returns null when none has the value.
         */
        public static ViewType fromValue(int value) {
            ViewType[] states = ViewType.values();
            for (ViewType state : states) {
                if (state.value == value)
                    return state;
            }
            return null;
        }
    }

    /**
     * One holder class serves both List and Grid layouts; both need the two cart controls, since
     * the constructor registers listeners on them, while supplier and comment views are touched
     * only in List mode.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView picView;
        private View nameLayout;
        private TextView nameView;
        private TextView priceView;
        private TextView supplierView;
        private TextView commentView;
        private TextView tagsView;
        private TextView exclusiveTagView;
        private ImageView shopCartImage;
        private TextView shopCartText;
        /**
         * Set by setSaleTag; onClick honours it only for the text control.
         */
        private boolean cartEnabled = false;

        public ItemViewHolder(View item) {
            super(item);
            picView = (SimpleDraweeView) item.findViewById(R.id.iv_pic);
            nameLayout =item.findViewById(R.id.name_layout);
            nameView = (TextView) item.findViewById(R.id.tv_name);
            priceView = (TextView) item.findViewById(R.id.tv_price);
            supplierView = (TextView) item.findViewById(R.id.tv_supplier);
            commentView = (TextView) item.findViewById(R.id.tv_comment_detail);
            exclusiveTagView = (TextView) item.findViewById(R.id.tv_exclusive_tag);
            tagsView = (TextView) item.findViewById(R.id.layout_tags);
            shopCartImage = (ImageView) item.findViewById(R.id.img_shopcart);
            shopCartText = (TextView) item.findViewById(R.id.txt_shopcart);

            shopCartImage.setOnClickListener(SearchListAdapter.this);
            shopCartText.setOnClickListener(SearchListAdapter.this);
            item.setOnClickListener(SearchListAdapter.this);
        }

        public boolean isCartEnabled() {
            return cartEnabled;
        }

        /**
         * Also switches whether the text control is clickable.
         */
        public void setCartEnabled(boolean cartEnabled) {
            this.cartEnabled = cartEnabled;
            shopCartText.setClickable(cartEnabled);
        }

        public SimpleDraweeView getPicView() {
            return picView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public ImageView getShopCartImage() {
            return shopCartImage;
        }

        public TextView getShopCartText() {
            return shopCartText;
        }

        public TextView getSupplierView() {
            return supplierView;
        }

        public TextView getCommentView() {
            return commentView;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View item) {
            super(item);
        }
    }

    /**
     * Holds the text view that receives the coloured correction message.
     */
    public class CorrectionViewHolder extends RecyclerView.ViewHolder {

        private TextView correctionTextView;

        public CorrectionViewHolder(View item) {
            super(item);
            correctionTextView = (TextView) item.findViewById(R.id.tv_input_keywords);
        }

        public TextView getCorrectionTextView() {
            return correctionTextView;
        }
    }

    /**
     * The container is cleared and refilled with keyword tags on every bind.
     */
    public class SimilarKeywordsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout similarKeywordsLayout;

        public SimilarKeywordsViewHolder(View item) {
            super(item);
            similarKeywordsLayout = (LinearLayout) item.findViewById(R.id.similar_keywords_layout);
        }

        public LinearLayout getSimilarKeywordsLayout() {
            return similarKeywordsLayout;
        }
    }

    /**
     * Both views are looked up from the load-more layout; the setters can replace them.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView hintView;

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setHintView(TextView hintView) {
            this.hintView = hintView;
        }

        public LoadMoreViewHolder(View item) {
            super(item);
            progressBar = (ProgressBar) item.findViewById(R.id.progress);
            hintView = (TextView) item.findViewById(R.id.hint);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getHintView() {
            return hintView;
        }
    }

    /**
     * Ties the base adapter's header count to the hasHeader flag.
     */
    @Override
    protected int getHeaderItemCount() {
        return getHeaderCount();
    }
}
