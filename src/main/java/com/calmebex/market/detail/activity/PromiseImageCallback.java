package com.calmebex.market.detail.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.c_2;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.a_2;

class PromiseImageCallback extends a_2<ImageView> {

    final MerServicePromiseActivity activity;

    PromiseImageCallback(MerServicePromiseActivity activity) {
        this.activity = activity;
    }

    /**
     * This override is empty, so the image view is left as it is on this call.
     */
    @Override
    public void a(ImageView iv, String url, Drawable defaultDrawable) {

    }

    /**
     * Shows the loaded bitmap whatever its source.
     */
    @Override
    public void a(ImageView iv, String url, Bitmap bitmap, c_2 config, BitmapLoadFrom from) {
        iv.setImageBitmap(bitmap);
    }
}
