/*
 * Renders the header row of one merchandise wrapper: product image, title, current price,
 * struck-through reference price, and a badge with a deposit block for reservation or presale.
 * Price visibility is first taken from the wrapper's flags. bindReservation may then overwrite the
 * price text. Finally the switch on the merchandise's current operation code decides which of the
 * two prices shows, overriding the flags. The image loader comes from the adapter, and its default
 * images are set again on each bind.
 */
package com.calmebex.market.detail.adapter.spec.row;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.adapter.spec.item.BaseItem;
import com.calmebex.market.detail.adapter.spec.item.HeadItem;
import com.calmebex.market.detail.bean.detail.Booking;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class HeadRow extends MerSpecRow {

    /**
     * Same loader instance that MerSpecAdapter hands to every header row.
     */
    private BitmapUtils imageLoader;

    public HeadRow(Context context, BitmapUtils imageLoader, HeadItem item) {
        super(context, item);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadHolder holder;
        // Views are looked up once per inflation and cached in a holder stored in the tag.
        if (convertView == null) {
            holder = new HeadHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_merspec_header, null);
            holder.productImage = (ImageView) convertView.findViewById(R.id.img_product);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.text_price_front);
            holder.referencePriceView = (TextView) convertView.findViewById(R.id.text_price_behind);
            // Strike-through for the reference price is set once here and stays on the view when
            // it is recycled.
            holder.referencePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.bPriceView = (TextView) convertView.findViewById(R.id.bPrice);
            holder.presaleView = convertView.findViewById(R.id.presale_view);
            holder.presaleTitle1 = (TextView) convertView.findViewById(R.id.presale_title1);
            holder.presaleTitle2 = (TextView) convertView.findViewById(R.id.presale_title2);
            holder.presalePrice1 = (TextView) convertView.findViewById(R.id.presale_price1);
            holder.presalePrice2 = (TextView) convertView.findViewById(R.id.presale_price2);
            convertView.setTag(holder);
        } else {
            holder = (HeadHolder) convertView.getTag();
        }
        BaseItem item = getItem();
        if (item == null || !(item instanceof HeadItem)) {
            return convertView;
        }
        Merchandise merchandise = ((HeadItem) item).getMerchandise();
        ArrayList<MerWrapper> merWrapperList = merchandise.getMerWrapperList();
        MerWrapper wrapper = ((HeadItem) item).getWrapper();
        // A wrapper with neither name nor picture has nothing to show, so the header is hidden,
        // though its index is still among the pinned positions.
        if (Utils.isEmpty(wrapper.getName()) && Utils.isEmpty(wrapper.getPicURL())) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);
        imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
        imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
        imageLoader.display(holder.productImage, wrapper.getPicURL());
        // A new listener on each bind, so a recycled view opens the picture of the wrapper it now
        // shows.
        holder.productImage.setOnClickListener(new HeadClickListener(this, merchandise, wrapper));

        if (Utils.isEmpty(wrapper.getName())) {
            holder.titleView.setText("");
        } else {
            // The half-width form is used when it yields text; if it comes back empty, the raw
            // name is shown instead.
            String halfTitle = Utils.toHalfWidth(wrapper.getName());
            if (Utils.isEmpty(halfTitle)) {
                holder.titleView.setText(wrapper.getName());
            } else {
                holder.titleView.setText(halfTitle);
            }
        }

        if (merchandise != null && merchandise.getCurrOP() == 4) {
            // This writes to the wrapper itself, not just to the view, so the flag stays off for
            // later reads.
            wrapper.setPriceVisible(false);
        }
        // An empty price gives empty text rather than a bare currency sign.
        holder.priceView.setText(Utils.isEmpty(wrapper.getPrice()) ? "" : "￥" + wrapper.getPrice());
        holder.referencePriceView.setText(Utils.isEmpty(wrapper.getReferencePrice()) ? "" : "￥" + wrapper.getReferencePrice());
        holder.priceView.setVisibility(wrapper.isPriceVisible() ? View.VISIBLE : View.GONE);
        holder.referencePriceView.setVisibility(wrapper.isReferencePriceVisible() ? View.VISIBLE : View.GONE);
        // Runs after the prices are set because, for a reservation with no detail sm_price, it
        // replaces the price text.
        bindReservation(merchandise.getProductDetail(), holder);

        // Has the final say on which price shows: codes 1 and 2 show only the reference price when
        // the merchandise has more than one wrapper, and only the current price otherwise; code 3
        // and any unlisted code show only the current price; code 4 shows only the reference
        // price. E.g. code 1 with three wrappers hides the current price even if the wrapper's
        // flag is on.
        switch (merchandise.getCurrOP()) {
            case 1:
                if (merWrapperList.size() > 1) {
                    holder.priceView.setVisibility(View.GONE);
                    holder.referencePriceView.setVisibility(View.VISIBLE);
                } else {
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.referencePriceView.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (merWrapperList.size() > 1) {
                    holder.priceView.setVisibility(View.GONE);
                    holder.referencePriceView.setVisibility(View.VISIBLE);
                } else {
                    holder.priceView.setVisibility(View.VISIBLE);
                    holder.referencePriceView.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.priceView.setVisibility(View.VISIBLE);
                holder.referencePriceView.setVisibility(View.GONE);
                break;
            case 4:
                holder.priceView.setVisibility(View.GONE);
                holder.referencePriceView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.priceView.setVisibility(View.VISIBLE);
                holder.referencePriceView.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /*
     * 判断是否显示预定活动
     */
    private void bindReservation(MerchandiseDetail detail, HeadHolder holder) {
        // Both views start hidden on every bind, so a recycled header doesn't keep a badge from
        // earlier data.
        holder.bPriceView.setVisibility(View.GONE);
        holder.presaleView.setVisibility(View.GONE);
        if (detail.getReservation() != null) {
            holder.bPriceView.setVisibility(View.VISIBLE);
            Booking booking = detail.getReservation();

            // The badge text is the same in both branches, picked by booking status 3; only the
            // case without a detail price also replaces the main price text.
            if (Utils.isEmpty(detail.getSm_price())) {
                holder.bPriceView.setText(
                        booking.getStatus() == 3 ?
                                mContext.getString(R.string.mer_spec_price_flash_sale) :
                                mContext.getString(R.string.mer_spec_price_reserve)
                );
                holder.priceView.setText(mContext.getString(R.string.mer_spec_price_no_prepare));
            } else {
                holder.bPriceView.setText(
                        booking.getStatus() == 3 ?
                                mContext.getString(R.string.mer_spec_price_flash_sale) :
                                mContext.getString(R.string.mer_spec_price_reserve)
                );
            }
        }

        // Presale is applied after the reservation, so when both exist the badge shows the presale
        // text.
        if (detail.getPreSale() != null) {
            holder.bPriceView.setVisibility(View.VISIBLE);
            holder.bPriceView.setText(mContext.getString(R.string.mer_spec_price_presale));
            holder.presaleView.setVisibility(View.VISIBLE);
            // A missing deposit is shown as 0.00.
            holder.presalePrice1.setText("￥" + (Utils.isEmpty(detail.getPreSale().getDeposit()) ? "0.00" : detail.getPreSale().getDeposit()));
            // Pay type other than 1 with a deposit reduction shows the second title and price; pay
            // type 1 hides the whole deposit block; any other case hides just the second title and
            // price.
            if (detail.getPreSale().getPayType() != 1 && !Utils.isEmpty(detail.getPreSale().getDepositReduce())) {
                holder.presalePrice2.setVisibility(View.VISIBLE);
                holder.presaleTitle2.setVisibility(View.VISIBLE);
                holder.presalePrice2.setText("￥" + detail.getPreSale().getDepositReduce());
            } else if (detail.getPreSale().getPayType() == 1) {
                holder.presaleView.setVisibility(View.GONE);
            } else {
                holder.presalePrice2.setVisibility(View.GONE);
                holder.presaleTitle2.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Holder for views found once at inflation; the fields are package-visible and filled directly
     * by getView.
     */
    public class HeadHolder {

        ImageView productImage;
        TextView titleView;
        TextView priceView;
        TextView referencePriceView;
        TextView bPriceView;
        View presaleView;
        TextView presaleTitle1;
        TextView presaleTitle2;
        TextView presalePrice1;
        TextView presalePrice2;
    }

}
