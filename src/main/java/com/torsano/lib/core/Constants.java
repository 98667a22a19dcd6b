/*
 * Holds constants; BooleanFlags maps TRUE to 0 and FALSE to 1.
 */
package com.torsano.lib.core;

public class Constants {

    public static class Code {
    }

    public static class BooleanFlags {
        public static final int TRUE = 0;
        public static final int FALSE = 1;
    }
}
