/*
 * Renders coupon gift records as list rows and reuses each row through a view holder kept in the
 * row's tag. A row shows the item's merchat_name as its title, a scope label and top background
 * picked by the item's type code, and a receive time when there is one. The go-to button gets a
 * GiftRecordClickListener that holds this adapter and the row position. When clicked, that
 * listener reads this list and context to open the item's detail screen.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetCouponGiftListitem;

import java.util.ArrayList;

public class CouponGiftAdapter extends BaseAdapter {
    Context            context;
    /**
     * GiftRecordClickListener reads this list at click time, so the position it holds must still
     * index the same item.
     */
    ArrayList<NetCouponGiftListitem> list;

    public CouponGiftAdapter(Context context, ArrayList<NetCouponGiftListitem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is created only when no recycled view is given. A recycled view already carries
        // the holder stored by setTag below.
        CouponGiftViewHolder holder = null;
        if (convertView == null) {
            holder = new CouponGiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_gift_record,
                    null);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_gift_top);
            holder.giftName = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.merchantName = (TextView) convertView.findViewById(R.id.tv_gift_merchat_name);
            holder.receiveTime = (TextView) convertView.findViewById(R.id.tv_gift_item_time);
            holder.goToButton = (TextView) convertView.findViewById(R.id.tv_gift_togo);
            convertView.setTag(holder);
        } else {
            holder = (CouponGiftViewHolder) convertView.getTag();
        }

        // The title view is filled from merchat_name.
        holder.giftName.setText(list.get(position).merchat_name);

        // Starts empty, so a type other than "0", "1" or "2" leaves the label blank and keeps the
        // recycled row's old background. A null type makes the string switch throw
        // NullPointerException.
        String scopeLabel = "";
        switch (list.get(position).type) {
            case "0":
                scopeLabel = "适合商家";
                holder.topLayout.setBackgroundResource(R.drawable.shape_gift_record_item_bg_cyanoze);
                break;
            case "1":
                scopeLabel = "适合所有";
                holder.topLayout.setBackgroundResource(R.drawable.shape_gift_record_item_bg_deepred);
                break;
            case "2":
                scopeLabel = "适合自营";
                holder.topLayout.setBackgroundResource(R.drawable
                        .shape_gift_record_item_bg_logo_color);
                break;
        }
        holder.merchantName.setText(scopeLabel);
        String time = list.get(position).receiveTime;
        // A null time hides the line with GONE so it takes no space. The VISIBLE branch is needed
        // because a recycled row may have been hidden by its previous item.
        if (time != null) {
            holder.receiveTime.setVisibility(View.VISIBLE);
            holder.receiveTime.setText("兑换时间：" + time);
        } else {
            holder.receiveTime.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a reused row's button opens its current
        // position and not the one the row was first built for.
        holder.goToButton.setOnClickListener(new GiftRecordClickListener(this, position));
        return convertView;
    }

    private class CouponGiftViewHolder {
        LinearLayout topLayout;
        TextView     giftName;
        TextView     merchantName;
        TextView     receiveTime;
        TextView     goToButton;
    }
}
