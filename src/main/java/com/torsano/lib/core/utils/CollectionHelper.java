/*
 * Adds only an eagerly created shared instance to StringHelper; every check is inherited from that
 * parent without any change.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.StringHelper;

/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class CollectionHelper extends StringHelper {
    private static final CollectionHelper INSTANCE = new CollectionHelper();

    public static CollectionHelper getInstance() {
        return INSTANCE;
    }
}
