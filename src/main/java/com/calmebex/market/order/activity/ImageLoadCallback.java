/*
 * Handles xUtils bitmap loads into an ImageView. The view becomes visible only once a bitmap
 * arrives, and is set to GONE on failure so a missing image takes no layout space.
 */
package com.calmebex.market.order.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class ImageLoadCallback extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView> {

    final AdminOrderSuccessActivity activity;

    ImageLoadCallback(AdminOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // Visibility is set here because a failed earlier load into the same view may have left it
        // GONE.
        container.setVisibility(View.VISIBLE);
        container.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        container.setVisibility(View.GONE);
    }
}
