/*
 * Shows a list of Merchandise rows followed by one fixed footer, built on BaseHeaderFooterAdapter,
 * which asks separately for header, content and footer counts, types, holders and bindings.
 * Binding a row fills the picture, name, price, small tags, a coloured tag strip, a supplier line
 * and a cart control chosen by the item's sale type. Clicks on the row, the cart icon and the cart
 * text all reach onClick. It reads the MerchandiseTag and ItemViewHolder stored as view tags
 * during binding and forwards them, with sourceId, to OnItemActionListener. Type-tag images in the
 * name come from bitmapCache, keyed by each tag's rlink, or else from BitmapFetcher; recycle()
 * frees the cached bitmaps.
 */
package com.calmebex.market.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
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
import java.util.concurrent.atomic.AtomicInteger;

public class SimilarListAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> implements View.OnClickListener, Recyclable {

    /**
     * The value fields are the ints returned to the base adapter as view types. fromValue returns
     * null for an int that matches none of them.
     */
    public enum ViewType {
        Header(0),
        Footer(1),
        List(2);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        /***
         * 将一个int值转换为对应的ViewType
         */
        public static ViewType fromValue(int viewType) {
            for (ViewType t : values()) {
                if (t.value == viewType) {
                    return t;
                }
            }
            return null;
        }
    }

    private OnItemActionListener itemActionListener;
    private ArrayList<Merchandise> list;
    private static final int ITEM_SPAN = 1;
    /**
     * Passed unchanged to onCartClick.
     */
    private int sourceId;

    final Context context;
    /**
     * Scratch fields that are overwritten for each tag view built during binding. They hold only
     * the last view built.
     */
    private TextView tagView;
    LinearLayout.LayoutParams tagLayoutParams;
    /**
     * Held through SoftReference so entries can be cleared by the garbage collector. Readers
     * therefore check each bitmap for being cleared or recycled before use.
     */
    final Map<String, SoftReference<Bitmap>> bitmapCache = new android.support.v4.util.ArrayMap<>();
    /**
     * Bound to the main looper and passed to every BitmapFetcher.fetch call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Prefix passed to getSm_picAbs when building picture urls. It stays empty until setData is
     * called.
     */
    private String picUrlBase = "";
    private final DisplayMetrics displayMetrics;

    public SimilarListAdapter(Context context, int sourceId) {
        this.sourceId = sourceId;
        this.context = context;
        displayMetrics = this.context.getResources().getDisplayMetrics();
    }

    public void setItemActionListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null == itemActionListener)
            return;
        // Dispatch is by view id. The two cart views carry their ItemViewHolder as tag, and the
        // MerchandiseTag is taken from that holder's row. The row itself carries the
        // MerchandiseTag directly, so its position is the content position at bind time.
        switch (v.getId()) {
            case R.id.img_shopcart:
                ItemViewHolder holderCart = (ItemViewHolder) v.getTag();
                MerchandiseTag itemCart = (MerchandiseTag) holderCart.itemView.getTag();
                Merchandise merchandiseCart = itemCart.getMerchandise();
                itemActionListener.onCartClick(merchandiseCart, holderCart.getPicView(), sourceId);
                break;
            case R.id.txt_shopcart:
                ItemViewHolder holderCartText = (ItemViewHolder) v.getTag();
                //只有当cart enable的时候，txt_shopcart 才是可以点击的。
                if (holderCartText.isCartEnabled()) {
                    MerchandiseTag itemCartText = (MerchandiseTag) holderCartText.itemView.getTag();
                    Merchandise merchandiseCartText = itemCartText.getMerchandise();
                    itemActionListener.onCartClick(merchandiseCartText, holderCartText.getPicView(), sourceId);
                }
                break;
            default:
                itemActionListener.onItemClick(((MerchandiseTag) v.getTag()).getMerchandise(), ((MerchandiseTag) v.getTag()).getPosition());
                break;
        }
    }

    public ArrayList<Merchandise> getData() {
        return list;
    }

    /**
     * Stores the caller's list reference without notifying the adapter, so the caller must trigger
     * a refresh.
     */
    public void setData(String picUrlBase, ArrayList<Merchandise> data) {
        this.picUrlBase = picUrlBase;
        list = data;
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

    public int getItemSpanSize(int position) {
        // Every position, footer included, spans one column.
        return ITEM_SPAN;
    }

    private void loadImage(SimpleDraweeView iv, String url) {
        // When the url is empty, the view is left unchanged and keeps its current image.
        if (!StringUtils.isEmpty(url))
            iv.setImageURI(Uri.parse(url));
    }

    public int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getFooterItemCount() {
        // The footer row is present even when there is no content. The total is 0 header + list
        // size + 1.
        return 1;
    }

    @Override
    protected int getContentItemCount() {
        return null != list ? list.size() : 0; // 列表数量
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.progress_load_more, null);
        return new FooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.view_similar_list_item, null);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The adapter listens on the row, the cart icon and the cart text; onClick tells them
        // apart by view id.
        holder.getCartIcon().setOnClickListener(this);
        holder.getCartText().setOnClickListener(this);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FooterViewHolder) holder).getProgressBar().setVisibility(View.GONE);
        ((FooterViewHolder) holder).getHintView().setVisibility(View.VISIBLE);
        ((FooterViewHolder) holder).getHintView().setText("—  没有更多商品  —");
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A position outside the list returns without binding, so the row keeps whatever it last
        // showed.
        if (list == null || list.size() == 0) {
            return;
        } else if (position >= list.size()) {
            return;
        }
        Merchandise item = list.get(position);
        // A fresh tag per bind gives onClick both the item and its content position.
        MerchandiseTag itemTag = new MerchandiseTag();
        itemTag.setMerchandise(item);
        itemTag.setPosition(position);

        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.itemView.setTag(itemTag);
        bindNameWithTypeTags(holder.getNameView(), item);
        bindPrice(holder.getPriceView(), item);
        bindSmallTags(holder.getSmallTagView(), item);
        loadImage(holder.getPicView(), item.getSm_picAbs(picUrlBase));
        // The strip is shown when the tip is non-blank or tags exist. removeAllViews clears views
        // left from an earlier binding of this recycled row.
        if ((item.getTip() != null && !"".equals(item.getTip().trim())) || (item.getTags() != null && item.getTags().size() > 0)) {
            holder.getTagsLayout().setVisibility(View.VISIBLE);
            holder.getTagsLayout().removeAllViews();
            if (item.getTags() != null && item.getTags().size() > 0) {
                for (MTag tag : item.getTags()) {
                    tagView = new TextView(holder.getTagsLayout().getContext());
                    tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tagLayoutParams.setMargins(0, 0, Utils.dip2px(tagView.getContext(), 2), 0);
                    tagView.setLayoutParams(tagLayoutParams);
                    tagView.setPadding(Utils.dip2px(tagView.getContext(), 2), 0, Utils.dip2px(tagView.getContext(), 2), 0);
                    tagView.setText(tag.getName());
                    // Each tag becomes a TextView with a 2dp right margin and 2dp side padding.
                    // Color.parseColor throws IllegalArgumentException for a colour string it
                    // cannot parse.
                    tagView.setTextColor(Color.parseColor(tag.getColor()));
                    tagView.setBackgroundColor(Color.parseColor(tag.getBgColor()));
                    tagView.setTextSize(12);
                    holder.getTagsLayout().addView(tagView);
                }
            }
            if (item.getTip() != null && !"".equals(item.getTip().trim())) {
                // The tip is added after the tags, in red and without side padding.
                tagView = new TextView(holder.getTagsLayout().getContext());
                tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tagLayoutParams.setMargins(0, 0, Utils.dip2px(tagView.getContext(), 2), 0);
                tagView.setLayoutParams(tagLayoutParams);
                tagView.setText(item.getTip());
                tagView.setTextColor(tagView.getContext().getResources().getColor(R.color.red_db384));
                tagView.setTextSize(12);
                holder.getTagsLayout().addView(tagView);
            }

        } else {
            holder.getTagsLayout().setVisibility(View.GONE);
        }
        bindSaleType(holder, item);
        //设置绑定
        holder.getCartIcon().setTag(holder);
        // Both cart views carry the holder so onClick can reach the row tag and the picture view.
        holder.getCartText().setTag(holder);

        // Shop name is preferred, then the distribution tip name. Otherwise the text is cleared
        // and the view is set INVISIBLE, which keeps its space in the layout.
        if (item.getShop_info() != null && null != item.getShop_info().getName() && !"".equals(item.getShop_info().getName().trim())) {
            holder.getSupplierView().setVisibility(View.VISIBLE);
            holder.getSupplierView().setText(item.getShop_info().getName());
        } else if (item.getDistribution_tips() != null && null != item.getDistribution_tips().getName() && !"".equals(item.getDistribution_tips().getName().trim())) {
            holder.getSupplierView().setVisibility(View.VISIBLE);
            holder.getSupplierView().setText(item.getDistribution_tips().getName());
        } else {
            holder.getSupplierView().setText("");
            holder.getSupplierView().setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 绑定商品售卖状态
     */
    private void bindSaleType(ItemViewHolder holder, Merchandise item) {
        // Sale types 0, 2 and 3 show the cart icon. Types 1, 9 and 11 show the sale type name on
        // the reserve background, clickable. Types 4, 5, 6, 7 and 10 show grey, non-clickable
        // text. Any other value leaves the cart views as they were last bound.
        switch (item.getSaleType()) {
            case 0:
            case 2:
            case 3: {
                bindSaleTag(holder, R.drawable.cart_red, null);
                break;
            }
            case 1:
            case 9:
            case 11: {
                bindSaleTag(holder, R.drawable.btn_list_item_reserve, item.getSaleTypeName());
                break;
            }
            case 4:
            case 5:
            case 6:
            case 7:
            case 10: {
                bindSaleTag(holder, -1, item.getSaleTypeName());
                break;
            }
            default:
                break;
        }
    }

    /**
     * 绑定售卖状态信息
     */
    private void bindSaleTag(ItemViewHolder holder, int resId, String txt) {
        // The branch is chosen by whether resId is positive and whether txt is null. For example,
        // resId -1 with a name falls to the last branch. A positive resId with null txt shows the
        // icon only.
        if (resId > 0 && txt != null) {
            //绑定到售卖文字
            holder.getCartText().setText(txt);
            holder.getCartText().setBackgroundResource(resId);
            holder.getCartText().setTextColor(holder.getCartText().getContext().getResources().getColor(R.color.white));
            holder.getCartIcon().setVisibility(View.GONE);
            holder.getCartText().setVisibility(View.VISIBLE);
            // Also sets the cart text's clickability, which onClick relies on together with the
            // flag.
            holder.setCartEnabled(true);
        } else if (resId > 0 && txt == null) {
            //绑定到售卖图标
            holder.getCartIcon().setBackgroundResource(resId);
            holder.getCartIcon().setVisibility(View.VISIBLE);
            holder.getCartText().setVisibility(View.GONE);
            holder.setCartEnabled(false);
        } else {
            //文字展示
            holder.getCartText().setText(txt);
            holder.getCartText().setTextColor(holder.getCartText().getContext().getResources().getColor(R.color.color_light_grey));
            holder.getCartText().setBackgroundColor(Color.TRANSPARENT);
            holder.getCartText().setVisibility(View.VISIBLE);
            holder.getCartIcon().setVisibility(View.GONE);
            holder.setCartEnabled(false);
        }
    }

    private void bindPrice(TextView priceView, Merchandise item) {
        Utils.setPriceTextClearingDefault(priceView, item.getSm_price(), 2);
    }

    /**
     * Row tag that pairs the bound item with its content position for onClick.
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

    final float dipToPx(float dip) {
        // Converts dp to px using the display metrics captured in the constructor.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    @Override
    public void recycle() {
        // Recycles every cached bitmap that is still referenced and not yet recycled. Entries stay
        // in the map, and bindNameWithTypeTags skips recycled bitmaps and fetches them again.
        for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
            Bitmap b = entry.getValue().get();
            if (null != b && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    private void bindNameWithTypeTags(TextView nameView, final Merchandise m) {
        List<MTag> typeTags = m.getType_tags();
        // Without type tags, the name view's tag is cleared and the plain half-width name is
        // shown.
        if (typeTags == null || typeTags.isEmpty()) {
            nameView.setTag(null);
            nameView.setText(WidthConverter.toHalfWidth(m.getSm_name()));
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        final int size = typeTags.size();
        // Two spaces are reserved per tag, and tag i's image spans only character 2i; character
        // 2i+1 is left as a gap. For example, 2 tags give 4 leading spaces, with spans at [0,1)
        // and [2,3).
        final char[] offsets = new char[size * 2];
        Arrays.fill(offsets, ' ');
        final String offsetString = new String(offsets);
        ssb.append(offsetString).append(WidthConverter.toHalfWidth(m.getSm_name())); // 命名留出TAG的位置
        // The view's tag marks which builder it currently shows, so late completions can tell
        // whether the row has been rebound.
        nameView.setTag(ssb);
        nameView.setText(ssb);
        // Counts down once per tag. The name text with images is set only when the count reaches
        // 0, so until every tag image is ready the view shows the name without them.
        final AtomicInteger updateCount = new AtomicInteger(typeTags.size());

        for (int i = 0; i < size; ++i) {
            final int offsetBegin = i * 2;
            final int offsetEnd = i * 2 + 1;
            String rlink = typeTags.get(i).getRlink();
            Bitmap bmp = null;
            SoftReference<Bitmap> ref = bitmapCache.get(rlink);
            if (null != ref) {
                bmp = ref.get();
            }

            // A usable cached bitmap is applied at once and counts down. If every tag is cached,
            // the last decrement reaches 0 and the text is set again with all images.
            if (bmp != null && !bmp.isRecycled()) {
                ssb.setSpan(new ImageSpan(context, bmp, DynamicDrawableSpan.ALIGN_BASELINE),
                        offsetBegin,
                        offsetEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                updateNameWhenReady(nameView, ssb, updateCount.decrementAndGet());
                continue;
            }
            // Otherwise ImageSpanFetcher receives the builder, offsets, view, counter and rlink,
            // and is handed the main-thread handler.
            BitmapFetcher.getInstance().fetch(rlink, new ImageSpanFetcher(this, ssb, offsetBegin, offsetEnd, nameView, updateCount, rlink), handler);
        }
    }

    void updateNameWhenReady(TextView nameView, SpannableStringBuilder ssb, int updateCount) {
        // Only the final completion sets the text, and only if the view is still bound to it.
        if (updateCount == 0 && nameView.getTag() == ssb) {
            nameView.setText(ssb);
        }
    }

    private void bindSmallTags(TextView smallTagView, final Merchandise item) {
        List<MTag> tags = item.getSmall_tags();
        if (null == tags || tags.isEmpty()) {
            smallTagView.setText("");
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int offset = 0;
        final int size = tags.size();

        // Each name is followed by one space, and the span covers only the name. For example, tags
        // "A" and "BC" build "A BC " with spans [0,1) and [2,4); the trailing space is then cut
        // off.
        for (int i = 0; i < size; ++i) {
            MTag tag = tags.get(i);
            String tagName = tag.getName();
            ssb.append(tagName).append(" ");
            ssb.setSpan(new TagBackgroundSpan(this, tag),
                    offset,
                    offset + tagName.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            offset = ssb.length();
        }

        smallTagView.setText(ssb.subSequence(0, ssb.length() - " ".length()));
    }

    /**
     * Looks up all row views once in the constructor. cartEnabled decides both whether the cart
     * text is clickable and whether onClick acts on it.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout tagsLayout;
        private SimpleDraweeView picView;
        private TextView nameView;
        private TextView smallTagView;
        private TextView priceView;
        private ImageView cartIcon;
        private TextView cartText;
        private boolean cartEnabled = false;
        private TextView supplierView;

        public boolean isCartEnabled() {
            return cartEnabled;
        }

        public void setCartEnabled(boolean cartEnabled) {
            this.cartEnabled = cartEnabled;
            cartText.setClickable(cartEnabled);
        }

        public ItemViewHolder(View itemView) {
            super(itemView);

            tagsLayout = (LinearLayout) itemView.findViewById(R.id.layout_tags);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            smallTagView = (TextView) itemView.findViewById(R.id.tv_small_tag);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            cartIcon = (ImageView) itemView.findViewById(R.id.img_shopcart);
            cartText = (TextView) itemView.findViewById(R.id.txt_shopcart);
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

        public ImageView getCartIcon() {
            return cartIcon;
        }

        public TextView getCartText() {
            return cartText;
        }

        public TextView getSupplierView() {
            return supplierView;
        }
    }

    public interface OnItemActionListener {
        void onItemClick(Merchandise item, int position);

        void onCartClick(Merchandise item, ImageView iv, int sourceId);
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView hintView;

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setHintView(TextView hintView) {
            this.hintView = hintView;
        }

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Views are looked up by id; the setters can replace them afterwards.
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
    protected int getHeaderItemCount() {
        // The header count is 0, taken from getHeaderCount.
        return getHeaderCount();
    }
}
