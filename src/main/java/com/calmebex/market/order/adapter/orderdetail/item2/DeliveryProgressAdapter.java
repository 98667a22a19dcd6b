/*
 * Builds the delivery progress row of the order detail list from a ShipListItem and hands its list
 * of shipments to a DeliveryProgressView. It uses the view holder pattern: the layout is inflated
 * once and its progress view is cached in the view's tag, so a reused view only receives new data.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.ShipDetail;
import com.calmebex.market.order.adapter.orderdetail.item.ShipListItem;
import com.calmebex.market.view.DeliveryProgressView;

import java.util.List;

public class DeliveryProgressAdapter extends OrderDetailBaseAdapter {

    public DeliveryProgressAdapter(Context context, ShipListItem holder) {
        super(context, holder);
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        DeliveryViewHolder holder;
        if (convertView == null) {
            holder = new DeliveryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_delivery_progress, null);
            holder.progress = (DeliveryProgressView) convertView.findViewById(R.id.deliveryProgress);

            convertView.setTag(holder);
        } else {
            holder = (DeliveryViewHolder) convertView.getTag();
        }

        // The bound item is cast back to ShipListItem; when the item or its ship list is null, a
        // reused view keeps the list it showed before.
        ShipListItem item = (ShipListItem) getHolder();
        if (item != null) {
            List<ShipDetail> ships = item.getShipList();
            if (ships != null) {
                holder.progress.setShipDetailList(ships);
            }
        }

        return convertView;
    }

    protected class DeliveryViewHolder {
        DeliveryProgressView progress;
    }
}
