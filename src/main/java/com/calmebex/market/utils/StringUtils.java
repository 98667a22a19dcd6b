/*
 * Null-safe string helpers where empty means null or zero length, with no trimming, unlike
 * TextUtil.isEmpty.
 */
package com.calmebex.market.utils;

/**
 * Null-safe string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
