/*
 * Groups fixed strings in nested holder classes; PHOTO_DIR is relative, with no leading or
 * trailing slash.
 */
package com.calmebex.moumou.base;

/**
 * Fixed values of the chat screens.
 */
public class MMConstants {
    public static class Path {
        /** Where photos taken in the chat go, under the external storage. */
        public static final String PHOTO_DIR = "CalmeBex/photo";
    }
}
