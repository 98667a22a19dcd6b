/*
 * Pages through a list of photo URLs, making a new PhotoView for each page and loading its image
 * through the given BitmapUtils with a PhotoLoadCallback. The page view itself is the key object
 * the pager tracks: instantiateItem returns it, isViewFromObject compares by identity, and
 * destroyItem removes it from the container. A tap on any photo goes to PhotoTapListener, which
 * closes the hosting activity.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.R;
import com.lidroid.xutils.BitmapUtils;
import com.photoview.PhotoView;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> photoUrls;
    Context context;
    BitmapUtils imageLoader;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        view = createPhotoView(container, position);
        return view;
    }

    public PhotoPagerAdapter(Context context, BitmapUtils imageLoader, ArrayList<String> photoUrls) {
        this.photoUrls = photoUrls;
        this.context = context;
        this.imageLoader = imageLoader;
        // These settings change the BitmapUtils object that was passed in, so they also hold for
        // every other holder of that same instance.
        this.imageLoader.configThreadPoolSize(3);
        this.imageLoader.configMemoryCacheEnabled(true);
        this.imageLoader.configDiskCacheEnabled(true);
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        final String imageUrl = photoUrls.get(position);
        imageLoader.configDefaultLoadingImage(R.drawable.detail_main_default);
        imageLoader.configDefaultLoadFailedImage(R.drawable.detail_main_default);
        imageLoader.display(photoView, imageUrl, new PhotoLoadCallback(this, photoView, imageUrl));
        // The page is attached to the container here because the pager expects instantiateItem to
        // add the page view itself.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
