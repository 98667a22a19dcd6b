/*
 * Cells are ImageViews built in code and reused as convertViews. Each bind refreshes the view's
 * tag, picture and click listener from the DsTag list. Pictures load through a BitmapUtils that is
 * set after construction.
 */
package com.calmebex.market.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * The goods pictures of an order's packages in a horizontal row: one picture a goods, tagged with
 * its package (DsTag), so a tap tells which package was chosen.
 */
public class ImageGridAdapter extends BaseAdapter {

    /** A goods picture and the index of the package it is in. */
    public static class DsTag {
        public final int ds_no;
        public final String pic;

        public DsTag(int ds_no, String pic) {
            this.ds_no = ds_no;
            this.pic = pic;
        }
    }

    private final Context context;
    private final List<DsTag> tags;
    /**
     * Optional. While it is null, no pictures are loaded.
     */
    private BitmapUtils bitmapUtils;
    private View.OnClickListener tagClickListener;

    public ImageGridAdapter(Context context, List<DsTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setBitmapUtils(BitmapUtils bitmapUtils) {
        this.bitmapUtils = bitmapUtils;
    }

    /** Told of a tap on a picture; the view's tag is its DsTag. */
    public void setOnTagClickListener(View.OnClickListener listener) {
        this.tagClickListener = listener;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public DsTag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // The 70dp side in pixels, for example 210 px at density 3.0. The cell is square and
            // center-cropped.
            int size = (int) (70 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        DsTag tag = tags.get(position);
        // The tag is set again on every bind, so a recycled view reports the package of its
        // current position.
        image.setTag(tag);
        // Loading is skipped when no BitmapUtils was set or the goods has no picture.
        if (bitmapUtils != null && tag.pic != null) {
            bitmapUtils.display(image, tag.pic);
        }
        // Applied on every bind, so a listener set after cells were made reaches them once they
        // are rebound.
        image.setOnClickListener(tagClickListener);
        return image;
    }
}
