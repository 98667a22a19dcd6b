// Stand-in for the feedback SDK's string helper (com.pgyersdk.utils.StringUtils).
package com.pgyersdk.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
