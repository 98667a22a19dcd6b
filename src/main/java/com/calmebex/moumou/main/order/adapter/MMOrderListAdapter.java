/*
 * ListView adapter that grows page by page through addOrders and keeps one selected position, set
 * by tapping a row and read back by getSelected. Each row is a single TextView showing the order
 * id, price and time, and the selected row is highlighted.
 */
package com.calmebex.moumou.main.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmebex.moumou.R;
import com.calmebex.moumou.http.bean.MMOrder;

import java.util.ArrayList;
import java.util.List;

/** The user's orders, page after page; a tap selects the one to send. */
public class MMOrderListAdapter extends BaseAdapter {
    private final Context context;
    private final List<MMOrder> orders = new ArrayList<MMOrder>();
    /**
     * -1 means nothing is selected, and only one row can be selected at a time.
     */
    private int selected = -1;

    public MMOrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null page adds nothing, but the list is still redrawn.
     */
    public void addOrders(List<MMOrder> page) {
        if (page != null) {
            orders.addAll(page);
        }
        notifyDataSetChanged();
    }

    public MMOrder getSelected() {
        // -1 and any position past the end both give null.
        return selected < 0 || selected >= orders.size() ? null : orders.get(selected);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item layout's root must be a TextView, because new and recycled views alike are cast
        // to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mm_item_order, parent, false));
        MMOrder order = orders.get(position);
        view.setText(context.getString(R.string.mm_order_item, order.getOrderId(), order.getPrice(), order.getTime()));
        // Selection state and background are set on every bind, because a recycled view keeps the
        // look of the row it showed last.
        view.setSelected(position == selected);
        view.setBackgroundColor(position == selected ? 0xFFDDEEFF : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting redraws the whole list, so the row selected before loses its
                // highlight.
                selected = position;
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
