/*
 * Keeps its own coupon list, filled through setData, and builds every row in code through
 * CouponHolder. updateStatus changes a held item without any notify, so the caller must notify the
 * change for the take button to redraw.
 */
package com.calmebex.market.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.common.bean.ReceiveCouponItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons that can be taken: amount, title, tip and valid time, and a take button whose text
 * follows the coupon's status ("0" or none: can be taken). A tap on a row tells the click listener.
 */
public class ReceiveCouponAdapter extends RecyclerView.Adapter<ReceiveCouponAdapter.CouponHolder> {

    public interface CouponItemClickListener {
        void onCouponClick(ReceiveCouponItem item, int position);
    }

    private final Activity activity;
    /**
     * Owned by the adapter. setData copies the given items in, so later changes to the caller's
     * list itself are not seen.
     */
    private final List<ReceiveCouponItem> items = new ArrayList<>();
    private CouponItemClickListener clickListener;
    /**
     * Added in onAttachedToRecyclerView, so it must be set before the adapter is attached. This
     * class never removes it.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public ReceiveCouponAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnCouponItemClickListener(CouponItemClickListener listener) {
        this.clickListener = listener;
    }

    /** Given to the list this adapter is set on (paging in shop mode). */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * append false replaces the items and true adds after them. Null data with append false just
     * empties the list.
     */
    public void setData(boolean append, List<ReceiveCouponItem> data) {
        if (!append) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        // A full refresh happens in both modes, not a range insert.
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. No notify happens here, so a notifyItemChanged is needed
     * for the row to redraw.
     */
    public void updateStatus(int position, String status) {
        if (position >= 0 && position < items.size()) {
            items.get(position).status = status;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a bad position, unlike updateStatus.
     */
    public ReceiveCouponItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every row is the same code-built layout.
        return new CouponHolder(activity);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, final int position) {
        final ReceiveCouponItem item = items.get(position);
        // The amount gets a ￥ prefix, for example "5" shows as ￥5. A null amount shows blank.
        holder.amount.setText(item.amount == null ? "" : "￥" + item.amount);
        holder.title.setText(item.title);
        holder.tips.setText(item.tips);
        // The tips line collapses when empty, so the valid time moves up.
        holder.tips.setVisibility(TextUtils.isEmpty(item.tips) ? View.GONE : View.VISIBLE);
        holder.validTime.setText(item.validTime);
        // Any other status disables the button and shows the taken label. The row click below
        // still fires either way.
        boolean canTake = TextUtils.isEmpty(item.status) || "0".equals(item.status);
        holder.button.setText(canTake ? "领取" : "已领取");
        holder.button.setEnabled(canTake);
        // A new listener on each bind captures this row's item and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCouponClick(item, position);
                }
            }
        });
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView title;
        final TextView tips;
        final TextView validTime;
        final TextView button;

        CouponHolder(Activity activity) {
            // The holder creates its own row, so the parent passed to onCreateViewHolder is never
            // used.
            super(new LinearLayout(activity));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 12dp in pixels, used for the row padding and for the gap to the right of the amount.
            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            amount = new TextView(activity);
            amount.setTextColor(Color.parseColor("#e53935"));
            amount.setTextSize(20);
            amount.setPadding(0, 0, pad, 0);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(activity);
            title.setTextColor(Color.parseColor("#333333"));
            tips = new TextView(activity);
            tips.setTextColor(Color.parseColor("#999999"));
            validTime = new TextView(activity);
            validTime.setTextColor(Color.parseColor("#999999"));
            texts.addView(title);
            texts.addView(tips);
            texts.addView(validTime);
            button = new TextView(activity);
            button.setTextColor(Color.parseColor("#e53935"));
            row.addView(amount);
            // Zero width with weight 1 lets the text column take all the space left between the
            // amount and the button.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(button);
        }
    }
}
