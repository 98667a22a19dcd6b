/*
 * Renders one product row of a fixed collocation group in an order detail list, using the
 * view-holder pattern. createView inflates the row once, keeps its child views in a
 * CollocationHolder stored as the view tag, and rebinds from the adapter's MerchandiseItem on
 * every call. bindItem writes quantity, image, title and specification only when both the item's
 * main and detail records exist, then attaches a click listener and calls bindReturnMark.
 * bindReturnMark reads the specification's visibility, so it must run after the specification is
 * set. The injected BitmapUtils loads both the product image and the return-mark icon.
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

public class CollocationAdapter extends OrderDetailBaseAdapter {
    /**
     * Loader supplied by the caller; it is used for the product image and for the return-mark
     * icon.
     */
    private BitmapUtils imageLoader;

    public CollocationAdapter(Context context, MerchandiseItem holder, BitmapUtils imageLoader) {
        super(context, holder);
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(View contentView, int position, Context context) {
        CollocationHolder viewHolder = null;
        // A null contentView means there is no recycled row. The row is inflated and its children
        // looked up once, then the holder is stored as the tag so later calls reuse it.
        if (contentView == null) {
            viewHolder = new CollocationHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_fixed_collocation, null);
            viewHolder.wrapper = (LinearLayout) contentView.findViewById(R.id.ll_wrapper_frm);
            viewHolder.merchImage = (ImageView) contentView.findViewById(R.id.merchImage);
            viewHolder.merchTitle = (TextView) contentView.findViewById(R.id.merchTitle);
            viewHolder.specification = (TextView) contentView.findViewById(R.id.merch_specification);
            viewHolder.buyNum = (TextView) contentView.findViewById(R.id.buyNum);

            //退货标示信息
            viewHolder.returnMarkLayout = (LinearLayout) contentView.findViewById(R.id.ll_flag_return_mark);
            viewHolder.returnMarkIcon = (ImageView) contentView.findViewById(R.id.iv_return_mark);
            viewHolder.returnMarkText = (TextView) contentView.findViewById(R.id.tv_return_mark);

            contentView.setTag(viewHolder);
        } else {
            // For a recycled row the tag must be a CollocationHolder; a view inflated by another
            // row type would fail this cast.
            viewHolder = (CollocationHolder) contentView.getTag();
        }

        // Binding is skipped when the holder item is null, so a recycled row keeps its earlier
        // content.
        MerchandiseItem item = (MerchandiseItem) getHolder();
        if (item != null) {
            bindItem(viewHolder, item);
        }
        return contentView;
    }

    /**
     * Fills a row from item. If getMain() or getDetail() is null, nothing is written and the view
     * keeps its old values.
     */
    public void bindItem(CollocationHolder viewHolder, MerchandiseItem item) {
        MerchandiseMain merMain = item.getMain();
        MerchandiseDetail detail = item.getDetail();
        if (detail != null && merMain != null) {
            viewHolder.buyNum.setText(FNApplication.getContext().getString(
                    R.string.my_order_detail_merch_count,
                    detail.getQty()));
            String merchImageUrl = detail.getIt_pic();
            // A path that isHttpUrl rejects is joined to the main record's base by plain
            // concatenation: base "B/" and pic "p.jpg" give "B/p.jpg", with no separator added.
            if (!ImageUrlResizer.isHttpUrl(merchImageUrl)) {
                merchImageUrl = merMain.getPicUrlBase() + detail.getIt_pic();
            }
            // The placeholder and failure images are set on the shared loader before every
            // display.
            imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
            imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
            imageLoader.display(viewHolder.merchImage, formatText(merchImageUrl, item.isMall()));
            // Cleared first because append would otherwise add to the text left over from a
            // recycled row.
            viewHolder.merchTitle.setText("");
            viewHolder.merchTitle.append(detail.getItname());
            // Reset to empty and hidden so a recycled row does not keep an earlier specification;
            // it is shown again only for a non-empty value.
            viewHolder.specification.setText("");
            viewHolder.specification.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(detail.getSpecificate())) {
                viewHolder.specification.setText(detail.getSpecificate());
                viewHolder.specification.setVisibility(View.VISIBLE);
            }
            if (detail.getIs_fresh_prod() == 1) {
                applyFreshStyle(viewHolder.merchTitle);
            }
            // A new listener on each bind captures this row's current item and detail, so a click
            // on a recycled view reports the right record.
            viewHolder.wrapper.setOnClickListener(new CollocationClickListener(this, item, detail));
            // Must follow the specification block, because the mark's alignment depends on the
            // specification's visibility.
            bindReturnMark(viewHolder, detail);
        }
    }

    /**
     * 生鲜相关样式
     * @param merchTitle
     */
    private void applyFreshStyle(TextView merchTitle) {

    }

    /**
     * Places the return mark, then fills it only when the detail has one. Without a mark, the mark
     * layout is hidden.
     */
    private void bindReturnMark(CollocationHolder viewHolder, MerchandiseDetail item) {
        if (item != null) {
            MerchandiseMainOfReturnGoodsMark returnGoodsMark = item.getReturnGoodsMark();
            // The cast requires the mark layout's parent to be a RelativeLayout. The params are
            // changed in place.
            RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) viewHolder.returnMarkLayout.getLayoutParams();
            // With no specification line, the mark is bottom-aligned to the image; otherwise an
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
                // Resetting the icon first keeps a recycled row from showing the previous icon
                // while the new one loads.
                viewHolder.returnMarkIcon.setImageResource(R.color.backgroundColor);
                imageLoader.display(viewHolder.returnMarkIcon, returnGoodsMark.getIsReturnGoodsIcon());
            } else {
                viewHolder.returnMarkLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Child views found once per inflated row and kept as the row's tag.
     */
    protected class CollocationHolder {
        LinearLayout wrapper;
        ImageView merchImage;

        //退货标示信息
        LinearLayout returnMarkLayout;
        ImageView returnMarkIcon;
        TextView returnMarkText;

        TextView merchTitle;
        TextView specification;
        TextView buyNum;
    }

}
