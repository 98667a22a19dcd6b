/*
 * Builds and fills one order-detail product row for a single MerchandiseItem. createView inflates
 * the row layout once, keeps its child views in a MerchDetailViewHolder stored as the view's tag,
 * and passes reused rows straight to bindData. bindData reads the item's main and detail records
 * and sets count, image, title, specification, price and top line. It then attaches a
 * MerchDetailClickListener that forwards taps to the item's action handler. The return-goods mark
 * is bound last, because its alignment depends on whether the specification line ended up visible.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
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

public class MerchDetailAdapter extends OrderDetailBaseAdapter {

    /**
     * Supplied at construction and used for both the product image and the return-mark icon; its
     * default images are set again on every bind.
     */
    private BitmapUtils imageLoader;

    public MerchDetailAdapter(Context context, MerchandiseItem entry,
                              BitmapUtils imageLoader) {
        super(context, entry);
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        MerchDetailViewHolder holder;
        // A null convertView means no reused row is offered, so the layout is inflated and its
        // child views are looked up once; a reused row takes the holder saved in its tag.
        if (convertView == null) {
            holder = new MerchDetailViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_detail_merch_info, null);
            // 线
            holder.topLine = convertView.findViewById(R.id.merch_top_line);
            // 产品包裹层
            holder.wrapperLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_wrapper_frm);
            // 产品图
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.merchImage);
            // 产品名
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.merchTitle);
            // 规格
            holder.specificationView = (TextView) convertView
                    .findViewById(R.id.merch_specification);
            // 价格
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.merchPrice);
            // 订购数量
            holder.buyNumView = (TextView) convertView
                    .findViewById(R.id.buyNum);
            // 退货标识
            holder.returnMarkLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_flag_return_mark);
            holder.returnMarkIcon = (ImageView) convertView
                    .findViewById(R.id.iv_return_mark);
            holder.returnMarkText = (TextView) convertView
                    .findViewById(R.id.tv_return_mark);

            // Storing the holder in the tag is what lets the else branch skip every findViewById
            // on reuse, so any view passed back here must have come from this method.
            convertView.setTag(holder);
        } else {
            holder = (MerchDetailViewHolder) convertView.getTag();
        }

        // With no item the row is returned unbound, so a reused row keeps whatever content it
        // showed before.
        MerchandiseItem entry = (MerchandiseItem) getHolder();

        if (entry != null) {
            bindData(holder, entry);
        }

        return convertView;
    }

    /**
     * Overwrites each row field from the item so the same holder can be rebound for a different
     * item; returns early, touching nothing, when either the main or the detail record is null.
     */
    public void bindData(MerchDetailViewHolder holder, MerchandiseItem entry) {

        final MerchandiseMain main = entry.getMain();
        final MerchandiseDetail detail = entry.getDetail();
        if (detail == null || main == null) {
            return;
        }

        // 显示商品数量
        holder.buyNumView.setText(FNApplication.getContext().getString(
                R.string.my_order_detail_merch_count,
                detail.getQty()));

        // 显示商品图片
        String imageUrl = detail.getIt_pic();
        // A value that is not an HTTP URL is treated as a relative path: for example p/1.jpg
        // becomes getPicUrlBase() followed directly by p/1.jpg, with no separator added. The
        // result then goes through formatText with the item's mall flag before display.
        if (!ImageUrlResizer.isHttpUrl(imageUrl)) {
            imageUrl = main.getPicUrlBase() + detail.getIt_pic();
        }

        imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
        imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
        imageLoader.display(holder.imageView, formatText(imageUrl, entry.isMall()));

        // 显示商品标题
        holder.titleView.setText(detail.getItname());

        // 显示商品规格，是否显示商品规格
        holder.specificationView.setText("规格： ");
        // Hidden first so a reused row never shows the previous item's specification; it becomes
        // visible only when piece_num is non-empty, for example piece_num 6 gives the text 规格： 6.
        holder.specificationView.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(detail.getPiece_num())) {
            holder.specificationView.append(detail.getPiece_num());
            holder.specificationView.setVisibility(View.VISIBLE);
        }

        // 是否为新鲜交易商品
        if (detail.getIs_fresh_prod() == 1) {
            applyFreshMark(holder.titleView);
        }

        // 显示商品价格
        holder.priceView.setText(context.getString(
                R.string.my_order_detail_order_price_format,
                detail.getSm_price()));

        // 设置商品监听事件
        holder.wrapperLayout.setOnClickListener(new MerchDetailClickListener(this, entry, detail));

        // 设置商品包裹层属性
        if (entry.getPosition() > 1) {
            // Only positions above 1 change the line; for positions 0 and 1 its visibility stays
            // as the layout or an earlier bind left it.
            holder.topLine.setVisibility(View.VISIBLE);
        }

        // 显示退货标识
        this.bindReturnGoodsMark(holder, detail);
    }

    // 显示退货标识
    private void bindReturnGoodsMark(MerchDetailViewHolder holder, MerchandiseDetail merchandiseDetail) {
        // Must run after the specification is bound, since the mark's bottom alignment is chosen
        // from the specification view's visibility.
        if (merchandiseDetail != null) {

            MerchandiseMainOfReturnGoodsMark returnGoodsMark = merchandiseDetail.getReturnGoodsMark();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.returnMarkLayout.getLayoutParams();
            // With no specification line the mark is bottom-aligned to the product image;
            // otherwise the ALIGN_BOTTOM rule gets anchor 0, which means no anchor.
            if (holder.specificationView.getVisibility() == View.GONE) {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.merchImage);
            } else {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            }

            // 该商品的退货标识
            if (returnGoodsMark != null) {
                holder.returnMarkLayout.setVisibility(View.VISIBLE);
                // Only a flag of exactly 1 gets black text; any other value, including 0, gets
                // light grey.
                if (returnGoodsMark.getIsReturnGoods() == 1) {
                    holder.returnMarkText.setTextColor(
                            ResourceUtils.getInstance().getResources(getContext()).getColor(R.color.color_black));
                } else {
                    holder.returnMarkText.setTextColor(
                            ResourceUtils.getInstance().getResources(getContext()).getColor(R.color.color_light_grey));
                }
                holder.returnMarkText.setText(returnGoodsMark.getIsReturnGoodsMsg());
                // The placeholder goes in before the load so a reused row does not keep the
                // previous item's icon while the new one is fetched.
                holder.returnMarkIcon.setImageResource(R.color.backgroundColor);// 先用背景色占位
                imageLoader.display(holder.returnMarkIcon, returnGoodsMark.getIsReturnGoodsIcon());
            } else {
                holder.returnMarkLayout.setVisibility(View.GONE);
            }
        }
    }

    // 新鲜交易商品标识，目前不做处理
    private void applyFreshMark(TextView title) {

    }

    /**
     * Child views of one inflated row, looked up once in createView and written through by
     * bindData on every bind.
     */
    protected class MerchDetailViewHolder {
        LinearLayout wrapperLayout;
        ImageView imageView;
        TextView titleView;
        TextView specificationView;// 产品规格
        TextView priceView;
        TextView buyNumView;// 产品数量
        View topLine;// 包裹层上边的线
        // 退货标识布局、Icon、文案
        LinearLayout returnMarkLayout;
        ImageView returnMarkIcon;
        TextView returnMarkText;
    }
}
