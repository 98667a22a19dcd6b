/*
 * Binds one merchandise row on the order detail page from a MerchMainItem. createView inflates or
 * recycles the row, hides the return mark and calls bindData. bindData fills the image, count,
 * spec, tagged title, price, click listener, divider, points/VIP block and return mark.
 * entry.isShowTimeline() decides whether count, tags, spec and return mark come from the main or
 * the detail record; image, name and price always use main. Two orders matter: the spec visibility
 * must be settled before bindReturnGoodsMark reads it, and the loader's placeholders are
 * configured before each display.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.calmebex.market.order.adapter.orderdetail.item.MerchMainItem;
import com.lidroid.xutils.BitmapUtils;

/**
 * @描述 订单详情——订单商品信息适配器
 */
public class MerchMainInfoAdapter extends OrderDetailBaseAdapter {

    /**
     * Image loader supplied by the caller. Each bind reconfigures its placeholders before calling
     * display.
     */
    private BitmapUtils imageLoader;
    // 新鲜交易商品
    private boolean freshProd = false;
    private final ImageView emptyImage = new ImageView(context);

    /**
     * The entry is handed to the base adapter, and getView reads it back through getHolder().
     */
    public MerchMainInfoAdapter(Context context, MerchMainItem entry,
            BitmapUtils imageLoader) {
        super(context, entry);
        // The loader reference is shared with the caller, so the placeholder settings changed in
        // bindData also apply to the caller's other uses of it.
        this.imageLoader = imageLoader;
    }

    /**
     * The row is inflated once and its holder is cached in the tag. A recycled row keeps whatever
     * the previous bind left, so every field that can change must be reset or rebound here.
     */
    @Override
    public View createView(View convertView, int position, Context context) {
        MerchInfoViewHolder holder;
        // A null convertView means a new row. Otherwise the holder is taken from the view's tag,
        // which must be the MerchInfoViewHolder stored by this method.
        if (convertView == null) {
            holder = new MerchInfoViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_order_detail_merch_info, null);
            // 产品包裹层
            holder.wrapperLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_wrapper_frm);
            // 线
            holder.topLine = convertView.findViewById(R.id.merch_top_line);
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
            // 积分购买标题和价格布局
            holder.scoreVipLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_score_vip_layout);
            // 积分购买标题
            holder.scoreVipTitle = (TextView) convertView
                    .findViewById(R.id.tv_score_vip_title);
            // 积分购买价格
            holder.scoreVipPrice = (TextView) convertView
                    .findViewById(R.id.tv_score_vip_price);
            // 退货标识
            holder.returnMarkLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_flag_return_mark);
            holder.returnMarkIcon = (ImageView) convertView
                    .findViewById(R.id.iv_return_mark);
            holder.returnMarkText = (TextView) convertView
                    .findViewById(R.id.tv_return_mark);
            // The holder is stored on the view so that recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (MerchInfoViewHolder) convertView.getTag();
        }

        // 隐藏退货标识布局
        holder.returnMarkLayout.setVisibility(View.GONE);

        // With no entry, the row is returned as it came, without binding.
        MerchMainItem entry = (MerchMainItem) getHolder();
        if (entry != null) {
            bindData(holder, entry, context);
        }

        // The same view is returned whether or not it was bound.
        return convertView;
    }

    /**
     * Nothing is bound unless main is present. In timeline mode, quantity, tags, spec and return
     * mark come from main; otherwise they come from detail. If neither source applies, those views
     * keep their recycled content.
     */
    public void bindData(MerchInfoViewHolder holder, MerchMainItem entry, Context context) {

        final MerchandiseMain main = entry.getMain();
        // Detail may be null. It only feeds the non-timeline branch, the price check and the
        // return mark.
        final MerchandiseDetail detail = entry.getDetail();

        // With a null main, nothing below runs, so a recycled row keeps all its earlier content
        // except the return mark, which createView already hid.
        if (main != null) {
            // 显示商品图片
            String imageUrl = main.getIt_pic();
            // A value that is not an http URL is treated as a relative path and prefixed with
            // main's picture base. For example, base B and path "p/1.jpg" give B + "p/1.jpg".
            if (!ImageUrlResizer.isHttpUrl(imageUrl)) {
                imageUrl = main.getPicUrlBase() + main.getIt_pic();
            }

            // Placeholders are set right before display, so this call uses the small default image
            // whatever was configured on the loader earlier.
            imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
            imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
            // The URL goes through formatText, together with the entry's isMall() flag, before it
            // reaches the loader.
            imageLoader.display(holder.imageView, formatText(imageUrl, entry.isMall()));

            // 显示商品标题、数量

            String tagsName = null;

            // 1、显示商品数量
            if (entry.isShowTimeline()) {
                // Timeline mode takes the count, fresh flag, tags and spec from main. The count
                // string is resolved through the application context, not the context passed in.
                holder.buyNumView.setText(FNApplication.getContext().getString(
                        R.string.my_order_detail_merch_count,
                        main.getQty()));

                if (main.getIs_fresh_prod() == 1) {
                    freshProd = true;
                }
                // The tag text chosen here is passed on to bindTitle. If neither branch runs, it
                // stays null and the title shows only the name.
                tagsName = main.getTags_name();

                // 显示商品规格，是否显示商品规格
                holder.specificationView.setText("规格： ");
                // The label is written first and the spec is appended to it. The view stays hidden
                // when the spec is empty, so the bare label never shows.
                holder.specificationView.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(main.getSpecificate())) {
                    // For spec "500g" the view reads "规格： 500g".
                    holder.specificationView.append(main.getSpecificate());
                    holder.specificationView.setVisibility(View.VISIBLE);
                }

            } else if (detail != null) {
                // Non-timeline mode reads the same fields from detail instead of main.
                holder.buyNumView.setText(FNApplication.getContext().getString(
                        R.string.my_order_detail_merch_count,
                        detail.getQty()));

                if (detail.getIs_fresh_prod() == 1) {
                    freshProd = true;
                }
                tagsName = detail.getTags_name();

                // 显示商品规格，是否显示商品规格
                holder.specificationView.setText("");
                // Unlike the timeline branch, this spec text carries no label prefix.
                holder.specificationView.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(detail.getSpecificate())) {
                    holder.specificationView.setText(detail.getSpecificate());
                    holder.specificationView.setVisibility(View.VISIBLE);

                }
            }

            // 2、绑定商品标题并在左边添加商品标签
            bindTitle(context, entry, holder.titleView, tagsName);

            // 3、显示商品价格
            if (detail == null || detail.getIs_show_price() == 1) {
                // The price always comes from main. It is shown when there is no detail, or when
                // the detail's show-price flag is 1.
                holder.priceView.setText(context.getString(
                        R.string.my_order_detail_order_price_format,
                        main.getSm_price()));
            } else {
                // Cleared so that a recycled row does not keep an earlier price.
                holder.priceView.setText("");
            }

            // 4、设置商品监听事件
            holder.wrapperLayout.setOnClickListener(new MerchMainClickListener(this, entry, main));

            // 5、设置商品包裹层属性
            if (entry.getPosition() > 1) {
                // Only a row whose entry reports more than one merchandise turns the divider on.
                holder.topLine.setVisibility(View.VISIBLE);
            }

            // 6、显示积分购买标题和价格
            if (!StringUtils.isEmpty(entry.getMain().getShare_name()) &&
                    !StringUtils.isEmpty(entry.getMain().getShare_content())) {
                // Both the share name and the share content must be non-empty for the points/VIP
                // block to appear.
                holder.scoreVipLayout.setVisibility(View.VISIBLE);
                // The title and price views are written only when the block is shown. When it is
                // hidden, they keep older text that is not visible.
                holder.scoreVipTitle.setText(entry.getMain().getShare_name());
                holder.scoreVipPrice.setText(entry.getMain().getShare_content());
            } else {
                holder.scoreVipLayout.setVisibility(View.GONE);
            }

            // 7、该商品的退货标识
            if (entry.isShowTimeline()) {
                // This must run after the spec visibility is settled, because bindReturnGoodsMark
                // anchors the mark according to that visibility.
                this.bindReturnGoodsMark(holder, main.getReturnGoodsMark());
            } else if (detail != null) {
                // With neither timeline mode nor a detail, no mark is bound, and it stays hidden
                // from createView.
                this.bindReturnGoodsMark(holder, detail.getReturnGoodsMark());
            }
        }
    }

    // 显示退货标识
    private void bindReturnGoodsMark(MerchInfoViewHolder holder, MerchandiseMainOfReturnGoodsMark returnGoodsMark) {

        // The mark layout must sit directly inside a RelativeLayout, or this cast throws
        // ClassCastException. When the spec is hidden, the mark is bottom-aligned with the image.
        // Anchor 0 removes that alignment.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.returnMarkLayout.getLayoutParams();
        // The ALIGN_BOTTOM rule is written in both branches because recycled layout params still
        // carry the rule from the previous bind.
        if (holder.specificationView.getVisibility() == View.GONE) {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.merchImage);
        } else {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        }

        // 该商品的退货标识
        if (returnGoodsMark != null) {
            // A null mark leaves the layout hidden, as createView set it, but the alignment rule
            // above has still been updated.
            holder.returnMarkLayout.setVisibility(View.VISIBLE);
            // A flag of 1 gives black text. Any other value, including 0, gives light grey.
            if (returnGoodsMark.getIsReturnGoods() == 1) {
                holder.returnMarkText.setTextColor(
                        ResourceUtils.getInstance().getResources(getContext()).getColor(R.color.color_black));
            } else {
                holder.returnMarkText.setTextColor(
                        ResourceUtils.getInstance().getResources(getContext()).getColor(R.color.color_light_grey));
            }
            holder.returnMarkText.setText(returnGoodsMark.getIsReturnGoodsMsg());
            // The background colour is shown first so that a recycled icon does not display the
            // previous image while the new one loads.
            holder.returnMarkIcon.setImageResource(R.color.backgroundColor);// 先用背景色占位
            // The icon is loaded from the mark's URL with the small default placeholders that
            // bindData configured on the loader just before.
            imageLoader.display(holder.returnMarkIcon, returnGoodsMark.getIsReturnGoodsIcon());
        }
    }

    // 绑定商品标题并在左边添加商品标签
    private void bindTitleWithTags(MerchMainItem entry, Drawable fresh, TextView head, String tagsName) {
        // The title is cleared before the new text is built and set.
        head.setText("");
        // A fresh builder is used on each bind, so spans from a previous title never carry over.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // With null or empty tags, the title is just the product name.
        if (tagsName != null && tagsName.length() > 0) {
            // Both spans cover the whole formatted tag: opaque white text on an opaque red
            // background. Two plain spaces then separate the tag from the name.
            SpannableString tags = new SpannableString(
                    context.getString(R.string.my_order_detail_merch_tags, tagsName));
            tags.setSpan(new BackgroundColorSpan(0xFFDB384C), 0,
                    tags.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tags.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0,
                    tags.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The tag keeps its spans when appended. Because the spans are exclusive at both ends,
            // the two spaces appended next stay uncoloured.
            ssb.append(tags);
            ssb.append("  ");
        }
        // The name always comes from main, even when the tags were taken from detail.
        ssb.append(entry.getMain().getSm_name());

        head.setText(ssb);
    }

    /**
     * Passes no drawable. The tags are whichever source bindData selected.
     */
    private void bindTitle(Context context, MerchMainItem entry, TextView head, String tagsName) {
        bindTitleWithTags(entry, null, head, tagsName);
    }

    /**
     * Views of one merch-info row, cached in the row's tag.
     */
    protected class MerchInfoViewHolder {
        /**
         * The whole row is the click target; its listener is replaced on each bind.
         */
        LinearLayout wrapperLayout;
        ImageView imageView;
        /**
         * Holds the title, with the optional tag span before the name.
         */
        TextView titleView;
        TextView specificationView;// 产品规格
        /**
         * Emptied when detail hides the price.
         */
        TextView priceView;
        TextView buyNumView;// 产品数量
        View topLine;// 包裹层上边的线
        // 积分购买标题和价格布局
        LinearLayout scoreVipLayout;
        // 积分购买标题
        TextView scoreVipTitle;
        // 积分购买价格
        TextView scoreVipPrice;
        // 退货标识布局、Icon、文案
        LinearLayout returnMarkLayout;
        /**
         * Loaded from the return mark's icon URL.
         */
        ImageView returnMarkIcon;
        TextView returnMarkText;
    }
}
