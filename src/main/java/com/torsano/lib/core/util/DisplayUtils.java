/*
 * Adds only an eagerly created shared instance to BooleanParser, whose methods are all inherited
 * without change.
 */
package com.torsano.lib.core.util;

import com.torsano.lib.core.cache.BooleanParser;

/**
 * Conversions (see BooleanParser) under this name.
 */
public class DisplayUtils extends BooleanParser {
    private static final DisplayUtils INSTANCE = new DisplayUtils();

    public static DisplayUtils getInstance() {
        return INSTANCE;
    }
}
