/*
 * Exposes one shared Logger subclass, built when the class loads, and adds no members.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.Logger;

/**
 * The debug log (see Logger) under this name.
 */
public class LogHelper extends Logger {
    private static final LogHelper INSTANCE = new LogHelper();

    public static LogHelper getInstance() {
        return INSTANCE;
    }
}
