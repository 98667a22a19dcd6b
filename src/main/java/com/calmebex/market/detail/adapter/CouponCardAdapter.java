/*
 * Shows coupons as cards in a RecyclerView. Creating a holder inflates coupon_card_item and caches
 * its child views once. Binding fills the texts, hides empty optional lines, switches between the
 * disabled and active looks by status, and attaches a get-button listener built from this adapter
 * and the coupon. The drawables are resolved through getContext(). setCoupons swaps the data in,
 * and setClickListener stores the receiver of coupon taps.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.detail.bean.coupon.Coupon;

import java.util.List;

/**
 * Adapter for coupon cards. The list is held by reference, not copied, and must not be null
 * because getItemCount reads its size.
 */
public class CouponCardAdapter extends RecyclerView.Adapter<CouponCardAdapter.CouponViewHolder> {

    /**
     * Read directly at every count and bind, so later changes to this list appear only after a
     * notify call.
     */
    private List<Coupon> coupons;
    /**
     * May be null, which getContext() covers.
     */
    private Context context;
    /**
     * Package-visible and possibly null until setClickListener is called.
     */
    CouponClickListener clickListener;

    @Override
    public void onBindViewHolder(CouponViewHolder couponViewHolder, int i) {
        // All binding work is in bindCouponViewHolder, which is public so it can also be called
        // directly.
        bindCouponViewHolder(couponViewHolder,i);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type is not used; every card has the same layout.
        return createCouponViewHolder(viewGroup,i);
    }

    /**
     * Receives the coupon whose get button was tapped.
     */
    public interface CouponClickListener{
        /**
         * Called with the coupon of the card whose get button was tapped.
         */
        void onCouponClick(Coupon coupon);
    }

    /**
     * A null context is allowed; getContext() then falls back to the application context.
     */
    public CouponCardAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    /**
     * Holds every view a card needs, looked up once per holder instead of on every bind.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView priceView;
        public TextView tipsView;
        public TextView rangeView;
        public TextView timeView;
        public TextView getButton;
        public View bgView;
        public View lineView;
        public View clearView;

        /**
         * Every id must exist in coupon_card_item, or the field stays null and binding fails.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.coupon_title);
            priceView = (TextView) itemView.findViewById(R.id.coupon_price);
            tipsView = (TextView) itemView.findViewById(R.id.coupon_tips);
            rangeView = (TextView) itemView.findViewById(R.id.coupon_range);
            timeView=(TextView) itemView.findViewById(R.id.coupon_time);
            getButton = (TextView) itemView.findViewById(R.id.coupon_get);
            bgView=itemView.findViewById(R.id.coupon_view);
            lineView = itemView.findViewById(R.id.coupon_line);
            clearView = itemView.findViewById(R.id.coupon_clear);
        }
    }


    /**
     * Inflates against the parent without attaching, so the card's layout params come from the
     * parent RecyclerView.
     */
    public CouponViewHolder createCouponViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupon_card_item,viewGroup,false);
        return new CouponViewHolder(view);
    }

    /**
     * Fills one card. A status of -1 shows the disabled look; any other status shows the active
     * look.
     */
    public void bindCouponViewHolder(CouponViewHolder couponViewHolder, int i) {
        // i must be a valid index into the current list.
        Coupon coupon = coupons.get(i);
        // Letters are stacked one per line so the title reads top to bottom.
        couponViewHolder.titleView.setText(spellVertically(coupon.getTitle()));
        // For example, an amount of 10 shows as "￥10".
        couponViewHolder.priceView.setText("￥"+coupon.getAmount());
        // Appending "" turns a null value into the text "null". The visibility checks below test
        // the raw getter value, not this text.
        couponViewHolder.rangeView.setText(coupon.getUseRange()+"");
        couponViewHolder.tipsView.setText(coupon.getTips()+"");
        couponViewHolder.timeView.setText(coupon.getValidTime()+"");
        // Empty means null or of length zero, so a null value hides the line and its "null" text
        // is never seen.
        if(StringUtils.isEmpty(coupon.getUseRange())){
            couponViewHolder.rangeView.setVisibility(View.GONE);
        }else{
            couponViewHolder.rangeView.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isEmpty(coupon.getTips())){
            couponViewHolder.tipsView.setVisibility(View.GONE);
        }else{
            couponViewHolder.tipsView.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isEmpty(coupon.getValidTime())){
            couponViewHolder.timeView.setVisibility(View.GONE);
        }else{
            couponViewHolder.timeView.setVisibility(View.VISIBLE);
        }

        // Every field that differs between the two states is set in both branches, so a recycled
        // card never keeps the other state's look.
        if(coupon.getStatus()==-1){
            // The gray line marks a disabled card; active cards use the red line.
            couponViewHolder.lineView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.line_gray));
            couponViewHolder.bgView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.coupon_card_bg_disable));
            // The background drawable is set just before this, so padding is zeroed after it.
            couponViewHolder.bgView.setPadding(0,0,0,0);
            // The clear marker is shown only on disabled cards, and it is hidden on active ones.
            couponViewHolder.clearView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the button still takes up its space and the card
            // layout doesn't shift.
            couponViewHolder.getButton.setVisibility(View.INVISIBLE);
        }else{
            couponViewHolder.lineView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.line_red));
            // The background depends on voucher type, so type 0 is pink and others are blue.
            couponViewHolder.bgView.setBackgroundDrawable(getContext().getResources().getDrawable(getVoucherBackground(coupon.getVoucherType())));
            // Padding is zeroed again because the new background drawable was just set.
            couponViewHolder.bgView.setPadding(0,0,0,0);
            couponViewHolder.clearView.setVisibility(View.GONE);
            couponViewHolder.getButton.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind, so a recycled button always refers to this
        // position's coupon.
        couponViewHolder.getButton.setOnClickListener(new CouponGetClickListener(this,coupon));

    }

    @Override
    public int getItemCount() {
        // Size of the list held at this moment.
        return coupons.size();
    }

    /**
     * Puts each character on its own line, with no trailing newline. For example, "ABC" becomes
     * "A\nB\nC". Null or "" gives "".
     */
    private String spellVertically(String titleText) {	//标题竖排处理
        // The string is built by appending one character at a time.
        String tempText = "";
        if (titleText != null && !titleText.equals("")) {
            for (int i = 0; i < titleText.length(); i++) {
                // The last character gets no newline after it.
                if (i == titleText.length()-1) {
                    tempText += titleText.substring(i, i + 1);
                } else {
                    tempText += titleText.substring(i, i + 1) + "\n";
                }
            }
        }
        return tempText;
    }

    /**
     * Uses the application context when none was given, so drawables can be resolved either way.
     */
    private Context getContext(){
        return (context==null)?FNApplication.getContext():context;
    }
    /**
     * Replaces the list reference and redraws every card.
     */
    public void setCoupons(List<Coupon> list){
        // The list is not copied; the caller's list is used as it is.
        this.coupons=list;
        notifyDataSetChanged();
    }


    /**
     * Replaces any earlier listener; null is accepted.
     */
    public void setClickListener(CouponClickListener listener){
        this.clickListener=listener;
    }

    /**
     * Type 0 gets the pink background. Every other value, including negatives, gets blue.
     */
    public int getVoucherBackground(int voucherType) {
        if(voucherType==0){
            return R.drawable.coupon_card_bg_cart_mer_pink;
        }
        else{
            return R.drawable.coupon_card_bg_cart_mer_blue;
        }
    }
}
