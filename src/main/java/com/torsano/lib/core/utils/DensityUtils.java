/*
 * Adds only an eagerly created shared instance to BooleanParser, whose methods are all inherited
 * without change.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.BooleanParser;

/**
 * Conversions (see BooleanParser) under this name.
 */
public class DensityUtils extends BooleanParser {
    private static final DensityUtils INSTANCE = new DensityUtils();

    public static DensityUtils getInstance() {
        return INSTANCE;
    }
}
