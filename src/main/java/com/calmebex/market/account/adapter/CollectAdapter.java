/*
 * Adapts a list of Merchandise items into list rows that show a picture, the name with leading
 * tags, a shop or overseas line, a price or points-plus-price, promotional tags and a cart or
 * sale-status control. getView inflates or reuses a row, keeps its views in a ViewHolder under
 * tag_first and the bound item under tag_second, then hands off to bindNameAndTags, bindPromoTags
 * and bindSaleButton. In check mode each row shows a checkbox, and checkedMap holds each
 * position's state; both getView and CollectCheckClickListener read and write that map. Per-row
 * click listeners forward to the MerchandiseListener and CheckListener set by the caller.
 * Name-icon bitmaps fetched through BitmapFetcher are held as soft references in bitmapCache, and
 * recycle() walks that cache to recycle them.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.calmebex.market.utils.TextUtil;
import com.calmebex.market.utils.Utils;
import com.galnozo.util.BitmapFetcher;
import com.galnozo.util.Recyclable;
import com.lidroid.xutils.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CollectAdapter extends BaseAdapter implements Recyclable {
    Context context;
    ArrayList<Merchandise> list;
    /**
     * Prefix joined directly to picture paths that lack "http", with no separator added, so it
     * must carry any trailing slash itself; while it is empty, no image load starts for such rows.
     */
    private String picUrlBase = "";
    MerchandiseListener merchandiseListener;
    CheckListener checkListener;
    /**
     * Checked state keyed by row position, not by item. getView adds false for positions it has
     * not seen, and resetCheckedMap rebuilds the map from the current list size.
     */
    private HashMap<Integer, Boolean> checkedMap;
    /**
     * While true, getView shows the checkbox and hides the operation layout. setCheckMode only
     * stores the flag, so rows change the next time the list view asks for them.
     */
    private boolean checkMode = false;
    /**
     * A single Animation instance is shared by every row. It is loaded in the constructor and
     * reloaded in getView if it is null.
     */
    private Animation checkInAnimation;
    private Animation slideInAnimation;
    private BitmapUtils imageLoader;
    /**
     * Keyed by icon URL. A soft reference can be cleared under memory pressure, so a lookup may
     * yield null and the icon is then fetched again.
     */
    final Map<String, SoftReference<Bitmap>> bitmapCache = new ArrayMap<String, SoftReference<Bitmap>>();
    /**
     * Main-looper handler passed to BitmapFetcher.fetch together with each ImageLoadCallback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Captured once so that dipToPx does not look up resources on every conversion.
     */
    private final DisplayMetrics displayMetrics;

    public interface CheckListener {
        void onCheckChanged();
    }

    /**
     * Loads both slide-in animations and the display metrics up front. picUrlBase stays empty
     * until setData supplies one.
     */
    public CollectAdapter(Context context, BitmapUtils imageLoader, ArrayList<Merchandise> list) {
        this.list = list;
        this.context = context;
        this.imageLoader = imageLoader;
        this.checkedMap = new HashMap<Integer, Boolean>();
        checkInAnimation = AnimationUtils.loadAnimation(context, R.anim.collect_check_slide_in_from_left);
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.collect_slide_in_from_left);

        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Swaps only the list reference and the base URL. Observers are not notified, and checkedMap
     * keeps the positions it already had.
     */
    public void setData(String picUrlBase, ArrayList<Merchandise> list) {
        this.picUrlBase = picUrlBase;
        this.list = list;
    }

    public void setMerchandiseListener(MerchandiseListener merchandiseListener) {
        this.merchandiseListener = merchandiseListener;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so the list view asks for no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set. Otherwise the position must lie within the list.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move when items before a row are removed.
        return position;
    }

    /**
     * View references found once when the row is inflated and stored on it under tag_first, so
     * reused rows skip findViewById.
     */
    public class ViewHolder {
        public TextView nameText;
        public TextView priceText;
        public ImageView image;
        public TextView shopText;
        public TextView tagsLayout;
        public CheckBox checkBox;
        public TextView buyPointText;
        public TextView extraText;
        public LinearLayout grayLayout;
        public TextView cartStatusText;
        public FrameLayout merchLayout;
        public FrameLayout opCollectLayout;
        public ImageView addCartButton;
        private TextView offText;
        private TextView exclusiveTag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (list != null && list.size() != 0) {

            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.my_collect_list_item, null);

                // Applied only at inflation. A reused row keeps the font it already has.
                FontUtils.applyDefaultFont((ViewGroup) view.findViewById(R.id.root), context);

                holder = new ViewHolder();

                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.checkBox = (CheckBox) view.findViewById(R.id.collect_check_btn);
                holder.image = (ImageView) view.findViewById(R.id.img);
                holder.shopText = (TextView) view.findViewById(R.id.tv_shop);
                holder.priceText = (TextView) view.findViewById(R.id.sm_price);
                holder.buyPointText = (TextView) view.findViewById(R.id.tv_buy_point);
                holder.exclusiveTag = (TextView) view.findViewById(R.id.tv_exclusive_tag);
                holder.tagsLayout = (TextView) view.findViewById(R.id.layout_tags);
                holder.cartStatusText = (TextView) view.findViewById(R.id.txt_shopcart);
                holder.addCartButton = (ImageView) view.findViewById(R.id.add_cart);
                holder.merchLayout = (FrameLayout) view.findViewById(R.id.collect_merch_layout);
                holder.opCollectLayout = (FrameLayout) view.findViewById(R.id.op_collect_merch);
                holder.offText = (TextView) view.findViewById(R.id.tv_off);
                holder.grayLayout = (LinearLayout) view.findViewById(R.id.layout_gray);

                // mutate() gives this row its own drawable state, so the alpha of 170 out of 255
                // (about 67 percent opaque) does not spread to other users of the same background
                // resource.
                holder.grayLayout.getBackground().mutate().setAlpha(170);

                view.setTag(R.id.tag_first, holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag(R.id.tag_first);
            }

            // Re-stored on every bind so that code holding the row view can recover the item it
            // currently shows.
            view.setTag(R.id.tag_second, list.get(position));

            if (checkMode) {
                // The checkbox is GONE only when this row was last drawn outside check mode, so
                // the slide-in plays once on entering the mode and not on every rebind.
                if (holder.checkBox.getVisibility() == View.GONE) { // 模式切换到编辑模式
                    if (checkInAnimation == null) {
                        checkInAnimation = AnimationUtils.loadAnimation(context, R.anim.collect_check_slide_in_from_left);
                    }
                    // Clearing first lets the shared animation restart on this view even if it was
                    // already running.
                    holder.checkBox.clearAnimation();
                    holder.checkBox.startAnimation(checkInAnimation);

                    if (slideInAnimation == null) {
                        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.collect_slide_in_from_left);
                    }
                    holder.merchLayout.clearAnimation();
                    holder.merchLayout.startAnimation(slideInAnimation);
                }
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.opCollectLayout.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.opCollectLayout.setVisibility(View.VISIBLE);
            }

            String imageUrl = list.get(position).getSm_pic();

            // Full URLs are used as they are. Other paths are appended to picUrlBase, so base "x/"
            // and path "a.jpg" load "x/a.jpg".
            if (imageUrl != null && imageUrl.contains("http")) {

                // The loader is shared, so the default images are set again before each display
                // call.
                imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
                imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
                imageLoader.display(holder.image, imageUrl);
            } else if (picUrlBase != null && picUrlBase.length() > 0) {

                imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
                imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
                imageLoader.display(holder.image, picUrlBase + imageUrl);
            }

            //显示下架蒙层
            if (list.get(position).getOff()) {
                holder.grayLayout.setVisibility(View.VISIBLE);
            } else {
                holder.grayLayout.setVisibility(View.GONE);
            }

            bindNameAndTags(holder.nameText, holder.shopText, holder.offText, list.get(position));

            // Cleared first so that the integral branch, which formats through
            // Utils.setIntegralPrice, never shows text left over from a reused row.
            holder.priceText.setText("");
            if (list.get(position).getIsIntegeral() == 1) {
                holder.buyPointText.setVisibility(View.VISIBLE);
                String point = list.get(position).getIntegeral_product_points();
                String price = list.get(position).getIntegeral_product_price();
                Utils.setIntegralPrice(holder.priceText, price, 2);
                String ponitTxt = context.getResources().getString(R.string.mer_buy_point, point);
                // The span starts just after the first "+" and covers the points digits plus one
                // more character. For example, with "+" at index 5 and point "120": start 6, len
                // 3, end 10. With no "+", indexOf gives -1, so start becomes 0.
                int start = ponitTxt.indexOf("+") + 1;
                int len = String.valueOf(point).length();
                int end = start + len + 1;
                Spannable sp = new SpannableString(ponitTxt);
                // AbsoluteSizeSpan takes pixels by default, so 18dp is converted first.
                sp.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 18)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_deep_red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.buyPointText.setText(sp);
            } else {
                holder.buyPointText.setVisibility(View.GONE);
                Utils.setPrice(holder.priceText, list.get(position).getSm_price(), 2);
            }

            bindPromoTags(holder.exclusiveTag, holder.tagsLayout, list.get(position));

            // Listeners are rebuilt on each bind so that they capture the current position and
            // holder rather than those of the row's earlier use.
            holder.addCartButton.setOnClickListener(new CollectAddCartClickListener(this, holder, position));

            holder.cartStatusText.setOnClickListener(new ItemClickListener(this, holder, position));

            bindSaleButton(holder, list.get(position));

            // A position with no entry is recorded as false, so every position that has been bound
            // has an entry afterwards.
            if (getCheckedMap() != null && getCheckedMap().get(position) != null) {
                holder.checkBox.setChecked(getCheckedMap().get(position));
            } else {
                holder.checkBox.setChecked(false);
                getCheckedMap().put(position, false);
            }
            holder.checkBox.setOnClickListener(new CollectCheckClickListener(this, holder, position));


        }
        return view;
    }

    /**
     * Returns the live map, so a caller's changes show up on the next bind.
     */
    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Rebuilds the map as false for positions 0 through size-1. A null or empty list leaves it
     * empty.
     */
    public void resetCheckedMap() {
        checkedMap.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                checkedMap.put(i, false);
            }
        }
    }

    public interface MerchandiseListener {
        void onImageClick(ImageView image, Merchandise merch);

        void onMerchandiseClick(Merchandise merch);
    }


    /**
     * Sets the text only when the remaining count reaches zero, so the name appears once with
     * every icon span in place. Callers pass the value they have just decremented.
     */
    void setTextWhenLoaded(TextView textView, SpannableStringBuilder builder, int pendingCount){
        if (pendingCount == 0)
            textView.setText(builder);
    }

    /**
     * Builds the name behind a run of spaces, with one icon span per tag. Each span covers only
     * the first of its two characters, so 3 tags give 6 spaces and spans [0,1), [2,3) and [4,5),
     * with a space between icons. Cached bitmaps are applied at once; the others are fetched and
     * finished in ImageLoadCallback.
     */
    private void bindNameWithIcons(final TextView textView, final Merchandise merch) {
        List<MTag> typeTags = merch.getType_tags();
        if (typeTags != null && !typeTags.isEmpty()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int size = typeTags.size();
            // two placeholder characters in front of the name for each tag icon
            char[] placeholders = new char[size * 2];
            Arrays.fill(placeholders, ' ');
            builder.append(new String(placeholders)).append(TextUtil.toDisplayText(merch.getSm_name()));
            // Starts at the tag count and is shared with the fetch callbacks. Cache hits count
            // down here, synchronously.
            AtomicInteger pendingCount = new AtomicInteger(typeTags.size());
            for (int i = 0; i < size; i++) {
                int start = i * 2;
                int end = i * 2 + 1;
                String url = typeTags.get(i).getRlink();
                SoftReference<Bitmap> reference = bitmapCache.get(url);
                Bitmap bitmap;
                if (reference == null) {
                    bitmap = null;
                } else {
                    bitmap = reference.get();
                }
                // A recycled bitmap, such as one freed by recycle(), is treated as a miss and
                // fetched again.
                if (bitmap != null && !bitmap.isRecycled()) {
                    CenteredImageSpan icon = new CenteredImageSpan(context, bitmap, 1);
                    Drawable drawable = icon.getDrawable();
                    Rect rawBounds = drawable.getBounds();
                    // The target height is the text size plus 2dp, and the width is scaled to
                    // match. For example, text 42px plus 6px (density 3) gives 48. Bounds of 36
                    // wide by 24 high give scale 2, so the icon becomes 72 by 48.
                    float scale = (textView.getTextSize() + dipToPx(2.0F))
                            / (float) (rawBounds.bottom - rawBounds.top);
                    drawable.setBounds(rawBounds.left, rawBounds.top, rawBounds.left
                            + Math.round(scale * (rawBounds.right - rawBounds.left)), rawBounds.top
                            + Math.round(textView.getTextSize() + dipToPx(2.0F)));
                    builder.setSpan(icon, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    setTextWhenLoaded(textView, builder, pendingCount.decrementAndGet());
                } else {
                    // The callback carries the shared builder, this slot's span range and the
                    // shared counter.
                    BitmapFetcher.getInstance().fetch(url,
                            new ImageLoadCallback(this, textView, builder, start, end, pendingCount, url), handler);
                }
            }
        } else {
            textView.setText(TextUtil.toDisplayText(merch.getSm_name()));
        }
    }

    /**
     * Shows the name with leading type tags. The line below it shows overseas delivery text or
     * global tags when either is present. Otherwise it falls back to the shop name, then to the
     * distribution tips name, and otherwise turns INVISIBLE. The off-sale label appears only for
     * items that are off.
     */
    private void bindNameAndTags(
            final TextView textView, TextView shopView, TextView offView, final Merchandise merch) {


        final ArrayList<MTag> tags = merch.getType_tags();
        if (Utils.isEmpty(tags)) {
            textView.setText(merch.getSm_name());
        } else {
            TagSpanHelper.setLeadingTags(context, textView, tags, merch.getSm_name());
        }

        String overseasDelivery = "";
        // The grey default applies when there is no overseas info, or when its color is empty.
        String innerColor = "#999999";
        Overseas overseas = merch.getOverseas();
        if (overseas != null) {
            overseasDelivery = overseas.getOverseasDelivery();
            innerColor = overseas.getColor();
            if (Utils.isEmpty(innerColor)) {
                innerColor = "#999999";
            }
        }
        final ArrayList<MTag> global_tag = merch.getGlobal_tag();
        shopView.setTextColor(Color.parseColor(innerColor));
        if (Utils.isEmpty(overseasDelivery) && Utils.isEmpty(global_tag)) {
            if (merch.getShop_info() != null && merch.getShop_info().getName() != null && !"".equals(merch.getShop_info().getName().trim())) {
                shopView.setVisibility(View.VISIBLE);
                shopView.setText(merch.getShop_info().getName());
            } else if (merch.getDistribution_tips() != null && merch.getDistribution_tips().getName() != null && !"".equals(merch.getDistribution_tips().getName().trim())) {
                shopView.setVisibility(View.VISIBLE);
                shopView.setText(merch.getDistribution_tips().getName());
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so rows keep the same height.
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


        if (merch.getOff()) {
            offView.setVisibility(View.VISIBLE);
            Drawable mDrawable = context.getResources().getDrawable(
                    R.drawable.icon_offline_pay_no_support);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon's intrinsic
            // size is applied first.
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
                    mDrawable.getIntrinsicHeight());
            offView.setCompoundDrawables(mDrawable, null, null, null);
            // The leading space separates the text from the icon.
            offView.setText(" " + context.getResources().getString(R.string.merchandise_offline));
            offView.setTextColor(context.getResources().getColor(
                    R.color.color_ff9600));
        } else {
            offView.setVisibility(View.GONE);
        }
    }

    private void bindPromoTags(TextView picTagsView, TextView smallTagsView, Merchandise merch) {
        // Runs when at least one of the four tag sources has content. Otherwise both views are
        // hidden.
        if ((merch.getSmall_tags() != null && merch.getSmall_tags().size() > 0)
                || (merch.getTip() != null && !"".equals(merch.getTip().trim()))
                || (merch.getTags() != null && merch.getTags().size() > 0)
                || (merch.getPic_tags() != null && merch.getPic_tags().size() > 0)) {

            ArrayList<MTag> picTags = merch.getPic_tags();
            if (!Utils.isEmpty(picTags)) {
                picTagsView.setVisibility(View.VISIBLE);
                // Pic tags are shown only when the first tag has an rlink, and they get no
                // trailing text.
                if (!Utils.isEmpty(merch.getPic_tags().get(0).getRlink())) {
                    TagSpanHelper.setLeadingTags(context, picTagsView, picTags, "");
                } else {
                    picTagsView.setVisibility(View.GONE);
                }
            } else {
                picTagsView.setVisibility(View.GONE);
            }

            ArrayList<MTag> smallTags = merch.getSmall_tags();
            ArrayList<MTag> tags = merch.getTags();
            String sTip = merch.getTip();
            if (Utils.isEmpty(smallTags) && Utils.isEmpty(tags) && Utils.isEmpty(sTip)) {
                smallTagsView.setVisibility(View.GONE);
            } else {
                smallTagsView.setVisibility(View.VISIBLE);
                // Small tags come before regular tags, and null entries are skipped. If every
                // entry was null, only the tip text is shown.
                ArrayList<MTag> tagsList = new ArrayList<MTag>();
                if (smallTags != null) for (MTag tag : smallTags) {
                    if (null != tag) {
                        tagsList.add(tag);
                    }
                }
                if (tags != null) for (MTag tag : tags) {
                    if (null != tag) {
                        tagsList.add(tag);
                    }
                }
                if (!Utils.isEmpty(tagsList)) {
                    TagSpanHelper.setLeadingTags(context, smallTagsView, tagsList, sTip);
                } else {
                    smallTagsView.setText(sTip);
                }
            }
        } else {
            picTagsView.setVisibility(View.GONE);
            smallTagsView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one TextView per tag to the container, with colors parsed from the tag. The same LP2
     * instance is given to every view, with a left margin of 4 raw pixels and a right margin of
     * 2dp. An empty list adds nothing.
     */
    public void addTagViews(ArrayList<MTag> tags,
                            LinearLayout container, LinearLayout.LayoutParams LP2) {
        if (tags.size() > 0) {
            for (MTag mtag : tags) {
                TextView tagView = new TextView(container.getContext());
                LP2.setMargins(4, 0, Utils.dip2px(
                        tagView.getContext(), 2), 0);
                tagView.setLayoutParams(LP2);
                tagView.setPadding(Utils.dip2px(
                        tagView.getContext(), 2), 0, Utils.dip2px(
                        tagView.getContext(), 2), 0); // sets the padding
                tagView.setText(mtag.getName());
                tagView.setTextColor(Color.parseColor(mtag.getColor()));
                tagView.setBackgroundColor(Color.parseColor(mtag.getBgColor()));
                // The unit defaults to sp, so this is 10sp.
                tagView.setTextSize(10);
                container.addView(tagView);
            }
        }
    }


    /**
     * Off-sale items get a disabled off_sale label with no background and no cart button.
     * Otherwise the sale type chooses a control. Types 0, 2 and 3 show the cart icon. Types 1, 9
     * and 11 show an enabled red label with the sale type name. Types 4, 5, 6, 7 and 10 show a
     * grey disabled label. Any other type changes nothing, so the views keep the state from their
     * last bind.
     */
    private void bindSaleButton(ViewHolder holder, Merchandise merchandise) {
        if (merchandise.getOff()) {
            holder.cartStatusText.setText(R.string.off_sale);
            holder.cartStatusText.setVisibility(View.VISIBLE);
            holder.cartStatusText.setEnabled(false);
            holder.cartStatusText.setTextColor(context.getResources().getColor(
                    R.color.color_light_grey));
            holder.cartStatusText.setBackgroundResource(0);
            holder.addCartButton.setVisibility(View.GONE);
        } else {
            switch (merchandise.getSaleType()) {
                case 0:
                case 2:
                case 3:
                    setSaleButton(holder, null, false);
                    break;

                case 1:
                case 9:
                case 11:
                    setSaleButton(holder, merchandise.getSaleTypeName(), true);
                    break;

                case 4:
                case 5:
                case 6:
                case 7:
                case 10:
                    setSaleButton(holder, merchandise.getSaleTypeName(), false);
                    break;
            }
        }
    }

    /**
     * A null text shows the add-cart image and hides the label. Otherwise it shows the label
     * instead, styled red and enabled when shoppable, or grey and disabled with no background when
     * not.
     */
    private void setSaleButton(ViewHolder holder, String saleButtonText,
                               boolean shoppable) {
        if (saleButtonText == null) { // 加入购物车
            holder.cartStatusText.setVisibility(View.GONE);
            holder.cartStatusText.setEnabled(shoppable);
            holder.addCartButton.setVisibility(View.VISIBLE);
        } else {
            holder.addCartButton.setVisibility(View.GONE);
            holder.cartStatusText.setText(saleButtonText);
            holder.cartStatusText.setVisibility(View.VISIBLE);

            if (shoppable) {
                holder.cartStatusText.setEnabled(true);
                holder.cartStatusText.setTextColor(context.getResources()
                        .getColor(R.color.white));
                holder.cartStatusText.setBackgroundResource(R.drawable.round_corner_red);
            } else {
                holder.cartStatusText.setEnabled(false);
                holder.cartStatusText.setTextColor(context.getResources()
                        .getColor(R.color.gray_c));
                holder.cartStatusText.setBackgroundResource(0);
            }
        }
    }

    /**
     * Converts with the captured display metrics. For example, 2dp at density 2.0 gives 4px.
     */
    final float dipToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    /**
     * Recycles every bitmap still held in the cache. The entries stay in the map, so later lookups
     * find recycled bitmaps and fetch them again.
     */
    @Override
    public void recycle() {
        for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
            Bitmap reference = entry.getValue().get();
            if (reference != null && !reference.isRecycled())
                reference.recycle();
        }
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }
}
