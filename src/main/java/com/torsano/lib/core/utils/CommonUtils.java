/*
 * Shared StringHelper subclass; nullToEmpty forwards to the inherited emptyIfNull and returns its
 * result unchanged.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.StringHelper;

/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class CommonUtils extends StringHelper {
    private static final CommonUtils INSTANCE = new CommonUtils();

    public static CommonUtils getInstance() {
        return INSTANCE;
    }

    public String nullToEmpty(String str) {
        return emptyIfNull(str);
    }
}
