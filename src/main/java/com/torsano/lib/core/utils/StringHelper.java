/*
 * A same-named subclass of the cache package's StringHelper, shared as one instance built when the
 * class loads.
 */
package com.torsano.lib.core.utils;


/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class StringHelper extends com.torsano.lib.core.cache.StringHelper {
    private static final StringHelper INSTANCE = new StringHelper();

    public static StringHelper getInstance() {
        return INSTANCE;
    }
}
