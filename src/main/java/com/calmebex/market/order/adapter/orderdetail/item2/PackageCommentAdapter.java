/*
 * Shows the customer's message for a package in the order detail list, taken from a
 * PackageCommentItem. The comment layout is inflated once per view and its text view is kept in
 * the tag, so reused views only have their text replaced.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.order.adapter.orderdetail.item.PackageCommentItem;

public class PackageCommentAdapter extends OrderDetailBaseAdapter {

    public PackageCommentAdapter(Context context, PackageCommentItem holder) {
        super(context, holder);
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        PackageCommentViewHolder holder;
        if (convertView == null) {
            holder = new PackageCommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_package_comment, null);
            holder.commentText = (TextView) convertView.findViewById(R.id.text_comment);

            convertView.setTag(holder);
        } else {
            holder = (PackageCommentViewHolder) convertView.getTag();
        }

        // With no item bound, a reused view keeps the previous comment text.
        PackageCommentItem item = (PackageCommentItem) getHolder();
        if (item != null) {
            holder.commentText.setText(item.getCustomer_msg());
        }

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter that created them.
     */
    protected static class PackageCommentViewHolder {
        TextView commentText;
    }
}
