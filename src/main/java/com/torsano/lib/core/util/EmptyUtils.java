/*
 * Shared StringHelper subclass; isStringEmpty is a second name for the inherited isEmpty and
 * returns exactly its result.
 */
package com.torsano.lib.core.util;

import com.torsano.lib.core.cache.StringHelper;

/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class EmptyUtils extends StringHelper {
    private static final EmptyUtils INSTANCE = new EmptyUtils();

    public static EmptyUtils getInstance() {
        return INSTANCE;
    }

    public boolean isStringEmpty(String str) {
        return isEmpty(str);
    }
}
