/*
 * Keeps one lazily built EncryptedPrefs subclass and adds remove, a plain pass-through to the
 * inherited removeKey.
 */
package com.torsano.lib.core.utils;

import android.content.Context;

import com.torsano.lib.core.cache.EncryptedPrefs;

/**
 * The app's preferences (see EncryptedPrefs) under this name.
 */
public class PreferenceUtils extends EncryptedPrefs {
    private static PreferenceUtils instance;

    public PreferenceUtils(Context context) {
        super(context);
    }

    /**
     * Synchronized so that only one instance is built. It keeps the first caller's application
     * context, and later context arguments do nothing.
     */
    public static synchronized PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void remove(String key) {
        removeKey(key);
    }
}
