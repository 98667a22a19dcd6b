/*
 * Shows merchandise in a RecyclerView with no header and one footer that reports loading or the
 * end of the list. Callers pass in products and an image url prefix through setData or updateData,
 * then notify. Each bind fills the name, price, small tags, tag chips, sale button and supplier
 * line from one Merchandise. Type-tag icons in the name come from bitmapCache or, asynchronously,
 * through SpanImageCallback. Clicks on the row and its cart buttons all reach onClick, which reads
 * the view tags set during binding and calls the ItemActionListener.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.WidthConverter;
import com.galnozo.util.BitmapFetcher;
import com.galnozo.util.Recyclable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 产品列表
 * */
public class ProductListAdapter extends
        BaseHeaderFooterAdapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, Recyclable {

    /**
     * Every position, the footer included, spans one column through getSpanSize.
     */
    private static final int SPAN_SIZE = 1;
    private ArrayList<Merchandise> list;
    /**
     * Passed unchanged to onCartImageClick with every cart click.
     */
    private int mode;

    public void setLoadingChecker(LoadingChecker loadingChecker) {
        this.loadingChecker = loadingChecker;
    }

    public interface LoadingChecker {
        boolean isLoading();
    }

    /**
     * Optional. When it is null, the footer is bound as not loading.
     */
    private LoadingChecker loadingChecker;

    public interface ItemActionListener {
        void onCartClick(Merchandise merchandise, int position);

        void onCartImageClick(Merchandise merchandise, ImageView picView, int mode);
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    private ItemActionListener itemListener;

    /**
     * Screen metrics are read once here, for dpToPx.
     */
    public ProductListAdapter(Context context,int mode) {
        this.mode=mode;
        this.context = context;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Three kinds of view arrive here. The cart image and cart text buttons carry their
     * ProductViewHolder as tag, and the row itself carries a MerchandiseTag. Nothing happens while
     * no item listener is set.
     */
    @Override
    public void onClick(View view) {
        View viewcart = null;
        if (itemListener != null) {
            switch (view.getId()) {
                case R.id.img_shopcart:
                    viewcart =  view;
                    ProductViewHolder productViewHolder = (ProductViewHolder) viewcart.getTag();
                    final Merchandise merchandise = ((MerchandiseTag) productViewHolder.itemView.getTag())
                            .getMerchandise();
                    itemListener.onCartImageClick(merchandise,
                            productViewHolder.getPicView(),mode);
                    break;
                case R.id.txt_shopcart:
                    viewcart = view;
                    ProductViewHolder textButtonHolder = (ProductViewHolder) viewcart.getTag();
                    // The text button forwards a click only when bindSaleButton left the holder
                    // clickable, which means it was given both a background and a label.
                    if(textButtonHolder.isClickable()){
                        final Merchandise textButtonMerchandise = ((MerchandiseTag) textButtonHolder.itemView.getTag())
                                .getMerchandise();
                        itemListener.onCartImageClick(textButtonMerchandise,
                                textButtonHolder.getPicView(),mode);
                    }
                    
                    break;
                default:
                    // Any other id is the row view, so a tap on the row reports the product
                    // together with its bound position.
                    itemListener.onCartClick(((MerchandiseTag) view.getTag()).getMerchandise(),
                            ((MerchandiseTag) view.getTag()).getPosition());
                    break;
            }

        }

    }

    public ArrayList<Merchandise> getData() {
        return list;
    }

    /**
     * Prefix passed to getSm_picAbs to build each picture address. Every updateData or setData
     * call replaces it.
     */
    private String picUrlBase = "";

    /**
     * Appends a page of products. When StringHelper reports the current list empty, the given list
     * itself becomes the backing list; otherwise its items are added to it. Like setData, it does
     * not notify.
     */
    public void updateData(String picUrlBase, ArrayList<Merchandise> list) {
        this.picUrlBase = picUrlBase;
        if (StringHelper.getInstance().isEmpty(this.list)) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
    }

    public void setData(String picUrlBase, ArrayList<Merchandise> list) {
        // Replaces the items (an empty list empties the adapter); the caller notifies.
        this.picUrlBase = picUrlBase;
        this.list = list;
    }

    public static enum ViewType {
        Header(0), Footer(1), List(2);
        public final int value;

        private ViewType(int value) {
            this.value = value;
        }

        /**
         * Scans the three constants in order. An unmatched value returns null: fromValue(2) gives
         * List, and fromValue(5) gives null.
         */
        public static ViewType fromValue(int value) {
            ViewType[] types = values();
            int length = types.length;
            for (int i = 0; i < length; i++) {
                ViewType t = types[i];
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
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
        return ViewType.List.value;
    }

    public int getSpanSize(int position) {
        return SPAN_SIZE;
    }

    /**
     * Set as the tag of each row view, so onClick can recover the product and its position without
     * reading the list.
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

    /**
     * An empty url skips the request and leaves the drawee's current image in place.
     */
    private void loadImage(SimpleDraweeView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read by onClick before forwarding a text-button click. It changes only through
         * setClickable.
         */
        private boolean clickable=false;
        private LinearLayout tagsLayout;
        private SimpleDraweeView picView;
        private TextView smallTagView;
        private TextView nameView;
        private TextView priceView;
        private ImageView cartButton;
        private TextView cartTextButton;
        private TextView supplierView;

        public boolean isClickable() {
			return clickable;
		}

		/**
		 * Also sets the text button's own clickable flag, so the two stay in step.
		 */
		public void setClickable(boolean clickable) {
			this.clickable = clickable;
            cartTextButton.setClickable(clickable);
		}

		public ProductViewHolder(View itemView) {
            super(itemView);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.layout_tags);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            smallTagView = (TextView) itemView.findViewById(R.id.tv_small_tag);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            cartButton = (ImageView) itemView.findViewById(R.id.img_shopcart);
            cartTextButton = (TextView) itemView.findViewById(R.id.txt_shopcart);
            supplierView = (TextView) itemView.findViewById(R.id.tv_supplier);
        }

        public LinearLayout getTagsLayout() {
            return tagsLayout;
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

        public TextView getSmallTagView() {
            return smallTagView;
        }

        public ImageView getCartButton() {
            return cartButton;
        }

        public TextView getCartTextButton() {
            return cartTextButton;
        }

        public TextView getSupplierView() {
            return supplierView;
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView hintView;

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setHintView(TextView hintView) {
            this.hintView = hintView;
        }

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            hintView = (TextView) itemView.findViewById(R.id.hint);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getHintView() {
            return hintView;
        }
    }

    @Override
    public int getHeaderItemCount() {
        return 0;
    }

    /**
     * There is always exactly one footer, even with no products, so an empty list still shows the
     * end-of-list hint.
     */
    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero products.
        return list != null ? list.size() : 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent,
            int headerType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent,
            int footerType) {
        final View itemView = View.inflate(parent.getContext(),
                R.layout.progress_load_more, null);
        return new LoadMoreViewHolder(itemView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent,
            int listType) {
        View itemView = View.inflate(parent.getContext(),
                R.layout.view_similar_list_item, null);
        final ProductViewHolder viewHolder = new ProductViewHolder(itemView);
        // This adapter listens to both cart buttons and to the row, and onClick tells them apart
        // by view id.
        viewHolder.getCartButton().setOnClickListener(this);
        viewHolder.getCartTextButton().setOnClickListener(this);
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    final Context context;
    /**
     * Soft references keyed by type-tag image url. SpanImageCallback fills it, and bindTypeTags
     * reads it synchronously. recycle() recycles the live bitmaps but leaves the entries in place.
     */
    final Map<String, SoftReference<Bitmap>> bitmapCache = new ArrayMap<String, SoftReference<Bitmap>>();
    /**
     * Main-looper handler passed to BitmapFetcher.fetch with every type-tag image request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DisplayMetrics displayMetrics;

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder,
            int headerPosition) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder,
            int footerPosition) {

        // The footer ends up visible in both states; only its content differs. While loading it
        // shows the spinner and the loading hint; otherwise it hides the spinner and shows the
        // end-of-list hint.
        boolean isLoading = loadingChecker != null 
                && loadingChecker.isLoading();
        if (isLoading) {
            ((LoadMoreViewHolder) holder).getProgressBar().setVisibility(
                    View.VISIBLE);
            ((LoadMoreViewHolder) holder).getHintView().setVisibility(
                    View.VISIBLE);
            ((LoadMoreViewHolder) holder).getHintView().setText("努力加载...");
        }
        holder.itemView.setVisibility(isLoading ? View.VISIBLE
                : View.INVISIBLE);
        if (!isLoading) {
            ((LoadMoreViewHolder) holder).getProgressBar().setVisibility(
                    View.GONE);
            ((LoadMoreViewHolder) holder).getHintView().setVisibility(
                    View.VISIBLE);
            ((LoadMoreViewHolder) holder).getHintView().setText("\u2014  没有更多商品  \u2014");
            holder.itemView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder,
            int position) {
        // Guards against a bind that arrives before data exists or with a position past the
        // current list size.
        if (list == null || list.size() == 0){
            return;
        }

        if (position >= list.size()){
            return;
        }
        final Merchandise merchandise = list.get(position);
        // A fresh tag is made for each bind, so a recycled row never reports the product it showed
        // before.
        final MerchandiseTag merchandiseTag = new MerchandiseTag();
        merchandiseTag.setMerchandise(merchandise);
        merchandiseTag.setPosition(position);
        final ProductViewHolder holder = (ProductViewHolder) viewHolder;
        holder.itemView.setTag(merchandiseTag);
        bindTypeTags(holder.getNameView(), merchandise);
        bindPrice(holder.getPriceView(), merchandise);
        bindSmallTags(holder.getSmallTagView(), merchandise);

        loadImage(holder.getPicView(), merchandise.getSm_picAbs(picUrlBase));

        // The chip row shows when there is a non-blank tip or at least one tag. Tag chips come
        // first and the tip follows in red. Old views are removed first because a recycled row
        // still holds the previous product's chips.
        if ((merchandise.getTip() != null && !"".equals(merchandise.getTip().trim())) || (merchandise.getTags()!=null && merchandise.getTags().size() > 0)) {
            holder.getTagsLayout().setVisibility(View.VISIBLE);
            holder.getTagsLayout().removeAllViews();
            if (merchandise.getTags()!=null &&  merchandise.getTags().size() > 0) {
                for (MTag tag : merchandise.getTags()) {
                    tagView = new TextView(holder.getTagsLayout().getContext());
                    tagParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each chip gets a 2 dp right margin to separate it from the next, plus 2 dp
                    // padding on each side.
                    tagParams.setMargins(0, 0,Utils.dip2px(tagView.getContext(), 2), 0);
                    tagView.setLayoutParams(tagParams);
                    tagView.setPadding(Utils.dip2px(tagView.getContext(), 2), 0, Utils.dip2px(tagView.getContext(), 2), 0);
                    tagView.setText(tag.getName());
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so each tag must carry valid color strings.
                    tagView.setTextColor(Color.parseColor(tag.getColor()));
                    tagView.setBackgroundColor(Color.parseColor(tag.getBgColor()));
                    tagView.setTextSize(12);
                    holder.getTagsLayout().addView(tagView);
                }
            }

            if (merchandise.getTip() != null &&  !"".equals(merchandise.getTip().trim())) {
                tagView = new TextView(holder.getTagsLayout().getContext());
                tagParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tagParams.setMargins(0, 0,Utils.dip2px(tagView.getContext(), 2), 0);
                tagView.setLayoutParams(tagParams);
                tagView.setText(merchandise.getTip());
                tagView.setTextColor(tagView.getContext().getResources().getColor(R.color.red_db384));
                tagView.setTextSize(12);
                holder.getTagsLayout().addView(tagView);
            }
        } else {
            holder.getTagsLayout().setVisibility(View.GONE);
        }
        bindSaleType(holder,merchandise);
        // Both cart buttons get the holder as tag, so onClick can reach the row's MerchandiseTag
        // and its picture view.
        holder.getCartButton().setTag(holder);
        holder.getCartTextButton().setTag(holder);
        // The shop name takes priority over the distribution tips name. With neither, the view
        // goes INVISIBLE rather than GONE, so it still takes its space in the row.
        if( merchandise.getShop_info()!=null &&
                merchandise.getShop_info().getName()!=null && !"".equals(merchandise.getShop_info().getName().trim())){
            holder.getSupplierView().setVisibility(View.VISIBLE);
            holder.getSupplierView().setText(merchandise.getShop_info().getName());
        }else if(merchandise.getDistribution_tips()!=null && merchandise.getDistribution_tips().getName()!=null && !"".equals(merchandise.getDistribution_tips().getName().trim())){
            holder.getSupplierView().setVisibility(View.VISIBLE);
            holder.getSupplierView().setText(merchandise.getDistribution_tips().getName());
        }else{
            holder.getSupplierView().setText("");
            holder.getSupplierView().setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Maps sale type codes to three button styles. Codes 0, 2 and 3 show the red cart icon. Codes
     * 1, 9 and 11 show the type name on the reserve background. Codes 4 to 7 and 10 show the type
     * name as grey text. Any other code leaves the buttons as this holder was last bound.
     */
    private void bindSaleType(ProductViewHolder viewHolder,Merchandise merchandise) {
        switch (merchandise.getSaleType()) {
            case 0:
            case 2:
            case 3:
                bindSaleButton(viewHolder,R.drawable.cart_red,null);
                break;
            case 1:
            case 9:
            case 11:
                bindSaleButton(viewHolder,R.drawable.btn_list_item_reserve,merchandise.getSaleTypeName());
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
                bindSaleButton(viewHolder,-1,merchandise.getSaleTypeName());
                break;

        }

    }
    /**
     * The arguments pick the branch. A drawable with text gives an active text button, a drawable
     * alone gives the icon button, and no drawable (bindSaleType passes -1) gives inactive grey
     * text. Only the first branch leaves the holder clickable.
     */
    private void bindSaleButton(ProductViewHolder viewHolder,int drawableRes,String text){
        if(drawableRes>0 && text!=null){
            viewHolder.getCartTextButton().setText(text);
            viewHolder.getCartTextButton().setBackgroundResource(drawableRes);
            viewHolder.getCartTextButton().setTextColor(viewHolder.getCartTextButton().getContext().getResources().getColor(R.color.white));
            viewHolder.getCartButton().setVisibility(View.GONE);
            viewHolder.getCartTextButton().setVisibility(View.VISIBLE);
            viewHolder.setClickable(true);
        }else if(drawableRes>0 && text==null){
            viewHolder.getCartButton().setBackgroundResource(drawableRes);
            viewHolder.getCartButton().setVisibility(View.VISIBLE);
            viewHolder.getCartTextButton().setVisibility(View.GONE);
            viewHolder.setClickable(false);
        }else {
            viewHolder.getCartTextButton().setText(text);
            viewHolder.getCartTextButton().setTextColor(viewHolder.getCartTextButton().getContext().getResources().getColor(R.color.color_light_grey));
            viewHolder.getCartTextButton().setBackgroundColor(Color.TRANSPARENT);
            viewHolder.getCartTextButton().setVisibility(View.VISIBLE);
            viewHolder.getCartButton().setVisibility(View.GONE);
            viewHolder.setClickable(false);
        }
    }

    private void bindPrice(TextView view, Merchandise m) {
        Utils.setPriceTextClearingDefault(view, m.getSm_price(), 2);
    }

    /**
     * Builds the product name with one inline icon per type tag in front of it. The plain name
     * shows at once. The spanned version replaces it only after every icon slot is filled, either
     * from bitmapCache during this call or later by SpanImageCallback.
     */
    private void bindTypeTags(final TextView view, final Merchandise m) {
        List<MTag> type_tags = m.getType_tags();
        if (type_tags == null || type_tags.isEmpty()) {
            view.setTag(null);
            view.setText(WidthConverter.toHalfWidth(m.getSm_name()));
            return;
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // The view's tag records which builder the view now belongs to. A later bind replaces the
        // tag or clears it, so callbacks from an earlier bind no longer match in setTextWhenReady.
        view.setTag(builder);
        view.setText(WidthConverter.toHalfWidth(m.getSm_name()));
        int len = type_tags.size();
        // Each tag takes two spaces: its icon covers the first and the second is a gap. For
        // example, 3 tags give 6 spaces with spans 0-1, 2-3 and 4-5, and the name starts at index
        // 6.
        char[] placeholders = new char[len * 2];
        Arrays.fill(placeholders, ' ');
        builder.append(new String(placeholders)).append(
                WidthConverter.toHalfWidth(m.getSm_name()));
        // Shared countdown of unfilled slots. Cached icons decrement it here, synchronously;
        // SpanImageCallback decrements it for icons that must be fetched.
        AtomicInteger remaining = new AtomicInteger(type_tags.size());
        for (int i = 0; i < len; i++) {
            final int spanStart = i * 2;
            final int spanEnd = i * 2 + 1;
            final String url = type_tags.get(i).getRlink();
            SoftReference<Bitmap> softReference = bitmapCache.get(url);
            Bitmap bitmap = softReference == null ? null : softReference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                // The 1 selects baseline alignment for the icon.
                builder.setSpan(new ImageSpan(context, bitmap, 1), spanStart,
                        spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int rem = remaining.decrementAndGet();
                setTextWhenReady(view, builder, rem);
            } else {
                BitmapFetcher.getInstance().fetch(url,
                        new SpanImageCallback(this, builder, spanStart, spanEnd,
                                view, remaining, url),handler);
            }

        }

    }

    /**
     * Only the call that brings remaining to zero sets the text, and only while the view is still
     * bound to this builder. All others return without effect.
     */
    void setTextWhenReady(final TextView view,
            final SpannableStringBuilder builder, int remaining) {
        if (remaining == 0 && view.getTag() == builder) {
            view.setText(builder);
        }
    }

    /**
     * Joins tag names with single spaces and wraps each name in a TagSpan. For example, names A
     * and BC build "A BC " with spans 0-1 and 2-4. The trailing space is cut off before display,
     * giving "A BC".
     */
    private void bindSmallTags(TextView view, Merchandise m) {
        List<MTag> tags = m.getSmall_tags();
        if (tags == null || tags.isEmpty()) {
            view.setText("");
            return;
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        int len = tags.size(), start = 0;
        for (int i = 0; i < len; i++) {
            MTag tag = tags.get(i);
            String categoryNamePrefix = tag.getName();
            builder.append(categoryNamePrefix).append(" ");
            builder.setSpan(new TagSpan(this, tag), start, start
                    + categoryNamePrefix.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = builder.length();
        }
        view.setText(builder.subSequence(0,
                builder.length() - " ".length()));
    }

    /**
     * Converts dp to pixels using the display metrics captured in the constructor.
     */
    final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                displayMetrics);
    }
    /**
     * Scratch fields reused for each chip built in onBindContentItemViewHolder. Between binds they
     * hold the last chip created.
     */
    private TextView tagView;
    LinearLayout.LayoutParams tagParams;

    /**
     * Recycles every cached bitmap that is still alive. The entries stay in the map, and
     * bindTypeTags skips recycled bitmaps, so later binds fetch those urls again.
     */
    @Override
    public void recycle() {
        Set<Entry<String, SoftReference<Bitmap>>> entrySet = bitmapCache
                .entrySet();
        for (Entry<String, SoftReference<Bitmap>> entry : entrySet) {
            SoftReference<Bitmap> softRef = entry.getValue();
            Bitmap bitmap = softRef.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
