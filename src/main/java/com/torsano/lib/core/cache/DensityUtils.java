/*
 * Singleton that forwards dp-to-pixel conversion to BooleanParser.dip2px, so both give identical
 * round-to-nearest results.
 */
package com.torsano.lib.core.cache;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtils {
    private static final DensityUtils INSTANCE = new DensityUtils();

    public static DensityUtils getInstance() {
        return INSTANCE;
    }

    public int dip2px(Context context, float dp) {
        return BooleanParser.getInstance().dip2px(context, dp);
    }
}
