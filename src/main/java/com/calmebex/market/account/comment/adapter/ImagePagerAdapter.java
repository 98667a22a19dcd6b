/*
 * Pager adapter for full-screen viewing of comment images. Each page inflates a zoomable
 * PhotoView, loads the item's image path through the BitmapUtils loader, and closes the host
 * activity when the photo or the area around it is tapped. Items only accumulate: setData appends,
 * and nothing in this class removes entries.
 */
package com.calmebex.market.account.comment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.detail.comments.bean.NetDetailCommentList;
import com.lidroid.xutils.BitmapUtils;
import com.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Must be an Activity, because PhotoTapListener casts it in order to finish the screen.
     */
    Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> items;
    private BitmapUtils imageLoader;

    public ImagePagerAdapter(Context context, BitmapUtils imageLoader) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        items = new ArrayList<ImageItem>();
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Pages are keyed by their root view, which instantiateItem returns as the key object.
        return v.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mInflater.inflate(R.layout.item_comment_look_image_framelayout, null);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.iadif_pv_image);
        ImageView iadif_img_clickLoad = (ImageView) view.findViewById(R.id.loading_img);
        ProgressBar iadif_pb_loading = (ProgressBar) view.findViewById(R.id.loading_bar);
        ImageItem item = items.get(position);

        // 点击关闭页面
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));

        imageLoader.display(photoView, item.imagePath);


        container.addView(view, 0);

        return view;
    }

    public static class ImageItem {
        public NetDetailCommentList.NetDetailComment comment;
        public String imagePath = "";
    }

    public ImageItem getItemAt(int position) {
        // Returns null for an index at or past the end instead of throwing; a negative index still
        // reaches List.get and throws.
        return position >= getCount() ? null : items.get(position);
    }

    public void setData(List<ImageItem> items) {
        // A list the helper reports as empty is ignored, so an empty update neither clears
        // existing pages nor triggers a refresh.
        if (!StringHelper.getInstance().isEmpty(items)) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
