/*
 * Load callback for the single splash advertisement image. When the image finishes loading, it
 * releases the loader and stores two values in encrypted preferences: ad level 1, and the URL that
 * was loaded. WelcomeActivity.buildNextIntent later reads both values to open SplashImageActivity
 * with that URL.
 */
package com.calmebex.market.start.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class AdImageCallback extends BitmapLoadCallBack<ImageView> {

    private final WelcomeActivity welcomeActivity;
    private final ImageView adImageView;
    private final BitmapUtils imageLoader;
    private final String imageUrl;

    AdImageCallback(WelcomeActivity activity, ImageView imageView, BitmapUtils imageLoader, String url) {
        this.welcomeActivity = activity;
        this.adImageView = imageView;
        this.imageLoader = imageLoader;
        this.imageUrl = url;
    }

    @Override
    public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
                  BitmapDisplayConfig params, BitmapLoadFrom from) {
        this.adImageView.setImageBitmap(bitmap);
        this.adImageView.setVisibility(View.GONE);
        // Releases the per-response BitmapUtils that handleWelcomeInfo created, once its image is
        // in hand.
        Utils.releaseBitmapUtils(this.imageLoader);
        // Level 1 makes buildNextIntent choose the single-image splash screen. A failed load
        // writes nothing, so the stored level and URL stay as they were.
        EncryptedPrefs
                .getInstance(FNApplication.getContext())
                .putInt("adShowLevel", 1);
        EncryptedPrefs
                .getInstance(FNApplication.getContext())
                .putString("splashImageUrl", this.imageUrl);
    }

    @Override
    public void onLoadFailed(ImageView view, String uri, Drawable drawable) {

    }
}
