/*
 * Keeps one lazily built EncryptedPrefs subclass for the process and adds no members.
 */
package com.torsano.lib.core.utils;

import android.content.Context;

import com.torsano.lib.core.cache.EncryptedPrefs;

/**
 * The app's preferences (see EncryptedPrefs) under this name.
 */
public class PreferenceHelper extends EncryptedPrefs {
    private static PreferenceHelper instance;

    public PreferenceHelper(Context context) {
        super(context);
    }

    /**
     * Synchronized lazy creation. Only the first caller's application context is kept, and later
     * context arguments are ignored.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }
}
