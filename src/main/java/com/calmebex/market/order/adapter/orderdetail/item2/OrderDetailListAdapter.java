/*
 * Builds and fills one full product row of the order-detail list for a MerchandiseItem. createView
 * inflates the row once, keeps its child views in a MerchDetailTitleViewHolder stored in the
 * view's tag, and passes reused rows directly to bindData. bindData writes count, image, a
 * composed title, specification, price and top line, and wires a MerchandiseClickListener to the
 * row wrapper. It finishes with the return-goods mark, whose alignment depends on the
 * specification view's final visibility. bindTitle builds the title from optional styled tags, an
 * optional fresh-product mark held in freshMark, and the product name.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

/**
 * @描述 订单详情——所有商品信息适配器
 */
public class OrderDetailListAdapter extends OrderDetailBaseAdapter {

    /**
     * Prefix appended before the product name for fresh products; bindTitle skips it when it is
     * empty.
     */
    private SpannableString freshMark;
    /**
     * Supplied at construction and used for both the product image and the return-mark icon.
     */
    private BitmapUtils imageLoader;

    public OrderDetailListAdapter(Context context, MerchandiseItem holder,
            BitmapUtils imageLoader) {
        super(context, holder);
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(View convertView, int position, Context context) {

        MerchDetailTitleViewHolder merchDetailTitleViewHolder;

        // Inflation and view lookup happen only for a new row; a reused row supplies its cached
        // holder through the tag.
        if (convertView == null) {
            merchDetailTitleViewHolder = new MerchDetailTitleViewHolder();//控件组合类
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_order_detail_merch_info, null);
            // 线
            merchDetailTitleViewHolder.topLine = convertView.findViewById(R.id.merch_top_line);
            // 产品包裹层布局
            merchDetailTitleViewHolder.wrapperLayout = (LinearLayout) convertView.findViewById(R.id.ll_wrapper_frm);
            // 产品图
            merchDetailTitleViewHolder.imageView = (ImageView) convertView.findViewById(R.id.merchImage);
            // 产品标题
            merchDetailTitleViewHolder.titleView = (TextView) convertView.findViewById(R.id.merchTitle);
            // 规格
            merchDetailTitleViewHolder.specificationView = (TextView) convertView.findViewById(R.id.merch_specification);
            // 价格
            merchDetailTitleViewHolder.priceView = (TextView) convertView.findViewById(R.id.merchPrice);
            // 订购数量
            merchDetailTitleViewHolder.buyNumView = (TextView) convertView.findViewById(R.id.buyNum);
            // 退货标识
            merchDetailTitleViewHolder.returnMarkLayout = (LinearLayout) convertView.findViewById(R.id.ll_flag_return_mark);
            merchDetailTitleViewHolder.returnMarkIcon = (ImageView) convertView.findViewById(R.id.iv_return_mark);
            merchDetailTitleViewHolder.returnMarkText = (TextView) convertView.findViewById(R.id.tv_return_mark);

            convertView.setTag(merchDetailTitleViewHolder);
        } else {
            merchDetailTitleViewHolder = (MerchDetailTitleViewHolder) convertView.getTag();
        }

        // Without an item the view is returned unbound and keeps any earlier content.
        MerchandiseItem holder = (MerchandiseItem) getHolder();

        if (holder != null) {
            bindData(merchDetailTitleViewHolder, holder);
        }

        return convertView;
    }

    /**
     * Rebinds every row field from the item so a reused holder can serve another item; returns
     * without changes if either the main or the detail record is null.
     */
    public void bindData(MerchDetailTitleViewHolder merchDetailTitleViewHolder, MerchandiseItem holder) {

        final MerchandiseMain main = holder.getMain();
        final MerchandiseDetail detail = holder.getDetail();
        if (detail == null || main == null) {
            return;
        }

        // 显示商品数量
        merchDetailTitleViewHolder.buyNumView.setText(FNApplication.getContext().getString(
                R.string.my_order_detail_merch_count,
                detail.getQty()));

        // 显示商品图片
        String imageUrl = detail.getIt_pic();
        // A non-HTTP value is treated as a relative path and prefixed with getPicUrlBase() by
        // plain concatenation, e.g. base B and p/1.jpg give Bp/1.jpg; formatText then applies the
        // mall flag.
        if (!ImageUrlResizer.isHttpUrl(imageUrl)) {
            imageUrl = main.getPicUrlBase() + detail.getIt_pic();
        }

        imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
        imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
        imageLoader.display(merchDetailTitleViewHolder.imageView, formatText(imageUrl, holder.isMall()));

        // 显示商品标题
        this.bindTitle(merchDetailTitleViewHolder.titleView, detail);

        // 显示商品规格，是否显示商品规格
        merchDetailTitleViewHolder.specificationView.setText("");
        // Reset to empty and hidden before the check, so a specification from an earlier item
        // cannot remain on a reused row.
        merchDetailTitleViewHolder.specificationView.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(detail.getSpecificate())) {
            merchDetailTitleViewHolder.specificationView.setText(detail.getSpecificate());
            merchDetailTitleViewHolder.specificationView.setVisibility(View.VISIBLE);
        }

        // 显示商品价格
        merchDetailTitleViewHolder.priceView.setText(context.getString(
                R.string.my_order_detail_order_price_format,
                detail.getSm_price()));

        // 设置商品监听事件
        merchDetailTitleViewHolder.wrapperLayout.setOnClickListener(new MerchandiseClickListener(this, holder, detail));

        // 设置商品包裹层属性
        if (holder.getPosition() > 1) {
            // Only positions above 1 change the line; for 0 and 1 its visibility stays as the
            // layout or an earlier bind set it.
            merchDetailTitleViewHolder.topLine.setVisibility(View.VISIBLE);
        }

        // 显示退货标识
        this.bindReturnGoodsMark(merchDetailTitleViewHolder, detail);
    }

    // 显示退货标识
    private void bindReturnGoodsMark(MerchDetailTitleViewHolder merchDetailTitleViewHolder, MerchandiseDetail merchandiseDetail) {
        // Runs after the specification is bound, because the mark's bottom alignment is chosen
        // from that view's visibility.
        if (merchandiseDetail != null) {

            MerchandiseMainOfReturnGoodsMark returnGoodsMark = merchandiseDetail.getReturnGoodsMark();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) merchDetailTitleViewHolder.returnMarkLayout.getLayoutParams();
            if (merchDetailTitleViewHolder.specificationView.getVisibility() == View.GONE) {
                // Without a specification line the mark aligns its bottom with the product image;
                // otherwise anchor 0 removes that alignment.
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.merchImage);
            } else {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            }

            // 该商品的退货标识
            if (returnGoodsMark != null) {
                merchDetailTitleViewHolder.returnMarkLayout.setVisibility(View.VISIBLE);
                // Only the value 1 gets black text; every other value gets light grey.
                if (returnGoodsMark.getIsReturnGoods() == 1) {
                    merchDetailTitleViewHolder.returnMarkText.setTextColor(
                            ResourceUtils.getInstance().getResources(getContext()).getColor(R.color.color_black));
                } else {
                    merchDetailTitleViewHolder.returnMarkText
                            .setTextColor(ResourceUtils.getInstance().getResources(getContext()).getColor(R.color.color_light_grey));
                }
                merchDetailTitleViewHolder.returnMarkText.setText(returnGoodsMark.getIsReturnGoodsMsg());
                // The placeholder replaces any icon left from an earlier item until the new one
                // loads.
                merchDetailTitleViewHolder.returnMarkIcon.setImageResource(R.color.backgroundColor);// 先用背景色占位
                imageLoader.display(merchDetailTitleViewHolder.returnMarkIcon, returnGoodsMark.getIsReturnGoodsIcon());
            } else {
                merchDetailTitleViewHolder.returnMarkLayout.setVisibility(View.GONE);
            }
        }
    }

    // 绑定商品标题、商品标签、新鲜商品标识
    private void bindTitle(TextView view, MerchandiseDetail detail) {

        // Cleared first because everything below only appends.
        view.setText("");
        String tags = detail.getTags_name();
        // For tags T and name N the title becomes the formatted tag string, with a fixed
        // background colour and white text over its whole length, then two spaces, then the
        // optional fresh mark, then N.
        if (!Utils.isEmpty(tags)) {
            SpannableString title = new SpannableString(context.getString(R.string.my_order_detail_merch_tags,
                tags));
            title.setSpan(new BackgroundColorSpan(0xFFDB384C), 0,
                title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0,
                title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(title);
            view.append("  ");
        }

        // The fresh mark is added only when the detail's flag is exactly 1 and a non-empty mark is
        // set.
        if (detail.getIs_fresh_prod() == 1 && !Utils.isEmpty(freshMark)) {
            view.append(freshMark);
        }
        view.append(detail.getItname());
    }

    /**
     * Child views of one inflated full product row, looked up once in createView and written by
     * bindData on every bind.
     */
    protected class MerchDetailTitleViewHolder {
        LinearLayout wrapperLayout;
        ImageView imageView;
        TextView titleView;
        TextView specificationView; // 产品规格
        TextView priceView;
        TextView buyNumView; // 产品数量
        View topLine; // 包裹层上边的线
        // 退货标识布局、Icon、文案
        LinearLayout returnMarkLayout;
        ImageView returnMarkIcon;
        TextView returnMarkText;
    }
}
