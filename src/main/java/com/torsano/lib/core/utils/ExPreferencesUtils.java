/*
 * Keeps one lazily built EncryptedPrefs subclass for the whole process and adds no members of its
 * own.
 */
package com.torsano.lib.core.utils;

import android.content.Context;

import com.torsano.lib.core.cache.EncryptedPrefs;

/**
 * The app's preferences (see EncryptedPrefs) under this name.
 */
public class ExPreferencesUtils extends EncryptedPrefs {
    private static ExPreferencesUtils instance;

    public ExPreferencesUtils(Context context) {
        super(context);
    }

    /**
     * Synchronized so that only one instance is ever built. The first caller's application context
     * is kept, and later context arguments have no effect.
     */
    public static synchronized ExPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ExPreferencesUtils(context.getApplicationContext());
        }
        return instance;
    }
}
