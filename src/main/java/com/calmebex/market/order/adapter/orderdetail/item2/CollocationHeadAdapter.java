/*
 * Renders the header row of a fixed collocation group: a label styled once in the constructor,
 * plus the group's price. createView inflates the row and caches its child views through the tag,
 * then binds from the adapter's MerchandiseItem.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.order.adapter.orderdetail.item.MerchandiseItem;

public class CollocationHeadAdapter extends OrderDetailBaseAdapter {
    /**
     * Built once and reused on every bind. Both spans cover the whole string, giving white text on
     * the 0xffdb384c background.
     */
    private SpannableString headerText;
    public CollocationHeadAdapter(Context context, MerchandiseItem holder) {
        super(context, holder);
        headerText = new SpannableString(context.getString(R.string.my_order_detail_merch_type_fixed_collocation));
        headerText.setSpan(new BackgroundColorSpan(0xffdb384c), 0, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public View createView(View contentView, int position, Context context) {
        CollocationHeadHolder viewHolder = null;
        if(contentView == null) {
            viewHolder = new CollocationHeadHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_fixed_collocation_head, null);
            viewHolder.topLine = contentView.findViewById(R.id.mer_top_line);
            viewHolder.title = (TextView)contentView.findViewById(R.id.title);
            viewHolder.price = (TextView)contentView.findViewById(R.id.price);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (CollocationHeadHolder) contentView.getTag();
        }

        // When the holder item is null, the row is returned without rebinding.
        final MerchandiseItem item = (MerchandiseItem) getHolder();
        if (item != null) {
            viewHolder.title.setText(headerText);
            // The price line is written only when the main record exists, formatted through
            // my_order_detail_order_price_format.
            if (item.getMain() != null) {
                viewHolder.price.setText(context.getString(R.string.my_order_detail_order_price_format,
                        item.getMain().getSm_price()));
            }
            // The top separator is shown for positions above 1. Position 2 shows it; position 1
            // leaves it as inflated or as recycled.
            if(item.getPosition() > 1) {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }
        }
        return contentView;
    }

    /**
     * Child views cached as the row's tag.
     */
    protected class CollocationHeadHolder {
        View topLine;
        TextView title;
        TextView price;
    }
}
