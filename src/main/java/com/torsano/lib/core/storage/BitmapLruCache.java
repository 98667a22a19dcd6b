package com.torsano.lib.core.storage;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * ==================
 *
 * 图片管理的LRU
 *
 * ==================
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(UrlImageLoader loader, int maxSize) {
        super(maxSize);
    }

    /**
     * Sizes are in bytes, so maxSize passed by UrlImageLoader is a byte budget, not an entry count.
     */
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return getBitmapSize(key, bitmap);
    }

    protected int getBitmapSize(String s, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
