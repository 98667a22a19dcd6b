/*
 * Appends a fetched tag image to the activity's shared nameBuilder, passing null on failure so
 * each outcome reaches appendImage. Successful bitmaps, which may be null, are also stored in the
 * activity's bitmaps list.
 */
package com.calmebex.market.order.activity;

import android.graphics.Bitmap;

import com.galnozo.util.BitmapFetcher;

class TagImageFetcher implements BitmapFetcher.IFetcher {

    final DetailOfGoodInOrderActivity activity;

    TagImageFetcher(DetailOfGoodInOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@android.support.annotation.Nullable Bitmap bitmap, boolean isCached) {
        activity.bitmaps.add(bitmap);
        activity.appendImage(activity.nameBuilder, bitmap);
    }

    @Override
    public void onFail(boolean isCached) {
        activity.appendImage(activity.nameBuilder, null);
    }
}
