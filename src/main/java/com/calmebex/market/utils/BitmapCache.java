/*
 * An LruCache of bitmaps keyed by string that weighs each entry by its pixel bytes (bytes per row
 * times height), so the size given to the constructor is a byte budget.
 */
package com.calmebex.market.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache {
    final ImageLoader imageLoader;

    BitmapCache(ImageLoader imageLoader, int size) {
        super(size);
        this.imageLoader = imageLoader;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
