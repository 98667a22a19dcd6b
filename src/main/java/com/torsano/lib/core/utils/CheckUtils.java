/*
 * Shared StringHelper subclass with two renamed entry points. isEmptyText forwards to isEmpty and
 * isValid to isContextAlive, and both return the inherited results unchanged.
 */
package com.torsano.lib.core.utils;

import android.content.Context;
import com.torsano.lib.core.cache.StringHelper;

/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class CheckUtils extends StringHelper {
    private static final CheckUtils INSTANCE = new CheckUtils();

    public static CheckUtils getInstance() {
        return INSTANCE;
    }

    public boolean isEmptyText(String str) {
        return isEmpty(str);
    }

    public boolean isValid(Context context) {
        return isContextAlive(context);
    }
}
