/*
 * Builds and fills one compact product row for a MerchMoreItem, using a view holder kept in the
 * view's tag. createView inflates the layout once and caches the child views in a
 * MerchMoreViewHolder. It then writes tags, count, image, name and specification from the item's
 * detail record. Tapping the row wrapper fires a MerchMoreClickListener built for the current
 * item.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.ImageUrlResizer;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.calmebex.market.order.adapter.orderdetail.item.MerchMoreItem;
import com.lidroid.xutils.BitmapUtils;

public class MerchMoreAdapter extends OrderDetailBaseAdapter {

    private BitmapUtils imageLoader;

    public MerchMoreAdapter(Context context, MerchMoreItem entry,
                            BitmapUtils imageLoader) {
        super(context, entry);
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        MerchMoreViewHolder holder;
        // Inflation and view lookup happen only when no reused row is offered; a reused row takes
        // its holder from the tag set below.
        if (convertView == null) {
            holder = new MerchMoreViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_detail_merch_more, null);
            // 产品包裹层
            holder.wrapperLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_wrapper_frm);
            // 产品图
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.merchImage);
            // 产品类型
            holder.typeView = (TextView) convertView
                    .findViewById(R.id.merchType);
            // 产品名
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.merchName);
            // 规格
            holder.specificationView = (TextView) convertView
                    .findViewById(R.id.merch_specification);
            // 产品数量
            holder.countView = (TextView) convertView
                    .findViewById(R.id.merchCount);

            convertView.setTag(holder);
        } else {
            holder = (MerchMoreViewHolder) convertView.getTag();
        }

        MerchMoreItem entry = (MerchMoreItem) getHolder();

        // Binding runs only when both the item and its detail exist; otherwise the row is returned
        // with whatever an earlier bind left in it.
        if (entry != null) {
            MerchandiseDetail detail = entry.getDetail();
            if (detail != null) {
                // 显示商品类型——标签
                String tags = detail.getTags_name();
                // The tag label is shown only for a non-null, non-empty string and hidden
                // otherwise, so reused rows do not keep a stale label.
                if (tags != null && tags.length() > 0) {
                    holder.typeView.setVisibility(View.VISIBLE);
                    holder.typeView.setText(tags);
                } else {
                    holder.typeView.setVisibility(View.GONE);
                }

                // 显示商品数量
                holder.countView.setText(FNApplication.getContext().getString(
                        R.string.my_order_detail_merch_count,
                        detail.getQty()));

                // 显示商品图片
                String imageUrl = detail.getIt_pic();
                // A non-HTTP value is taken as a relative path and prefixed with getMoreText() by
                // plain concatenation, e.g. prefix P and p/1.jpg give Pp/1.jpg; formatText then
                // adjusts it with the mall flag.
                if (!ImageUrlResizer.isHttpUrl(imageUrl)) {
                    imageUrl = entry.getMoreText() + detail.getIt_pic();
                }

                imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
                imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
                imageLoader.display(holder.imageView, formatText(imageUrl, entry.isMall()));

                // 显示商品标题
                holder.nameView.setText(detail.getItname());

                // 显示商品规格，是否显示商品规格
                holder.specificationView.setText("");
                // Cleared and hidden before the check so an empty or missing specification leaves
                // nothing from an earlier item.
                holder.specificationView.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(detail.getSpecificate())) {
                    holder.specificationView.setText(detail.getSpecificate());
                    holder.specificationView.setVisibility(View.VISIBLE);

                }

                // 点击事件
                holder.wrapperLayout.setOnClickListener(new MerchMoreClickListener(this, entry, detail));
            }
        }

        return convertView;
    }

    /**
     * Child views of one inflated compact row, filled once in createView and reused on every later
     * bind.
     */
    protected class MerchMoreViewHolder {
        RelativeLayout wrapperLayout;
        ImageView imageView;
        TextView typeView;
        TextView nameView;
        TextView specificationView;// 产品规格
        TextView countView;
    }
}
