/*
 * Exposes one shared Logger subclass, built when the class loads, and adds no members.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.Logger;

/**
 * The debug log (see Logger) under this name.
 */
public class ExLog extends Logger {
    private static final ExLog INSTANCE = new ExLog();

    public static ExLog getInstance() {
        return INSTANCE;
    }
}
