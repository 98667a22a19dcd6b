/*
 * Handles image loads for TagAdapter. On success it shows the bitmap and, if the adapter has a
 * handler, sends it an empty message with what set to 1. A failed load does nothing, so the view
 * keeps what it showed before.
 */
package com.calmebex.market.detail.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class TagImageCallback extends BitmapLoadCallBack<ImageView> {
    final TagAdapter adapter;

    TagImageCallback(TagAdapter tagAdapter) {
        this.adapter = tagAdapter;
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        container.setImageBitmap(bitmap);
        if (this.adapter.handler != null) {
            this.adapter.handler.sendEmptyMessage(1);
        }
    }
}
