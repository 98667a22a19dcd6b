/*
 * Shows a list of coupons as RecyclerView cards and passes taps on a card's claim button to an
 * optional OnCouponClickListener. Each bind fills one card from one Coupon. It picks the card
 * background by voucher type and stacks the title and the button label one character per line.
 * Taps go through a CouponGetClickListener, which reads the adapter's clickListener only when the
 * click happens, so the listener can be set before or after binding.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.shopcart.bean.Coupon;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private List<Coupon> coupons;
    private Context context;

    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_card_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // Every visibility is set in both branches on each bind because holders are recycled and
        // would otherwise keep the state of an earlier coupon.
        Coupon coupon = coupons.get(position);
        holder.titleView.setText(this.splitTextVertically(coupon.getTitle()));
        // The amount is shown with a fixed currency symbol in front of it.
        holder.priceView.setText("\uffe5" + coupon.getAmount());
        // Concatenating with an empty string turns a null tip into text, but that row is hidden
        // just below because StringUtils.isEmpty counts null as empty.
        holder.tipsView.setText("" + coupon.getTips());
        holder.timeView.setText("" + coupon.getValidTime());
        // The clear and range views are never shown on these cards.
        holder.clearView.setVisibility(View.GONE);
        holder.rangeView.setVisibility(View.GONE);
        if (StringUtils.isEmpty(coupon.getTips())) {
            holder.tipsView.setVisibility(View.GONE);
        } else {
            holder.tipsView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(coupon.getValidTime())) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
        }
        holder.lineView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.line_red));
        // The voucher type picks the card background; see getVoucherBackground.
        holder.couponView.setBackgroundDrawable(getContext().getResources().getDrawable(getVoucherBackground(coupon.getVoucherType())));
        // Setting a background drawable can replace the view's padding with the drawable's own
        // padding, so the padding is set back to zero after it.
        holder.couponView.setPadding(0, 0, 0, 0);
        // The fixed button label is stacked vertically, the same way as the title.
        holder.getButton.setText(this.splitTextVertically("立即领取"));

        // A new listener is made on each bind and holds this row's coupon, so a recycled holder
        // never reports a coupon it showed earlier.
        holder.getButton.setOnClickListener(new CouponGetClickListener(this, coupon));
    }


    @Override
    public int getItemCount() {
        // Returns 0 whenever StringHelper reports the list empty, so onBindViewHolder is never
        // asked for a row from an empty list.
        return StringHelper.getInstance().isEmpty(coupons) ? 0 : coupons.size();
    }

    /**
     * Joins the characters of str with newlines so the text reads top to bottom, e.g. "abc"
     * becomes a, b and c on separate lines with no trailing newline; null or empty input returns
     * an empty string.
     */
    private String splitTextVertically(String str) {
        String splitStr = "";
        if (str != null && !str.equals(""))
            for (int i = 0; i < str.length(); i++) {
                if (i == str.length() - 1) {
                    splitStr += str.substring(i, i + 1);
                } else {
                    splitStr += str.substring(i, i + 1) + "\n";
                }
            }
        return splitStr;
    }

    /**
     * The context passed to the constructor may be null, and then the application context is used
     * for loading resources.
     */
    private Context getContext() {
        return context == null ? FNApplication.getContext() : context;
    }

    /**
     * Replaces the whole list and redraws every row; the list is kept by reference, so later
     * changes made directly to it need another notification.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    /**
     * Package-private so CouponGetClickListener can read it at click time; while it is null, taps
     * do nothing.
     */
    OnCouponClickListener clickListener;

    public void setClickListener(OnCouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static interface OnCouponClickListener {
        public void onCouponClick(Coupon data);
    }

    /**
     * Type 0 selects the pink card background, and any other value selects the blue one.
     */
    public int getVoucherBackground(int voucherType) {

        return voucherType == 0 ? R.drawable.coupon_card_bg_cart_mer_pink : R.drawable.coupon_card_bg_cart_mer_blue;
    }

    /**
     * Finds each child view once per inflated card so that later binds reuse the same references.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView priceView;
        public TextView tipsView;
        public TextView rangeView;
        public TextView timeView;
        public TextView getButton;
        public View couponView;
        public View lineView;
        public View clearView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.coupon_title);
            priceView = (TextView) itemView.findViewById(R.id.coupon_price);
            tipsView = (TextView) itemView.findViewById(R.id.coupon_tips);
            rangeView = (TextView) itemView.findViewById(R.id.coupon_range);
            timeView = (TextView) itemView.findViewById(R.id.coupon_time);
            getButton = (TextView) itemView.findViewById(R.id.coupon_get);
            couponView = itemView.findViewById(R.id.coupon_view);
            lineView = itemView.findViewById(R.id.coupon_line);
            clearView = itemView.findViewById(R.id.coupon_clear);
        }
    }


}
