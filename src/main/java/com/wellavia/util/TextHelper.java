/*
 * Provides blank checks that treat whitespace-only text as empty, plus a converter that turns any
 * text into identifier-safe text.
 */
package com.wellavia.util;

/**
 * Text checks for address and user data.
 */
public class TextHelper {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean hasText(String str) {
        return !isEmpty(str);
    }

    /** A text usable as a table name: letters, digits and '_' kept, everything else '_', a leading digit prefixed with 't'. */
    public static String toTableName(String str) {
        // Null or blank input gets the fixed name, so the result is never empty and charAt(0)
        // below always has a character to read.
        if (isEmpty(str)) {
            return "t_";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            // For example, "12 ab-ç" becomes "12_ab__" (ç is above 127), and the leading digit
            // then turns it into "t12_ab__".
            sb.append(Character.isLetterOrDigit(c) && c < 128 ? c : '_');
        }
        if (Character.isDigit(sb.charAt(0))) {
            sb.insert(0, 't');
        }
        return sb.toString();
    }
}
