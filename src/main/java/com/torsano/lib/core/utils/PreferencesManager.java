/*
 * Keeps one lazily built EncryptedPrefs subclass for the whole process. It adds getPreferences,
 * which returns whatever the inherited getPreferencesByName gives for the name.
 */
package com.torsano.lib.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsano.lib.core.cache.EncryptedPrefs;

/**
 * The app's preferences (see EncryptedPrefs) under this name.
 */
public class PreferencesManager extends EncryptedPrefs {
    private static PreferencesManager instance;

    public PreferencesManager(Context context) {
        super(context);
    }

    /**
     * Synchronized lazy creation. Only the first caller's context is kept, as the application
     * context; context arguments on later calls are ignored.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The named preferences file itself (unencrypted). */
    public SharedPreferences getPreferences(String name) {
        return getPreferencesByName(name);
    }
}
