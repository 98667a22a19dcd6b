/*
 * RecyclerView adapter over a private list of MMMerchantBean rows for one user; the presenter
 * compares that user's id against incoming lists. setData replaces all rows and remove drops one,
 * and each redraws the whole list. Each bound row shows the merchant name and last message. Taps
 * and long presses pass the bean and its current position to the listeners set on the adapter.
 */
package com.calmebex.moumou.main.contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.moumou.R;
import com.calmebex.moumou.storage.bean.MMMerchantBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchants the user has talked with, newest first, with the last message of each.
 */
public class MMContactAdapter extends RecyclerView.Adapter<MMContactAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(MMMerchantBean merchant, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(MMMerchantBean merchant, int position);
    }

    private final Context context;
    /**
     * Fixed at construction; the presenter ignores answers that arrive for any other user id.
     */
    private final String userId;
    private final List<MMMerchantBean> merchants = new ArrayList<MMMerchantBean>();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public MMContactAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * The rows are copied into the adapter's own list, so later changes to the caller's list do
     * not show here.
     */
    public void setData(List<MMMerchantBean> data) {
        merchants.clear();
        merchants.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes the first row equal to the given bean. When no row matches, the list is unchanged
     * but still redrawn.
     */
    public void remove(MMMerchantBean merchant) {
        merchants.remove(merchant);
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return merchants.size();
    }

    public MMMerchantBean getMerchant(int position) {
        return merchants.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mm_item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MMMerchantBean merchant = merchants.get(position);
        holder.name.setText(merchant.getMerchantName());
        holder.lastMsg.setText(merchant.getLastMsg());
        // The click listener is set again on every bind, so a recycled row always reports the
        // merchant it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after rows above are removed. It is RecyclerView.NO_POSITION when
                    // the row is no longer bound to a position.
                    clickListener.onItemClick(merchant, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no long-press listener set, the press is not consumed and false is
                // returned.
                return longClickListener != null && longClickListener.onItemLongClick(merchant, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The item layout must contain both ids as TextViews.
         */
        final TextView name;
        final TextView lastMsg;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.mm_tv_merchant_name);
            lastMsg = (TextView) view.findViewById(R.id.mm_tv_last_msg);
        }
    }
}
