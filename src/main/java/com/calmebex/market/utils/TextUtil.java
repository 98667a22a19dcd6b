/*
 * Display helpers: isEmpty counts whitespace-only text as empty, and toDisplayText passes text
 * through Utils.toHalfWidth, then trims it.
 */
package com.calmebex.market.utils;

/**
 * Text as shown in lists: blank for null, half-width characters, no surrounding spaces.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** True for null or text of spaces only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String toDisplayText(String s) {
        if (s == null) {
            return "";
        }
        return Utils.toHalfWidth(s).trim();
    }
}
