/*
 * A same-named subclass of the cache package's Logger, shared as one eagerly built instance.
 */
package com.torsano.lib.core.utils;


/**
 * The debug log (see Logger) under this name.
 */
public class Logger extends com.torsano.lib.core.cache.Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }
}
