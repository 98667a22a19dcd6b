/*
 * Load callback shared by every image of a multi-item carousel. It counts finished loads in the
 * WelcomeModel singleton. When the count equals the number of image paths, it releases the loader,
 * stores ad level 2 so buildNextIntent opens the slide screen, and resets the counter to 0 for the
 * next batch.
 */
package com.calmebex.market.start.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.start.model.WelcomeModel;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

class SlideImageCallback extends BitmapLoadCallBack<ImageView> {

    private final WelcomeActivity welcomeActivity;
    private final ArrayList imagePaths;
    private final BitmapUtils imageLoader;

    SlideImageCallback(WelcomeActivity activity, ArrayList<String> imagePaths, BitmapUtils imageLoader) {
        this.welcomeActivity = activity;
        this.imagePaths = imagePaths;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
                  BitmapDisplayConfig params, BitmapLoadFrom from) {
        // Only successful loads are counted. If any image fails, the count never reaches the
        // total, and level 2 is not written. Example: three paths need three completions, and the
        // third one writes the level.
        WelcomeModel.onInstance().count++;
        if (WelcomeModel.onInstance().count == this.imagePaths.size()) {
            Utils.releaseBitmapUtils(this.imageLoader);
            EncryptedPrefs
                    .getInstance(FNApplication.getContext())
                    .putInt("adShowLevel", 2);
            WelcomeModel.onInstance().count = 0;
        }
    }

    @Override
    public void onLoadFailed(ImageView view, String uri, Drawable drawable) {

    }
}
