/*
 * Renders the unsubscribe link row of an order detail. The row shows either a link or a bare
 * separator, depending on whether the item has a URL. Child views are cached in the tag, and
 * UnsubscribeClickListener opens the link.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.order.adapter.orderdetail.item.UnsubscribeLinkItem;

public class UnsubscribeAdapter extends OrderDetailBaseAdapter {

    public UnsubscribeAdapter(Context context, UnsubscribeLinkItem item) {
        super(context, item);
    }

    @Override
    public View createView(View contentView, int position, Context context) {
        UnsubscribeHolder viewHolder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_unsubscribe, null);
            viewHolder = new UnsubscribeHolder();
            viewHolder.separator = contentView.findViewById(R.id.separator);
            viewHolder.content = (LinearLayout) contentView.findViewById(R.id.content);
            viewHolder.unsubscribe = (TextView) contentView.findViewById(R.id.unsubscribe);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (UnsubscribeHolder) contentView.getTag();
        }

        UnsubscribeLinkItem item = (UnsubscribeLinkItem) getHolder();
        if (item != null) {
            // A non-empty URL shows the link with the item's name and hides the separator. A null
            // or empty URL shows only the separator.
            if (!StringUtils.isEmpty(item.getUrl())) {
                viewHolder.separator.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.unsubscribe.setText(item.getName());
                // The listener is replaced on each bind so it carries the current item.
                viewHolder.unsubscribe.setOnClickListener(new UnsubscribeClickListener(this, item));
            } else {
                viewHolder.separator.setVisibility(View.VISIBLE);
                viewHolder.content.setVisibility(View.GONE);
            }
        }

        return contentView;
    }

    /**
     * Child views cached as the row's tag.
     */
    private class UnsubscribeHolder {
        public View separator;
        public LinearLayout content;
        public TextView unsubscribe;
    }

}
