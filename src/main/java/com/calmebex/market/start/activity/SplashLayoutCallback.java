/*
 * Load callback that sets a loaded image as the background of the RelativeLayout it was displayed
 * into. The image fills the layout's bounds rather than sitting in an ImageView. A failed load
 * leaves the existing background in place.
 */
package com.calmebex.market.start.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class SplashLayoutCallback extends BitmapLoadCallBack<RelativeLayout> {

    private final SplashImageActivity splashActivity;

    SplashLayoutCallback(SplashImageActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onLoadCompleted(RelativeLayout container, String uri, Bitmap bitmap,
                  BitmapDisplayConfig params, BitmapLoadFrom from) {
        container.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public void onLoadFailed(RelativeLayout container, String uri, Drawable drawable) {

    }
}
