/*
 * BaseAdapter for a horizontal row of goods cells built in code. Only Merchandise items are bound.
 * The MerchandiseItemBase and type string are never read here and are only handed back through
 * getters. The tap handler reads both listener fields at click time, so listeners set after
 * binding still fire.
 */
package com.calmebex.market.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.search.MerchandiseItemBase;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The goods of a horizontal recommendation row (picture, name, price), one cell a goods. A tap on
 * a cell tells the item click listener (view, position) and the goods click listener (the goods,
 * its cell's place on screen).
 */
public class LoadingHelper extends BaseAdapter {

    /** Told which goods of the row was chosen. */
    public interface MerchandiseClickListener {
        /**
         * Called first on a tap, with only the goods.
         */
        void onItemSelected(Merchandise data);

        /**
         * Called right after onItemSelected. location holds the cell's top-left x and y on screen.
         */
        void onItemClick(View v, Merchandise data, int[] location, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Items of any type are allowed. Only Merchandise items are bound.
     */
    private final List<?> items;
    /**
     * Stored only for callers of getItemBase. This adapter never reads it.
     */
    private final MerchandiseItemBase itemBase;
    private String type;
    private MerchandiseClickListener merchandiseClickListener;
    private OnItemClickListener itemClickListener;

    public LoadingHelper(Context context, List<?> items, MerchandiseItemBase itemBase) {
        this.context = context;
        this.items = items;
        this.itemBase = itemBase;
    }

    /** The kind of row (tracking type of the opened details). */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public MerchandiseItemBase getItemBase() {
        return itemBase;
    }

    public void setOnMerchandiseClickListener(MerchandiseClickListener listener) {
        this.merchandiseClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        // Read on every call but used only when a new cell is built.
        float density = context.getResources().getDisplayMetrics().density;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // The 100dp width in pixels, for example 300 px at density 3.0. The picture is a
            // square with the same side.
            int width = (int) (100 * density);
            cell.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleDraweeView picture = new SimpleDraweeView(context);
            // Child order picture, name, price is what the binding below reads by index 0, 1 and
            // 2.
            cell.addView(picture, new LinearLayout.LayoutParams(width, width));
            TextView name = new TextView(context);
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(12);
            cell.addView(name);
            TextView price = new TextView(context);
            price.setTextColor(Color.parseColor("#E53935"));
            price.setTextSize(13);
            cell.addView(price);
        }
        Object item = items.get(position);
        // Any other item type returns the cell as it was built or last bound.
        if (item instanceof Merchandise) {
            final Merchandise merchandise = (Merchandise) item;
            // setImageURI runs only when the picture address has text. The price line adds a ￥
            // prefix, for example "39.9" shows as ￥39.9, and shows blank when the price is empty.
            if (!TextUtils.isEmpty(merchandise.getSm_pic())) {
                ((SimpleDraweeView) cell.getChildAt(0)).setImageURI(Uri.parse(merchandise.getSm_pic()));
            }
            ((TextView) cell.getChildAt(1)).setText(merchandise.getSm_name());
            ((TextView) cell.getChildAt(2)).setText(TextUtils.isEmpty(merchandise.getSm_price()) ? "" : "￥" + merchandise.getSm_price());
            // A new listener on each bind captures this position and goods, so a recycled cell
            // acts on its current item.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item listener runs before the goods listener, and either may be null.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                    if (merchandiseClickListener != null) {
                        // The location is measured at click time, so it reflects any scrolling
                        // since the bind.
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        merchandiseClickListener.onItemSelected(merchandise);
                        merchandiseClickListener.onItemClick(v, merchandise, location, position);
                    }
                }
            });
        }
        return cell;
    }
}
