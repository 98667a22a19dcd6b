/*
 * One NetConfig is shared through static methods that lock the class, so a reader always sees the
 * latest stored config.
 */
package com.calmebex.market.utils;

import com.calmebex.market.common.bean.NetConfig;

/**
 * Holds the server configuration last loaded (bundled, cached or fetched), for the parts that
 * read addresses from it without going through the environment settings.
 */
public final class NetConfigUtils {

    private static NetConfig current;

    private NetConfigUtils() {
    }

    /** Keeps config unless it is null, so a failed load leaves the last good one. */
    public static synchronized void update(NetConfig config) {
        if (config != null) {
            current = config;
        }
    }

    /**
     * Null until the first non-null update.
     */
    public static synchronized NetConfig getConfig() {
        return current;
    }
}
