/*
 * Only 1 counts as on; 0, 2 and negative values all read as off.
 */
package com.wellavia.utils;

/**
 * Server 0/1 flags: only 1 is on.
 */
public class FlagUtils {

    public static boolean isEnabled(int flag) {
        return flag == 1;
    }
}
