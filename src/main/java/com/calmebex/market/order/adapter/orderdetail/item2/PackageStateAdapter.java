/*
 * Shows a package's latest shipping message and its date, and makes the whole row open the
 * shipping details through ShipInfoClickListener. Only new views are inflated; reused views get
 * new text and a new click listener on each bind.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.order.adapter.orderdetail.item.PackageStateItem;

public class PackageStateAdapter extends OrderDetailBaseAdapter {

    public PackageStateAdapter(Context context, PackageStateItem item) {
        super(context, item);
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        PackageStateViewHolder holder;
        if (convertView == null) {
            holder = new PackageStateViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_package_state, null);
            holder.row = (RelativeLayout) convertView.findViewById(R.id.row);
            holder.shipInfoText = (TextView) convertView.findViewById(R.id.more_ship_info);
            holder.shipDateText = (TextView) convertView.findViewById(R.id.more_ship_date);

            convertView.setTag(holder);
        } else {
            holder = (PackageStateViewHolder) convertView.getTag();
        }

        PackageStateItem item = (PackageStateItem) getHolder();
        if (item != null) {
            // A bound item must carry a non-null DsList, or reading its messages throws a
            // NullPointerException.
            holder.shipInfoText.setText(item.getDsList().getNew_ship_msg());
            holder.shipDateText.setText(item.getDsList().getNew_ship_msg_dt());
            // The listener keeps the item, so a click uses the package data of the row bound last
            // to this view.
            holder.row.setOnClickListener(new ShipInfoClickListener(this, item));
        }

        return convertView;
    }

    protected class PackageStateViewHolder {
        RelativeLayout row;

        TextView shipInfoText;

        TextView shipDateText;
    }
}
