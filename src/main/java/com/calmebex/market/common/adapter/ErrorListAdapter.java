/*
 * Builds each row in code as a vertical LinearLayout holding two TextViews. Recycled rows are
 * rebound by child index, so the creation order, name first and reason second, is what binding
 * relies on.
 */
package com.calmebex.market.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.shopcart.bean.ErrorListItem;

import java.util.List;

/**
 * Rows of goods that can't be settled: the goods name and, under it, the reason.
 */
public class ErrorListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ErrorListItem> items;

    public ErrorListAdapter(Context context, List<ErrorListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public ErrorListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every convertView came from this method, because only these rows are
        // ever returned.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 8dp of padding converted to pixels, for example 16 px at density 2.0, applied on all
            // four sides.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(context);
            name.setTextColor(Color.parseColor("#333333"));
            TextView reason = new TextView(context);
            reason.setTextColor(Color.parseColor("#e53935"));
            row.addView(name);
            row.addView(reason);
        }
        ErrorListItem item = getItem(position);
        ((TextView) row.getChildAt(0)).setText(item.getSm_name());
        ((TextView) row.getChildAt(1)).setText(item.getError_desc());
        return row;
    }
}
