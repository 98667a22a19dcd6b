/*
 * Renders a warranty row in an order detail: image, a title with an optional tag label, a warranty
 * mark, an optional price, and the quantity. createView caches child views in a WarrantyHolder tag
 * and binds from the adapter's WarrantyItem. Image, name and price come from the main record; tag,
 * warranty, price flag and quantity come from the detail. bindWarranty turns the detail's warranty
 * into a single bordered tag drawn by TagSpanHelper, and bindTitle composes the title.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.ImageUrlResizer;
import com.calmebex.market.common.bean.newbean.MTag;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.common.bean.newbean.OrderWarranty;
import com.calmebex.market.order.adapter.orderdetail.item.WarrantyItem;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class WarrantyAdapter extends OrderDetailBaseAdapter {

    /**
     * Constructor context; WarrantyClickListener starts its activity through this field.
     */
    Context mContext;
    private BitmapUtils imageLoader;

    public WarrantyAdapter(Context context, WarrantyItem holder, BitmapUtils imageLoader) {
        super(context, holder);
        this.mContext = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(View contentView, int position, Context context) {
        WarrantyHolder viewHolder = null;
        if (contentView == null) {
            viewHolder = new WarrantyHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_warranty, null);
            viewHolder.merchImage = (ImageView) contentView.findViewById(R.id.merchImage);
            viewHolder.merchPrice = (TextView) contentView.findViewById(R.id.merchPrice);
            viewHolder.buyNum = (TextView) contentView.findViewById(R.id.buyNum);
            viewHolder.merchTitle = (TextView) contentView.findViewById(R.id.merchTitle);
            viewHolder.tvTag = (TextView) contentView.findViewById(R.id.tvTag);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (WarrantyHolder) contentView.getTag();
        }

        WarrantyItem item = (WarrantyItem) getHolder();
        if (item != null) {
            MerchandiseDetail detail = item.getDetail();
            MerchandiseMain merMain = item.getMain();
            // Nothing is bound without a main record, and the detail-based parts also need the
            // detail.
            if (merMain != null) {
                // The image comes from the main record's it_pic. A value that isHttpUrl rejects is
                // prefixed with the base by plain concatenation.
                String merchImageUrl = merMain.getIt_pic();
                if (!ImageUrlResizer.isHttpUrl(merchImageUrl)) {
                    merchImageUrl = merMain.getPicUrlBase() + merMain.getIt_pic();
                }
                imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
                imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
                imageLoader.display(viewHolder.merchImage, merchImageUrl);

                if (detail != null) {
                    // 保修信息
                    bindWarranty(context, detail.getYanBao(), viewHolder.tvTag);
                    // 商品信息
                    bindTitle(context, merMain, viewHolder.merchTitle, detail.getTags_name());
                    // The price is shown only when is_show_price equals 1; any other value clears
                    // it.
                    if (detail.getIs_show_price() != 1) {
                        viewHolder.merchPrice.setText("");
                    } else {
                        viewHolder.merchPrice.setText(context.getString(R.string.my_order_detail_order_price_format,
                                Utils.formatPrice(merMain.getSm_price(), false, true)));
                    }
                    viewHolder.buyNum.setText(FNApplication.getContext().getString(R.string.my_order_detail_merch_count, detail.getQty()));
                    // The whole row is clickable and bound to the current detail.
                    contentView.setOnClickListener(new WarrantyClickListener(this, context, detail));
                }
            }
        }
        return contentView;
    }

    /**
     * Does nothing when the warranty is null, leaving tvTag as it was.
     */
    private void bindWarranty(Context context, OrderWarranty mWarranty, TextView tvTag) {
        if (mWarranty != null) {
            List<MTag> list = new ArrayList<>();
            MTag tag = new MTag();
            // White fill, with text and border both in the warranty's mark color; the tag name is
            // the mark text.
            tag.setBgColor("#FFFFFF");
            tag.setColor(mWarranty.getYanBaoMarkColor());
            tag.setBordercolor(mWarranty.getYanBaoMarkColor());
            tag.setForm(3);
            tag.setName(mWarranty.getYanBaoMark());
            list.add(tag);
            // The one-tag list is passed with an empty string and false.
            TagSpanHelper.setLeadingTagsWithFlag(context, tvTag, list, "", false);
        }
    }

    /**
     * Builds the title in a SpannableStringBuilder and sets it once. The name comes from
     * main.getSm_name(), so main must be non-null.
     */
    private void bindTitle(Context context, MerchandiseMain main, TextView merchTitle, String tagName) {
        merchTitle.setText("");
        SpannableStringBuilder title = new SpannableStringBuilder();
        // A non-empty tag name adds the tag label in white on 0xffdb384c, plus two spaces, ahead
        // of the name.
        if (tagName != null && tagName.length() > 0) {
            SpannableString span1 = new SpannableString(context.getString(R.string.my_order_detail_merch_tags, tagName));
            span1.setSpan(new BackgroundColorSpan(0xffdb384c), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.append(span1);
            title.append("  ");
        }
        title.append(main.getSm_name());
        merchTitle.setText(title);
    }

    /**
     * Child views cached as the row's tag.
     */
    static class WarrantyHolder {
        ImageView merchImage;
        TextView merchTitle;
        TextView tvTag;
        TextView merchPrice;
        TextView buyNum;
    }

}
