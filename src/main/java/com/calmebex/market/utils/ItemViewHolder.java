/*
 * Holder for adapter item views in a three-column grid. get either inflates a new cell and tags it
 * with its holder, or recovers the holder from a recycled view's tag and updates its position.
 * findView caches child lookups per id, and the chainable setters and displayImage all go through
 * it. A caller can write get(...).setText(...).displayImage(...) and return getConvertView() from
 * getView.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class ItemViewHolder {
    private View convertView;
    private final SparseArray<View> views;
    private int position;

    private ItemViewHolder(Context context, ViewGroup viewGroup, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(
                layoutId, viewGroup, false);
        // Cells are square, a third of the parent's width after 6 pixels are taken off: a parent
        // 726 wide gives (726 - 6) / 3 = 240 for both width and height. This is set only on
        // inflation, so recycled cells keep their first size.
        convertView.setLayoutParams(new AbsListView.LayoutParams((viewGroup.getWidth() - 6) / 3, (viewGroup.getWidth() - 6) / 3));
        convertView.setTag(this);
    }

    public static ItemViewHolder get(Context context, View convertView,
                                     ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ItemViewHolder(context, parent, layoutId, position);
        }
        // Assumes every recycled view came from this class, since only the constructor sets this
        // tag; any other tag fails the cast.
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view class, or a
        // ClassCastException appears at the assignment.
        return (T) view;
    }

    public ItemViewHolder setText(int resId, String text) {
        TextView textView = findView(resId);
        textView.setText(text);
        return this;
    }

    public ItemViewHolder setImageResource(int resId, int imageResId) {
        ImageView imageView = findView(resId);
        imageView.setImageResource(imageResId);
        return this;
    }

    public ItemViewHolder setImageBitmap(int resId, Bitmap bitmap) {
        ImageView imageView = findView(resId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ItemViewHolder displayImage(int resId, Map<String, String> bImgLinkMap) {
        ImageLoader.getInstance(3, ImageLoader.Type.FIFO).displayImage(
                bImgLinkMap, (ImageView) findView(resId));
        return this;
    }

    public int getPosition() {
        return position;
    }
}
