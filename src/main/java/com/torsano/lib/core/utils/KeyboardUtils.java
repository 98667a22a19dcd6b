/*
 * A same-named subclass of the cache package's KeyboardUtils, shared as one eagerly built
 * instance.
 */
package com.torsano.lib.core.utils;

/**
 * The soft keyboard (see KeyboardUtils) under this package.
 */
public class KeyboardUtils extends com.torsano.lib.core.cache.KeyboardUtils {
    private static final KeyboardUtils INSTANCE = new KeyboardUtils();

    public static KeyboardUtils getInstance() {
        return INSTANCE;
    }
}
