/*
 * Load callback for the optional background image of a single splash advertisement. A successful
 * load stores ad level 1, the same value AdImageCallback writes, so either callback finishing
 * marks the single-image splash as ready. Unlike that callback, it stores no URL and releases
 * nothing, and it does nothing on failure.
 */
package com.calmebex.market.start.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.market.application.FNApplication;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class AdLevelCallback extends BitmapLoadCallBack<ImageView> {

    private final WelcomeActivity welcomeActivity;

    AdLevelCallback(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
                  BitmapDisplayConfig params, BitmapLoadFrom from) {
        EncryptedPrefs
                .getInstance(FNApplication.getContext())
                .putInt("adShowLevel", 1);
    }

    @Override
    public void onLoadFailed(ImageView view, String uri, Drawable drawable) {

    }
}
