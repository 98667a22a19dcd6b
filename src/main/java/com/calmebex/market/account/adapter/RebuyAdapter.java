/*
 * Binds merchandise to rows of a sticky-header list and supplies the headers. setData copies the
 * image prefix and three parallel lists, in which titles and header ids are indexed by item
 * position, so consecutive items with equal ids share one header. getView fills each row with its
 * image, name, tags, price, shop line and either an action button or a cart icon. It also installs
 * click listeners that read list and itemClickListener. Tag images for names are fetched through
 * BitmapFetcher and kept as soft references in imageCache, and recycle() frees those bitmaps.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.Overseas;
import com.calmebex.market.search.view.CenteredImageSpan;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.WidthConverter;
import com.galnozo.util.BitmapFetcher;
import com.galnozo.util.Recyclable;
import com.lidroid.xutils.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RebuyAdapter extends BaseAdapter
        implements Recyclable, StickyListHeadersAdapter {

    /**
     * Package-visible so ImageFetchCallback can build spans and load resources with it.
     */
    Context context;
    /**
     * Package-visible so the row click listeners can look up the item at their captured position.
     */
    ArrayList<Merchandise> list;
    private LayoutInflater mInflater;
    /**
     * Indexed by item position, not by section: entry i is the header title shown for item i.
     */
    private ArrayList<String> sectionTitles;
    /**
     * Parallel to sectionTitles. Entry i is the header id of item i, and equal ids on neighbouring
     * items group them under one header.
     */
    private ArrayList<Integer> sectionIds;
    private BitmapUtils bitmapUtils;
    private String imagePrefix;
    /**
     * May be null; both row click listeners check it before calling.
     */
    ItemClickListener itemClickListener;
    /**
     * Tag images keyed by URL, filled by ImageFetchCallback and read by bindTypeTags. Soft
     * references let the garbage collector reclaim bitmaps, so lookups must handle a cleared or
     * recycled entry.
     */
    final Map<String, SoftReference<Bitmap>> imageCache =
            new ArrayMap<>();
    /**
     * Bound to the main looper and passed to every BitmapFetcher.fetch call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DisplayMetrics displayMetrics;

    public RebuyAdapter(Context context, BitmapUtils bitmapUtils) {
        this.context = context;
        list = new ArrayList<>();
        sectionTitles = new ArrayList<>();
        sectionIds = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        this.bitmapUtils = bitmapUtils;
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public ArrayList<Merchandise> getList() {
        return list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the new data into the existing lists rather than keeping the callers' lists, and does
     * not call notifyDataSetChanged itself. Because each list is cleared before addAll, passing
     * the adapter's own list from getList() empties it.
     */
    public void setData(String imagePrefix,
                        ArrayList<String> sectionTitles,
                        ArrayList<Integer> sectionIds,
                        ArrayList<Merchandise> list) {
        this.imagePrefix = imagePrefix;
        if (this.sectionTitles == null) {
            this.sectionTitles = sectionTitles;
        } else {
            this.sectionTitles.clear();
            this.sectionTitles.addAll(sectionTitles);
        }

        if (this.sectionIds == null) {
            this.sectionIds = sectionIds;
        } else {
            this.sectionIds.clear();
            this.sectionIds.addAll(sectionIds);
        }

        if (this.list == null) {
            this.list = list;
        } else {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    public void clear() {
        sectionIds.clear();
        sectionTitles.clear();
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.rebuy_list_item, null);
            FontUtils.applyDefaultFont((ViewGroup) convertView.findViewById(R.id.root),
                    context);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.shopView = (TextView) convertView.findViewById(R.id.tv_shop);
            holder.offView = (TextView) convertView.findViewById(R.id.tv_off);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.smPriceView = (TextView) convertView.findViewById(R.id.sm_price);
            holder.exclusiveTagView = (TextView) convertView.findViewById(R.id.tv_exclusive_tag);
            holder.tagsLayout = (TextView) convertView.findViewById(R.id.layout_tags);
            holder.actionView = (TextView) convertView.findViewById(R.id.action);
            holder.addCartView = (ImageView) convertView.findViewById(R.id.add_cart);
            holder.grayLayout = (LinearLayout) convertView.findViewById(R.id.layout_gray);
            // mutate() gives this view its own drawable state, so the alpha of 170 out of 255 does
            // not spread to other views sharing the same background.
            holder.grayLayout.getBackground().mutate().setAlpha(170);

            // The holder is stored under tag_first and the bound merchandise under tag_second, so
            // both survive view recycling independently.
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }

        // Set on every bind so a recycled view always carries its current item.
        convertView.setTag(R.id.tag_second, list.get(position));
        String image = list.get(position).getSm_pic();
        // Any picture path without an http or https scheme anywhere in it is treated as relative.
        // With prefix P, "a/b.jpg" becomes P + "a/b.jpg".
        if (!image.contains("http://") && !image.contains("https://")) {
            image = imagePrefix + image;
        }
        // The shared BitmapUtils is reconfigured before each display so this list's placeholder
        // and failure images apply.
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
        bitmapUtils.display(holder.imageView, image);
        // Offline-only items get the translucent gray overlay. Other items hide it, which resets
        // recycled views.
        if (list.get(position).getOff()) {
            holder.grayLayout.setVisibility(View.VISIBLE);
        } else {
            holder.grayLayout.setVisibility(View.GONE);
        }

        bindNameAndShop(holder.nameView, holder.shopView, holder.offView, list.get(position));

        Utils.setPriceTextClearingDefault(holder.smPriceView, list.get(position).getSm_price(),
                3);

        bindPicTags(holder.exclusiveTagView, holder.tagsLayout, list.get(position));

        // New listeners are created on each bind to capture the current position, replacing those
        // from the view's previous item.
        holder.addCartView.setOnClickListener(new CartClickListener(this, holder, position));
        holder.actionView.setOnClickListener(new ActionClickListener(this, holder, position));

        bindActionButton(holder, list.get(position));

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderHolder();
            convertView =
                    mInflater.inflate(R.layout.rebuy_list_header, parent, false);
            headerHolder.dateView = (TextView) convertView.findViewById(R.id.date_text);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }

        // Guarded by size: when no title exists for the position, the recycled header keeps its
        // previous text.
        if (sectionTitles != null && sectionTitles.size() > position) {
            final CharSequence date = sectionTitles.get(position);
            headerHolder.dateView.setText(date);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Positions beyond sectionIds all map to header id 0, so they share one header. For
        // example, ids [1,1,2] with four items give 1,1,2,0.
        return sectionIds.size() > position ? sectionIds.get(position) : 0;
    }

    /**
     * Recycles every bitmap still held in imageCache but leaves the entries in place. bindTypeTags
     * treats a recycled entry as missing and fetches it again.
     */
    @Override
    public void recycle() {
        for (Map.Entry<String, SoftReference<Bitmap>> entry :
                imageCache.entrySet()) {
            Bitmap bitmap = entry.getValue().get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    class HeaderHolder {
        TextView dateView;
    }

    public class ViewHolder {
        TextView tagsLayout;

        TextView nameView;

        TextView shopView;

        TextView offView;

        TextView smPriceView;

        TextView actionView;

        TextView exclusiveTagView;

        LinearLayout grayLayout;

        ImageView imageView;

        ImageView addCartView;
    }

    /**
     * Shows the name with leading type tags when present. The shop line prefers the overseas
     * delivery text or global tags. Without either, it falls back to the shop name, then the
     * distribution tips name, and otherwise is made invisible. Its color comes from the overseas
     * data or defaults to #999999.
     */
    private void bindNameAndShop(TextView nameView, TextView shopView, TextView offView, Merchandise goodInfo) {
        ArrayList<MTag> type_tags = goodInfo.getType_tags();
        if (Utils.isEmpty(type_tags)) {
            nameView.setText(goodInfo.getSm_name());
        } else {
            TagSpanHelper.setLeadingTags(context, nameView, type_tags, goodInfo.getSm_name());
        }

        String colorStr = "";
        String overseasDelivery = "";

        Overseas overseas = goodInfo.getOverseas();
        if (overseas != null) {
            overseasDelivery = overseas.getOverseasDelivery();
            colorStr = overseas.getColor();
            if (Utils.isEmpty(colorStr))
                colorStr = "#999999";
        } else {
            colorStr = "#999999";
        }
        ArrayList<MTag> global_tag = goodInfo.getGlobal_tag();
        // Color.parseColor throws IllegalArgumentException if the overseas color is not a parsable
        // color string.
        shopView.setTextColor(Color.parseColor(colorStr));
        if (Utils.isEmpty(overseasDelivery) && Utils.isEmpty(global_tag)) {
            if (goodInfo.getShop_info() != null && goodInfo.getShop_info().getName() != null
                    && !"".equals(goodInfo.getShop_info().getName().trim())) {
                shopView.setVisibility(View.VISIBLE);
                shopView.setText(goodInfo.getShop_info().getName());
            } else if (goodInfo.getDistribution_tips() != null
                    && goodInfo.getDistribution_tips().getName() != null && !"".equals(goodInfo.getDistribution_tips().getName().trim())) {
                shopView.setVisibility(View.VISIBLE);
                shopView.setText(goodInfo.getDistribution_tips().getName());
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so the row height stays the
                // same.
                shopView.setVisibility(View.INVISIBLE);
            }
        } else {
            shopView.setVisibility(View.VISIBLE);

            if (Utils.isEmpty(global_tag)) {
                shopView.setText(overseasDelivery);
            } else {
                TagSpanHelper.setLeadingTags(context, shopView, global_tag, overseasDelivery);
            }

        }

        if (goodInfo.getOff()) {
            offView.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_offline_pay_no_support);
            // setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic
            // size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            offView.setCompoundDrawables(drawable, null, null, null);
            // The leading space separates the text from the icon.
            offView.setText(" " + context.getResources().getString(R.string.merchandise_offline));
            offView.setTextColor(context.getResources().getColor(R.color.color_ff9600));
        } else {
            offView.setVisibility(View.GONE);
        }

    }

    /**
     * Converts using the display density cached at construction; for example, 2 dp at density 2.0
     * gives 4 px.
     */
    final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                displayMetrics);
    }

    /**
     * Builds the name as one spannable text: two spaces per type tag, then the half-width name,
     * with each tag's image span on the first space of its pair. Cached bitmaps are spanned at
     * once, and the others are fetched with an ImageFetchCallback. The text is set through
     * setSpannedTextWhenReady only when the last span is placed. Without tags, the plain
     * half-width name is set immediately.
     */
    private void bindTypeTags(final TextView nameView, Merchandise goodInfo) {
        final List<MTag> typeTags = goodInfo.getType_tags();
        if (typeTags == null || typeTags.isEmpty()) {
            nameView.setText(WidthConverter.toHalfWidth(goodInfo.getSm_name()));
            return;
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final int count = typeTags.size();
        // two placeholder characters per tag, the first of each pair carries the tag image
        final char[] pads = new char[count * 2];
        Arrays.fill(pads, ' ');
        builder.append(new String(pads))
                .append(WidthConverter.toHalfWidth(goodInfo.getSm_name()));
        // Starts at the tag count and is decremented once per placed span, whether cached or
        // fetched.
        final AtomicInteger counter = new AtomicInteger(typeTags.size());
        for (int i = 0; i < count; i++) {
            // For three tags the spans cover [0,1), [2,3) and [4,5), leaving a space after each
            // image.
            final int start = i * 2;
            final int end = i * 2 + 1;
            final String url = typeTags.get(i).getRlink();
            final SoftReference<Bitmap> bitmapRef = imageCache.get(url);
            final Bitmap cached = bitmapRef == null ? null : bitmapRef.get();
            // A cleared soft reference, or a bitmap freed by recycle(), is fetched again.
            if (cached == null || cached.isRecycled()) {
                final BitmapFetcher fetcher = BitmapFetcher.getInstance();
                fetcher.fetch(url, new ImageFetchCallback(this, nameView, builder, start, end, counter, url), handler);
            } else {
                final CenteredImageSpan span = new CenteredImageSpan(context, cached,
                        DynamicDrawableSpan.ALIGN_BASELINE);
                Drawable drawable = span.getDrawable();
                Rect rect = drawable.getBounds();
                // Same scaling as ImageFetchCallback: height becomes the text size plus 2 dp and
                // width keeps the aspect ratio.
                float div =
                        (nameView.getTextSize() + dpToPx(2)) / (rect.bottom - rect.top);
                drawable.setBounds(rect.left, rect.top, rect.left
                        + Math.round((rect.right - rect.left) * div), rect.top +
                        Math.round(nameView.getTextSize() + dpToPx(2)));
                builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setSpannedTextWhenReady(nameView, builder, counter.decrementAndGet());
            }
        }
    }

    /**
     * Receives the already decremented count, so only the call that drops it to zero shows the
     * text. Earlier calls leave the view unchanged.
     */
    void setSpannedTextWhenReady(TextView textView, SpannableStringBuilder
            builder, int counter) {
        if (counter == 0) {
            textView.setText(builder);
        }
    }

    /**
     * Hides both views when small tags, tip, tags and picture tags are all empty; a tip of only
     * spaces counts as empty. The exclusive tag view shows picture tags only when the first one
     * has a non-empty link. The tag line shows small tags, then tags, skipping null entries, with
     * the tip as trailing text, or the tip alone when no tags remain.
     */
    private void bindPicTags(TextView exclusiveTagView, TextView tagLayout, Merchandise goodInfo) {
        if ((goodInfo.getSmall_tags() == null || goodInfo.getSmall_tags().size() <= 0)
                && (goodInfo.getTip() == null || "".equals(goodInfo.getTip().trim()))
                && (goodInfo.getTags() == null || goodInfo.getTags().size() <= 0)
                && (goodInfo.getPic_tags() == null || goodInfo.getPic_tags().size() <= 0)) {
            exclusiveTagView.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
            return;
        }
        ArrayList<MTag> picTags = goodInfo.getPic_tags();
        if (!Utils.isEmpty(picTags)) {
            exclusiveTagView.setVisibility(View.VISIBLE);
            if (!Utils.isEmpty(goodInfo.getPic_tags().get(0).getRlink())) {
                TagSpanHelper.setLeadingTags(context, exclusiveTagView, picTags, "");
            } else {
                exclusiveTagView.setVisibility(View.GONE);
            }
        } else {
            exclusiveTagView.setVisibility(View.GONE);
        }

        ArrayList<MTag> smallTags = goodInfo.getSmall_tags();
        ArrayList<MTag> tags = goodInfo.getTags();
        String tips = goodInfo.getTip();
        // A second check, so picture tags alone hide the tag line while the exclusive tag view may
        // still show.
        if (Utils.isEmpty(smallTags) && Utils.isEmpty(tags) && Utils.isEmpty(tips)) {
            tagLayout.setVisibility(View.GONE);
            return;
        }
        tagLayout.setVisibility(View.VISIBLE);
        ArrayList<MTag> mtags = new ArrayList<>();
        if (smallTags != null) {
            for (MTag tag : smallTags) {
                if (tag != null) {
                    mtags.add(tag);
                }
            }
        }
        if (tags != null) {
            for (MTag tag : tags) {
                if (tag != null) {
                    mtags.add(tag);
                }
            }
        }
        // When every tag entry was null, only the tip text is shown.
        if (!Utils.isEmpty(mtags)) {
            TagSpanHelper.setLeadingTags(context, tagLayout, mtags, tips);
        } else {
            tagLayout.setText(tips);
        }

    }

    /**
     * Adds one small colored TextView per tag. The same LayoutParams object is given to every
     * view, and its margins are reset each time: 4 px on the left and 2 dp on the right. Text size
     * 10 is in scaled pixels, and unparsable tag colors make Color.parseColor throw.
     */
    public void addTagViews(ArrayList<MTag> smallTags, LinearLayout tagsLayout, LinearLayout.LayoutParams lp) {
        if (smallTags.size() > 0) {
            for (MTag mtag : smallTags) {
                TextView textView = new TextView(tagsLayout.getContext());
                lp.setMargins(4, 0, Utils.dip2px(textView.getContext(), 2), 0);

                textView.setLayoutParams(lp);
                textView.setPadding(Utils.dip2px(textView.getContext(), 2), 0, Utils.dip2px(textView.getContext(), 2), 0);
                textView.setText(mtag.getName());
                textView.setTextColor(Color.parseColor(mtag.getColor()));
                textView.setBackgroundColor(Color.parseColor(mtag.getBgColor()));
                textView.setTextSize(10);
                tagsLayout.addView(textView);
            }
        }
    }

    /**
     * 绑定底部 购物车、操作按钮
     *
     * @param holder Holder
     * @param mItem  商品信息
     */
    private void bindActionButton(ViewHolder holder, Merchandise mItem) {
        // Offline items always show the disabled off-sale text with the cart hidden. Otherwise,
        // sale type 1 shows an enabled text button, types 4 to 7 a disabled one, and types 0, 2
        // and 3 the cart icon. Any other sale type leaves the recycled row's previous button
        // state.
        if (mItem.getOff()) {
            /* 线下销售 */
            holder.actionView.setText(R.string.off_sale);
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setEnabled(false);
            holder.actionView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
            holder.actionView.setBackgroundResource(0);
            holder.addCartView.setVisibility(View.GONE);
        } else {
            switch (mItem.getSaleType()) {
                case 1:
                    setActionState(holder, mItem.getSaleTypeName(), true);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    setActionState(holder, mItem.getSaleTypeName(), false);
                    break;
                case 0:
                case 2:
                case 3:
                    setActionState(holder, null, false);
                    break;
            }
        }
    }

    /**
     * 根据销售类型 确定按钮状态
     *
     * @param holder Holder
     * @param text   显示文字 空则显示购物车
     * @param enable ActionButton是否有效
     */
    private void setActionState(ViewHolder holder, String text, boolean enable) {
        // A null text shows the cart icon and hides the action view. Otherwise the cart is hidden
        // and the text is shown, white on a red rounded background when enabled, or light grey
        // with no background when disabled.
        if (text == null) {
            holder.actionView.setVisibility(View.GONE);
            holder.actionView.setEnabled(enable);
            holder.addCartView.setVisibility(View.VISIBLE);
        } else {
            holder.addCartView.setVisibility(View.GONE);
            holder.actionView.setText(text);
            holder.actionView.setVisibility(View.VISIBLE);
            if (enable) {
                holder.actionView.setEnabled(true);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.actionView.setBackgroundResource(R.drawable.round_corner_red);
            } else {
                holder.actionView.setEnabled(false);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                holder.actionView.setBackgroundResource(0);
            }
        }
    }

    /**
     * onImageClick is called by both row click listeners with the row's image view.
     */
    public interface ItemClickListener {
        void onMerchandiseClick(Merchandise goodInfo);

        void onImageClick(ImageView view, Merchandise merchandise);
    }

}
