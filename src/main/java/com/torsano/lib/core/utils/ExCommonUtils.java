/*
 * Exposes one StringHelper subclass, created eagerly, through getInstance and adds no members of
 * its own.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.StringHelper;

/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class ExCommonUtils extends StringHelper {
    private static final ExCommonUtils INSTANCE = new ExCommonUtils();

    public static ExCommonUtils getInstance() {
        return INSTANCE;
    }
}
