/*
 * Renders an ordinary product row in an order detail list, with price, quantity, tagged title,
 * specification and return mark. createView inflates the row once and keeps a MerchInfoHolder in
 * the view tag; bindItem then rebinds on every call from the adapter's MerchandiseItem. bindTitle
 * builds the title from an optional tag label and the item name. bindReturnMark positions and
 * fills the return mark and reads the specification's visibility, so it runs last. index decides
 * whether the row may show its top separator.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.ResourceUtils;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.ImageUrlResizer;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.common.bean.newbean.MerchandiseMainOfReturnGoodsMark;
import com.calmebex.market.order.adapter.orderdetail.item.MerchandiseItem;

import com.lidroid.xutils.BitmapUtils;

public class MerchInfoAdapter extends OrderDetailBaseAdapter {
    private SpannableString freshMark;
    /**
     * Row index within its group; only 0 lets the top separator appear.
     */
    private int index;
    /**
     * Loader supplied by the caller, used for the product image and the return-mark icon.
     */
    private BitmapUtils imageLoader;

    public MerchInfoAdapter(int index, Context context, MerchandiseItem holder, BitmapUtils imageLoader) {
        super(context, holder);
        this.index = index;
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(View contentView, int position, Context context) {
        MerchInfoHolder viewHolder = null;
        // With no recycled view, the row is inflated and its children looked up once, then the
        // holder is stored as the tag for reuse.
        if (contentView == null) {
            viewHolder = new MerchInfoHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_merch_info, null);
            viewHolder.wrapper = (LinearLayout) contentView.findViewById(R.id.ll_wrapper_frm);
            viewHolder.topLine = contentView.findViewById(R.id.merch_top_line);
            viewHolder.merchImage = (ImageView) contentView.findViewById(R.id.merchImage);
            viewHolder.merchTitle = (TextView) contentView.findViewById(R.id.merchTitle);
            viewHolder.merchPrice = (TextView) contentView.findViewById(R.id.merchPrice);
            viewHolder.buyNum = (TextView) contentView.findViewById(R.id.buyNum);
            viewHolder.specification = (TextView) contentView.findViewById(R.id.merch_specification);

            //退货标示信息
            viewHolder.returnMarkLayout = (LinearLayout) contentView.findViewById(R.id.ll_flag_return_mark);
            viewHolder.returnMarkIcon = (ImageView) contentView.findViewById(R.id.iv_return_mark);
            viewHolder.returnMarkText = (TextView) contentView.findViewById(R.id.tv_return_mark);
            contentView.setTag(viewHolder);
        } else {
            // For a recycled row the tag must be a MerchInfoHolder, or this cast fails.
            viewHolder = (MerchInfoHolder) contentView.getTag();
        }

        // Binding is skipped when the holder item is null.
        MerchandiseItem item = (MerchandiseItem) getHolder();
        if (item != null) {
            bindItem(viewHolder, item);
        }
        return contentView;
    }

    /**
     * Writes nothing unless both the main and the detail records exist.
     */
    public void bindItem(MerchInfoHolder viewHolder, MerchandiseItem item) {
        MerchandiseMain merMain = item.getMain();
        MerchandiseDetail detail = item.getDetail();
        if (detail != null && merMain != null) {
            viewHolder.buyNum.setText(FNApplication.getContext().getString(
                    R.string.my_order_detail_merch_count,
                    detail.getQty()));
            String merchImageUrl = detail.getIt_pic();
            // A path that isHttpUrl rejects is prefixed with getPicUrlBase() by plain
            // concatenation: base "B/" and pic "p.jpg" give "B/p.jpg".
            if (!ImageUrlResizer.isHttpUrl(merchImageUrl)) {
                merchImageUrl = merMain.getPicUrlBase() + detail.getIt_pic();
            }
            // The placeholder and failure images are set on the shared loader before each display.
            imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
            imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
            imageLoader.display(viewHolder.merchImage, formatText(merchImageUrl, item.isMall()));
            // Here the price comes from the detail record, not the main record.
            viewHolder.merchPrice.setText(context.getString(R.string.my_order_detail_order_price_format,
                    detail.getSm_price()));
            bindTitle(viewHolder.merchTitle, detail);
            // Reset to empty and hidden for recycled rows, then shown only when the specification
            // is non-empty.
            viewHolder.specification.setText("");
            viewHolder.specification.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(detail.getSpecificate())) {
                viewHolder.specification.setText(detail.getSpecificate());
                viewHolder.specification.setVisibility(View.VISIBLE);
            }
            // A fresh listener on each bind carries this row's current item and detail.
            viewHolder.wrapper.setOnClickListener(new MerchInfoClickListener(this, item, detail));
            // Examples: index 0 at position 3 shows the line; index 0 at position 1 leaves it
            // unchanged; any other index hides it.
            if (index == 0) {
                if(item.getPosition() > 1) {
                    viewHolder.topLine.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.topLine.setVisibility(View.GONE);
            }
            // Runs after the specification is set, because the mark's alignment reads its
            // visibility.
            bindReturnMark(viewHolder, detail);
        }
    }

    /**
     * Places the return mark, then fills it only when the detail has one. Without a mark, the mark
     * layout is hidden.
     */
    private void bindReturnMark(MerchInfoHolder viewHolder, MerchandiseDetail item) {
        if (item != null) {
            MerchandiseMainOfReturnGoodsMark returnGoodsMark = item.getReturnGoodsMark();
            // The cast requires a RelativeLayout parent for the mark layout, and the params are
            // changed in place.
            RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) viewHolder.returnMarkLayout.getLayoutParams();
            // Without a specification line, the mark is bottom-aligned to the image; otherwise an
            // anchor of 0 clears that rule.
            if (viewHolder.specification.getVisibility() == View.GONE) {
                rel.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.merchImage);
            } else {
                rel.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            }
            if (returnGoodsMark != null) {
                viewHolder.returnMarkLayout.setVisibility(View.VISIBLE);
                // An isReturnGoods of 1 gives black text; any other value gives light grey.
                if (returnGoodsMark.getIsReturnGoods() == 1) {
                    viewHolder.returnMarkText.setTextColor(ResourceUtils.getInstance().getResources(getContext()).getColor(R.color.color_black));
                } else {
                    viewHolder.returnMarkText.setTextColor(ResourceUtils.getInstance().getResources(getContext()).getColor(R.color.color_light_grey));
                }
                viewHolder.returnMarkText.setText(returnGoodsMark.getIsReturnGoodsMsg());
                // The icon is reset before the new load, so a recycled row does not show the
                // previous icon meanwhile.
                viewHolder.returnMarkIcon.setImageResource(R.color.backgroundColor);
                imageLoader.display(viewHolder.returnMarkIcon, returnGoodsMark.getIsReturnGoodsIcon());
            } else {
                viewHolder.returnMarkLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindTitle(TextView productTitle, MerchandiseDetail item) {
        // Cleared first because the title is built entirely by appends.
        productTitle.setText("");
        String tagName = item.getTags_name();
        // A non-empty tag name becomes a label from my_order_detail_merch_tags, in white on
        // 0xffdb384c, followed by two spaces.
        if (tagName != null && tagName.length() > 0) {
            SpannableString span1 = new SpannableString(context.getString(R.string.my_order_detail_merch_tags, tagName));
            span1.setSpan(new BackgroundColorSpan(0xffdb384c), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            productTitle.append(span1);
            productTitle.append("  ");
        }
        // freshMark is never assigned, so guard against appending null
        if (item.getIs_fresh_prod() == 1 && freshMark != null) {
            productTitle.append(freshMark);
        }
        // The item name always ends the title: tag "T" and name "N" give the tag label, two
        // spaces, then "N".
        productTitle.append(item.getItname());
    }

    /**
     * Child views cached as the row's tag.
     */
    protected class MerchInfoHolder {
        LinearLayout wrapper;
        View topLine;
        ImageView merchImage;

        //退货标示信息
        LinearLayout returnMarkLayout;
        ImageView returnMarkIcon;
        TextView returnMarkText;

        TextView merchTitle;
        TextView merchPrice;
        TextView specification;
        TextView buyNum;
    }

}
