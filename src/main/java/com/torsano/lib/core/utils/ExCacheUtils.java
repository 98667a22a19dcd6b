/*
 * Keeps one lazily created DiskCache subclass for the whole process. It adds put and get overloads
 * whose flag decides whether the key first passes through KeyEncoder's shared encoder.
 */
package com.torsano.lib.core.utils;

import android.content.Context;

import com.torsano.lib.core.cache.DiskCache;

/**
 * The disk cache (see DiskCache) under this name; the flag says whether the key is taken as is
 * (false) or hashed first (true).
 */
public class ExCacheUtils extends DiskCache {
    private static ExCacheUtils instance;

    public ExCacheUtils(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two threads can't both build an instance. Only the first caller's
     * context is used, reduced to the application context; context arguments on later calls are
     * ignored.
     */
    public static synchronized ExCacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ExCacheUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Pass get the same flag that was passed to put, or the lookup uses a different key.
     */
    public void put(String key, String value, boolean hashKey) {
        put(hashKey ? com.torsano.lib.core.cache.KeyEncoder.getInstance().encode(key) : key, value);
    }

    public String get(String key, boolean hashKey) {
        return getAsString(hashKey ? com.torsano.lib.core.cache.KeyEncoder.getInstance().encode(key) : key);
    }
}
