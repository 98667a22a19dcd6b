package com.calmebex.market.start.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Load callback that sets a loaded image as the background of the TextView it was displayed into,
 * so the image sits behind the view's text. A failed load leaves the existing background
 * unchanged.
 */
class SplashTextCallback extends BitmapLoadCallBack<TextView> {

    private final SplashImageActivity splashActivity;

    SplashTextCallback(SplashImageActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onLoadCompleted(TextView container, String uri, Bitmap bitmap,
                  BitmapDisplayConfig params, BitmapLoadFrom from) {
        container.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public void onLoadFailed(TextView container, String uri, Drawable drawable) {

    }
}
