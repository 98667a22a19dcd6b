/* Stand-in for the ZBar Android library's Config (net.sourceforge.zbar), which no registry serves:
 * the scanner setting names that ZBarView sets. */
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int ADD_CHECK = 1;
    public static final int EMIT_CHECK = 2;
    public static final int ASCII = 3;
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
