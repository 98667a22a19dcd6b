// Stand-in for the feedback SDK's preferences (com.pgyersdk.utils.Prefs).
package com.pgyersdk.utils;

import android.content.Context;

public class Prefs {
    private static final String NAME = "pgyer_feedback";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
