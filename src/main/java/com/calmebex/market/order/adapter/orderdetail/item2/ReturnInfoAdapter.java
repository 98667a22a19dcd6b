/*
 * Renders the returned-goods row of an order detail: the return code text and an arrow, with a
 * query area that forwards clicks through ReturnInfoClickListener. Child views are cached in a
 * ReturnInfoHolder tag and rebound from the adapter's ReturnStateItem on each call.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.order.adapter.orderdetail.item.ReturnStateItem;

public class ReturnInfoAdapter extends OrderDetailBaseAdapter {
    public ReturnInfoAdapter(Context context, ReturnStateItem holder) {
        super(context, holder);
    }

    @Override
    public View createView(View contentView, int position, Context context) {
        ReturnInfoHolder viewHolder = null;
        // With no recycled view, the row is inflated once and its holder stored as the tag.
        if (contentView == null) {
            viewHolder = new ReturnInfoHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_return_info, null);
            viewHolder.returnedNum = (TextView) contentView.findViewById(R.id.returned_num);
            viewHolder.returnedQuery = (LinearLayout) contentView.findViewById(R.id.returned_query);
            viewHolder.arrowRight = (ImageView) contentView.findViewById(R.id.arrow_right);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ReturnInfoHolder) contentView.getTag();
        }

        // When the item is null, nothing is rebound and no new listener is attached.
        final ReturnStateItem item = (ReturnStateItem) getHolder();
        if (item != null) {
            // The code is formatted into my_order_detail_returned_num through the application
            // context.
            viewHolder.returnedNum.setText(FNApplication.getContext().getString(
                    R.string.my_order_detail_returned_num,
                    item.getCode()));
            viewHolder.arrowRight.setVisibility(View.VISIBLE);
            viewHolder.returnedQuery.setOnClickListener(new ReturnInfoClickListener(this, item));
        }
        return contentView;
    }

    /**
     * Child views cached as the row's tag.
     */
    protected class ReturnInfoHolder {
        LinearLayout returnedQuery;
        TextView returnedNum;
        ImageView arrowRight;
    }

}
