/*
 * Renders the empty-state row of the order list from an EmptyOrderItem. The order type picks the
 * icon and message. For the all-orders type, the centering flag moves the icon and the search flag
 * swaps the message and hides the go-home button. Views are inflated once and cached in the tag,
 * so each bind overwrites only what its case sets.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.DensityUtils;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.orderdetail.item.EmptyOrderItem;
import com.calmebex.market.order.adapter.orderlist.action.BaseOrderListAdapter;
import com.calmebex.market.order.adapter.orderlist.item.BaseItem;
import com.lidroid.xutils.BitmapUtils;

public class EmptyOrderAdapter extends BaseOrderListAdapter {

    public EmptyOrderAdapter(Context context, BitmapUtils bitmapHelper, BaseItem item) {
        super(context, bitmapHelper, item);
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        EmptyOrderViewHolder holder;
        if (convertView == null) {
            holder = new EmptyOrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_orderlist_empty, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_no_order);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_no_order);
            holder.button = (Button) convertView.findViewById(R.id.btn_no_order);

            convertView.setTag(holder);
        } else {
            holder = (EmptyOrderViewHolder) convertView.getTag();
        }

        // The bound item is cast to EmptyOrderItem, so this adapter must only be given
        // EmptyOrderItem rows.
        EmptyOrderItem item = (EmptyOrderItem) getHolder();
        // 订单为空时的提示显示，内容根据订单类型
        if (item != null) {
            // A null order type makes this switch throw a NullPointerException; order types with
            // no case leave the icon, text and button as they were on a reused view.
            switch (item.getOrderType()) {
                case WAIT_FOR_PAY:
                    holder.icon.setImageResource(R.drawable.icon_payment);
                    holder.titleText.setText(R.string.my_order_on_order_need_pay);
                    break;
                case WAIT_FOR_SEND:
                    holder.icon.setImageResource(R.drawable.icon_shipments);
                    holder.titleText.setText(R.string.my_order_on_order_wait_send);
                    break;
                case WAIT_FOR_TAKE:
                    holder.icon.setImageResource(R.drawable.icon_goodsreceipt);
                    holder.titleText.setText(R.string.my_order_on_order_wait_take);
                    break;
                case ALL:
                    // Only the centered case sets layout params: wrap content, horizontally
                    // centered, with a top margin of 50 dp converted to pixels. Nothing resets
                    // them when the flag is false, so a reused view keeps them.
                    if (item.isCentered()) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        params.setMargins(0, DensityUtils.getInstance().dip2px(context, 50.0F), 0, 0);
                        holder.icon.setLayoutParams(params);
                    }

                    // A search with no results shows the search message and hides the button.
                    // Otherwise the all-orders message shows with the button visible, which also
                    // restores the button on a reused view.
                    if (item.isSearchEmpty()) {
                        holder.icon.setImageResource(R.drawable.icon_fn_empty);
                        holder.titleText.setText(R.string.my_order_on_order_search);
                        holder.button.setVisibility(View.GONE);
                    } else {
                        holder.icon.setImageResource(R.drawable.icon_allorders);
                        holder.titleText.setText(R.string.my_order_on_order_all_lineone);
                        holder.button.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        // Set on every bind, even when the item is null, so the button always opens the main
        // screen.
        holder.button.setOnClickListener(new GoHomeClickListener(this, context));

        return convertView;
    }

    private class EmptyOrderViewHolder {
        private ImageView icon;

        private TextView titleText;

        private Button button;
    }
}
