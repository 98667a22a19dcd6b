/*
 * Shares one BooleanParser subclass and adds isValidJson. Any non-null result of the inherited
 * parse counts as valid, so a parse that yields null reads as invalid.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.BooleanParser;

/**
 * Conversions (see BooleanParser) under this name.
 */
public class ExJsonUtils extends BooleanParser {
    private static final ExJsonUtils INSTANCE = new ExJsonUtils();

    public static ExJsonUtils getInstance() {
        return INSTANCE;
    }

    /** Whether json parses into an object of clazz. */
    public boolean isValidJson(String json, Class<?> clazz) {
        return parse(json, clazz) != null;
    }
}
