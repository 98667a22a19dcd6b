/*
 * Binds merchandise rows: image, name with type tags, price, supplier or overseas line, picture
 * tag, text tags, good-rate line and a sale-type button. getView reuses rows through a holder
 * stored under tag_first and stores the bound item under tag_second. It then runs the bind helpers
 * in order and ends with bindSaleType, which picks whether the action button or the add-cart image
 * shows. Taps on both buttons reach imageClickListener through the listener classes. Any exception
 * while binding is printed and the row is returned as it stands.
 */
package com.calmebex.market.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.Overseas;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;
import com.galnozo.util.Recyclable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Map;

/**
 *          商品列表适配器
 */
@SuppressLint({"InflateParams"})
public class MerchandiseListAdapter extends BaseCouponAdapter implements Recyclable {
    // Called for taps on both the add-cart image and the action button, with the row's image view
    // and the bound merchandise.
    public interface OnImageClickListener {
        void onImageClick(ImageView imageView, Merchandise merchandise);
    }

    // Holds one row's child views, found once at inflation and reused on every later bind. The
    // click listener classes read its image field.
    public class MerchandiseViewHolder {
        SimpleDraweeView image;
        TextView         name;
        TextView         price;
        TextView         supplier;
        TextView         tags;//文字标签
        TextView         actionButton;
        ImageView        addCartButton;
        TextView         commentDetail;
        TextView         exclusiveTag;//专卖标签
    }

    private final Map<String, SoftReference<Bitmap>> bitmapCache      = new android.support
            .v4.util.ArrayMap<String, SoftReference<Bitmap>>();
    private final Handler                            handler          = new Handler(Looper
            .getMainLooper());
    // Passed to getSm_picAbs when building each image URL. It stays null unless setBaseUrl is
    // called.
    private       String                             baseUrl;
    private final DisplayMetrics                     displayMetrics;
    // Package-private so the click listener classes can read it. When it is null, taps do nothing.
    OnImageClickListener imageClickListener;

    public MerchandiseListAdapter(Context context, ArrayList<Merchandise> list) {
        super(context);
        // Assigns the inherited list field directly.
        this.list = list;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Merchandise merchandise = null;
        try {
            // The cast expects the list to hold Merchandise. Any other type throws
            // ClassCastException, which the catch below absorbs.
            merchandise = (Merchandise) list.get(position);
            MerchandiseViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.common_mer_list_item, null);
                FontUtils.applyDefaultFont((ViewGroup) convertView.findViewById(R.id.root), context);
                holder = new MerchandiseViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img);
                holder.price = (TextView) convertView.findViewById(R.id.sm_price);
                holder.tags = (TextView) convertView.findViewById(R.id.layout_tags);
                holder.actionButton = (TextView) convertView.findViewById(R.id.action);
                holder.addCartButton = (ImageView) convertView.findViewById(R.id.add_cart);
                holder.supplier = (TextView) convertView.findViewById(R.id.tv_supplier);
                holder.commentDetail = (TextView) convertView.findViewById(R.id.tv_comment_detail);
                holder.exclusiveTag = (TextView) convertView.findViewById(R.id.tv_exclusive_tag);
                // Kept under a resource-id key so the row's tag_second slot stays free for the
                // bound merchandise.
                convertView.setTag(R.id.tag_first, holder);
            } else {
                holder = (MerchandiseViewHolder) convertView.getTag(R.id.tag_first);
            }
            // Updated on every bind, so anything that reads tag_second gets the row's current
            // item.
            convertView.setTag(R.id.tag_second, merchandise);
            String url = merchandise.getSm_picAbs(baseUrl);

            //为了增加效率 防止重复绑定url
            Object oldUrlObject = holder.image.getTag();
            if (oldUrlObject == null || !oldUrlObject.equals(url)) {
                holder.image.setImageURI(Uri.parse(url));
                holder.image.setTag(url);
            }

            //绑定tag名称
            ArrayList<MTag> type_tags = merchandise.getType_tags();
            // Without type tags the plain name is set, and the plain string replaces any tag spans
            // left from a recycled row.
            if (Utils.isEmpty(type_tags)) {
                holder.name.setText(merchandise.getSm_name());
            } else {
                TagSpanHelper.setLeadingTags(context, holder.name, type_tags, merchandise
                        .getSm_name());
            }
            bindShopInfo(holder, merchandise);
            // The pattern accepts an optional sign, then digits with an optional fraction, or a
            // bare fraction such as ".5". For example, "12.50" or "-3" goes to the price
            // formatter, while text such as "N/A" is shown unchanged.
            if (merchandise.getSm_price().matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")){
                Utils.setPriceTextClearingDefault(holder.price, merchandise.getSm_price(), 2);
            }else holder.price.setText(merchandise.getSm_price());

            bindPicTags(holder, merchandise);
            bindTags(holder, merchandise);
            //好评率
            bindComment(merchandise, holder);

            // Both listeners are rebuilt on each bind and capture this row's holder and current
            // merchandise.
            holder.addCartButton.setOnClickListener(new MerchandiseImageClickListener(this, holder, merchandise));
            holder.actionButton.setOnClickListener(new MerchandiseActionClickListener(this, holder, merchandise));

            //按销售类型设置按钮的显示与可点击状态
            bindSaleType(holder, merchandise);
        } catch (Exception e) {
            // The failure is only printed, so the row comes back bound up to the step that threw.
            e.printStackTrace();
        }
        return convertView;
    }

    // Without overseas text and global tags, the supplier line shows the shop name if it is
    // non-blank, else the distribution tip name, else it is hidden but keeps its space. Otherwise
    // the line shows the overseas text, led by global tags when there are any. The text color
    // comes from the overseas color and falls back to #999999 when it is absent or empty.
    private void bindShopInfo(MerchandiseViewHolder holder, Merchandise merchandise) {
        String overseasDelivery = "";
        String colorStr = "#999999";
        Overseas overseas = merchandise.getOverseas();
        if (overseas != null) {
            overseasDelivery = overseas.getOverseasDelivery();
            colorStr = overseas.getColor();
            if (Utils.isEmpty(colorStr)) colorStr = "#999999";
        }

        ArrayList<MTag> global_tag = merchandise.getGlobal_tag();
        // Color.parseColor throws IllegalArgumentException on a malformed string, and getView
        // catches it.
        holder.supplier.setTextColor(Color.parseColor(colorStr));
        if (Utils.isEmpty(overseasDelivery) && Utils.isEmpty(global_tag)) {

            if (merchandise.getShop_info() != null
                    && merchandise.getShop_info().getName() != null
                    && !"".equals(merchandise.getShop_info().getName().trim())) {
                holder.supplier.setVisibility(View.VISIBLE);
                holder.supplier.setText(merchandise.getShop_info().getName());
            } else if (merchandise.getDistribution_tips() != null
                    && merchandise.getDistribution_tips().getName() != null
                    && !"".equals(merchandise.getDistribution_tips().getName().trim())) {
                holder.supplier.setVisibility(View.VISIBLE);
                holder.supplier.setText(merchandise.getDistribution_tips().getName());
            } else {
                holder.supplier.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.supplier.setVisibility(View.VISIBLE);
            if (Utils.isEmpty(global_tag)) {
                holder.supplier.setText(overseasDelivery);
            } else {
                TagSpanHelper.setLeadingTags(context, holder.supplier, global_tag, overseasDelivery);
            }
        }
    }

    // The exclusive tag shows only when pic tags exist and the first one has a non-empty rlink. In
    // that case the whole tag list is drawn as leading spans with no trailing text.
    private void bindPicTags(MerchandiseViewHolder holder, Merchandise merchandise) {
        ArrayList<MTag> dataArr = merchandise.getPic_tags();

        if (!Utils.isEmpty(dataArr)) {
            holder.exclusiveTag.setVisibility(View.VISIBLE);
            //区分要不要链接  若为"" 隐藏
            if (!Utils.isEmpty(merchandise.getPic_tags().get(0).getRlink())) {
                TagSpanHelper.setLeadingTags(context, holder.exclusiveTag, dataArr, "");
            } else
                holder.exclusiveTag.setVisibility(View.GONE);
        } else
            holder.exclusiveTag.setVisibility(View.GONE);
    }


    /**
     * 绑定文字标签，详情
     */
    private void bindTags(MerchandiseViewHolder holder, Merchandise merchandise) {

        // Appends small tags and then tags, skipping null entries, and draws them before the tip.
        // When no non-null tags remain, the tip alone is set. The loops need both lists non-null,
        // and a null list there throws an exception that getView catches.
        ArrayList<MTag> keywordsData = merchandise.getSmall_tags();
        ArrayList<MTag> tagData = merchandise.getTags();
        String tip = merchandise.getTip();

        //三者均为空时隐藏
        if (Utils.isEmpty(keywordsData) && Utils.isEmpty(tagData) && Utils.isEmpty(tip)) {
            // INVISIBLE, unlike GONE, keeps the line's space in the layout.
            holder.tags.setVisibility(View.INVISIBLE);
        } else {
            holder.tags.setVisibility(View.VISIBLE);
            ArrayList<MTag> data = new ArrayList<MTag>();

            for (MTag m : keywordsData) {
                if (m != null) data.add(m);
            }
            for (MTag m : tagData) {
                if (m != null) data.add(m);
            }
            if (!Utils.isEmpty(data)) {
                TagSpanHelper.setLeadingTags(context, holder.tags, data, tip);
            } else {
                holder.tags.setText(tip);
            }
        }
    }

    /**
     * 处理好评率
     */
    private void bindComment(Merchandise mer, MerchandiseViewHolder holder) {

        // A null or empty rate hides the line but keeps its space. Otherwise the text is the
        // localized prefix string followed by the raw rate, for example the prefix followed by
        // "98%".
        String result = mer.getGoodRate();
        if (result == null || result.length() <= 0) {
            holder.commentDetail.setVisibility(View.INVISIBLE);
        } else {
            holder.commentDetail.setVisibility(View.VISIBLE);
            String goodRate = context.getString(R.string.mer_comment_favorable_rate_str);
            holder.commentDetail.setText(goodRate + result);
        }
    }


    /**
     * 根据销售类型设置按钮状态
     */
    private void bindSaleType(MerchandiseViewHolder holder, Merchandise mer) {

        // Sale types 0, 2 and 3 show the add-cart image. Type 1 shows an enabled red action button
        // labeled with the sale type name, and 4 to 7 show a disabled gray one. Any other value
        // changes nothing, so a recycled row keeps its previous item's button state.
        switch (mer.getSaleType()) {
            case 0:
            case 2:
            case 3:
                bindAction(holder, null, false);
                break;
            case 1:
                bindAction(holder, mer.getSaleTypeName(), true);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                bindAction(holder, mer.getSaleTypeName(), false);
                break;
            default:
                break;
        }
    }

    /**
     * @param holder       控件
     * @param title        按钮文案，为null时显示购物车按钮
     * @param isClickIable 是否可点击
     */
    private void bindAction(MerchandiseViewHolder holder, String title, boolean isClickIable) {
        // A null title hides the action button and shows the add-cart image, and any title does
        // the reverse. After each call exactly one of the two is visible.
        if (title == null) {
            holder.actionButton.setVisibility(View.GONE);
            holder.actionButton.setEnabled(isClickIable);
            holder.addCartButton.setVisibility(View.VISIBLE);
        } else {
            //设置控件互斥
            holder.addCartButton.setVisibility(View.GONE);
            holder.actionButton.setText(title);
            holder.actionButton.setVisibility(View.VISIBLE);
            if (isClickIable) {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.actionButton.setBackgroundResource(R.drawable.round_corner_red);
            } else {
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.gray_c));
                // Resource 0 clears the background, leaving only the gray text.
                holder.actionButton.setBackgroundResource(0);
            }
        }
    }

    @Override
    public void recycle() {
        // Recycles each cached bitmap that its soft reference still holds and that is not already
        // recycled. References the VM has cleared are skipped.
        for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
            Bitmap b = entry.getValue().get();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }
}
