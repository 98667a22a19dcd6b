// Stand-in for the LinearAlloc buffer fix for Android below 4.0 (info.viila...LinearAllocFix), which
// no registry serves: only called below API 14, where it would enlarge the buffer; here it reports
// an unchanged size.
package info.viila.android.linearallocfix.lib;

public class LinearAllocFix {
    private static final LinearAllocFix INSTANCE = new LinearAllocFix();
    private static final long DEFAULT_SIZE = 5 * 1024 * 1024;

    public static LinearAllocFix getInstance() {
        return INSTANCE;
    }

    public long current() {
        return DEFAULT_SIZE;
    }

    public long hack() {
        return DEFAULT_SIZE;
    }
}
