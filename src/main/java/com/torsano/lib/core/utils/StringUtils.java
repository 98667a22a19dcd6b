/*
 * Exposes one StringHelper subclass, created eagerly, through getInstance and adds no members of
 * its own.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.StringHelper;

/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class StringUtils extends StringHelper {
    private static final StringUtils INSTANCE = new StringUtils();

    public static StringUtils getInstance() {
        return INSTANCE;
    }
}
