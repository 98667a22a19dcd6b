/*
 * Receives xUtils bitmap load results for an ImageView and puts each loaded bitmap into the view
 * itself.
 */
package com.calmebex.market.detail.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

class PromiseImageCallback extends BitmapLoadCallBack<ImageView> {

    final MerServicePromiseActivity activity;

    PromiseImageCallback(MerServicePromiseActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure nothing happens, so the view keeps what it already shows.
     */
    @Override
    public void onLoadFailed(ImageView iv, String url, Drawable defaultDrawable) {

    }

    @Override
    public void onLoadCompleted(ImageView iv, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // config and from are ignored; the bitmap is set directly.
        iv.setImageBitmap(bitmap);
    }
}
