/*
 * Exposes one BooleanParser subclass, built at class load, through getInstance and adds no
 * members.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.BooleanParser;

/**
 * Conversions (see BooleanParser) under this name.
 */
public class TypeUtils extends BooleanParser {
    private static final TypeUtils INSTANCE = new TypeUtils();

    public static TypeUtils getInstance() {
        return INSTANCE;
    }
}
