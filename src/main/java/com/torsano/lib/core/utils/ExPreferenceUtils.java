/*
 * Keeps one lazily built EncryptedPrefs subclass for the process. It adds getPreferences, which
 * returns whatever the inherited getPreferencesByName gives for the name.
 */
package com.torsano.lib.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsano.lib.core.cache.EncryptedPrefs;

/**
 * The app's preferences (see EncryptedPrefs) under this name.
 */
public class ExPreferenceUtils extends EncryptedPrefs {
    private static ExPreferenceUtils instance;

    public ExPreferenceUtils(Context context) {
        super(context);
    }

    /**
     * Synchronized lazy creation. Only the first caller's context is kept, as the application
     * context; context arguments on later calls are ignored.
     */
    public static synchronized ExPreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ExPreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** The named preferences file itself (unencrypted). */
    public SharedPreferences getPreferences(String name) {
        return getPreferencesByName(name);
    }
}
