/*
 * Adds only an eagerly created shared instance to StringHelper; every check is inherited from that
 * parent without any change.
 */
package com.torsano.lib.core.util;

import com.torsano.lib.core.cache.StringHelper;

/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class EmptyChecker extends StringHelper {
    private static final EmptyChecker INSTANCE = new EmptyChecker();

    public static EmptyChecker getInstance() {
        return INSTANCE;
    }
}
