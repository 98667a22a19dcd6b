/*
 * Parses integers leniently: surrounding spaces are ignored, so " 42 " gives 42, and null,
 * non-numeric or out-of-range text returns the given default.
 */
package com.wellavia.utils;

/**
 * Number parsing of server texts.
 */
public class NumberParseUtils {

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
