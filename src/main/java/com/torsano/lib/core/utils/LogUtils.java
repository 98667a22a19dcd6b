/*
 * Exposes one shared Logger subclass, built when the class loads, and adds no members.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.Logger;

/**
 * The debug log (see Logger) under this name.
 */
public class LogUtils extends Logger {
    private static final LogUtils INSTANCE = new LogUtils();

    public static LogUtils getInstance() {
        return INSTANCE;
    }
}
