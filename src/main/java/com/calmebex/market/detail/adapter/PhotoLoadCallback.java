/*
 * Receives the result of one photo load started by PhotoPagerAdapter. A loaded bitmap is set on
 * the view as the drawable that BooleanParser makes from it. A failure starts one more load of the
 * same URL into the same view.
 */
package com.calmebex.market.detail.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.torsano.lib.core.cache.BooleanParser;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.photoview.PhotoView;

class PhotoLoadCallback extends BitmapLoadCallBack<PhotoView> {
    final PhotoPagerAdapter adapter;
    final PhotoView photoView;
    final String imageUrl;

    PhotoLoadCallback(PhotoPagerAdapter photoPagerAdapter, PhotoView photoView, String imageUrl) {
        this.adapter = photoPagerAdapter;
        this.photoView = photoView;
        this.imageUrl = imageUrl;
    }

    // on failure, the image is requested again
    @Override
    public void onLoadFailed(PhotoView container, String uri, Drawable drawable) {
        // The retry passes no callback, so this instance is not attached to it and does not fire
        // again for that load.
        adapter.imageLoader.display(this.photoView, this.imageUrl);
    }

    @Override
    public void onLoadCompleted(PhotoView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        container.setImageDrawable(BooleanParser.getInstance().toDrawable(bitmap));
    }
}
