/*
 * Adds only an eagerly created shared instance to BooleanParser, whose methods are inherited
 * without change.
 */
package com.torsano.lib.core.util;

import com.torsano.lib.core.cache.BooleanParser;

/**
 * Conversions (see BooleanParser) under this name.
 */
public class DisplayUtil extends BooleanParser {
    private static final DisplayUtil INSTANCE = new DisplayUtil();

    public static DisplayUtil getInstance() {
        return INSTANCE;
    }
}
